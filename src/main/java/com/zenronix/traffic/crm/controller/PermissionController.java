/*
 * Controller under /saleTrack with two concerns: a project list enriched with stage names, and
 * management of a permission/menu tree. The tree is built by asking the service for the children
 * of one parent code at a time, starting from "0" and recursing through getChild, so every node
 * costs one service call. Nodes from the third level down are kept only when their type is "01",
 * and a node that is dropped takes its whole subtree with it. The remaining endpoints add, update,
 * delete, page and search permission rows, stamping the current user's name and the time on
 * writes.
 */
package com.zenronix.traffic.crm.controller;

import com.zenronix.traffic.crm.entity.TCrmProject;
import com.zenronix.traffic.crm.entity.TSysCode;
import com.zenronix.traffic.crm.entity.TSysPermission;
import com.zenronix.traffic.crm.service.PermissionService;
import com.zenronix.traffic.crm.utils.CommonUtil;
import com.zenronix.traffic.crm.vo.TCrmProjectVo;
import com.zenronix.traffic.crm.vo.TreeNode;
import com.zenronix.traffic.crm.vo.UserInfo;
import com.zenronix.traffic.tafa.daf.page.Page;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.apache.ibatis.annotations.Param;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/saleTrack")
public class PermissionController extends BaseController {
    @Autowired
    private PermissionService permissionService;

    /**
     * 查询所有项目并补充阶段名称
     * @return
     */
    @RequestMapping("/findAllLinkman")
    @ResponseBody
    public List<TCrmProjectVo> findAllProject() {
        // Builds one view object per project by copying its properties and then looking up the
        // stage name.
        List<TCrmProjectVo> proList = new ArrayList<>();
        List<TCrmProject> list = permissionService.findAllProject();
        for (TCrmProject pro : list) {
            TCrmProjectVo projectVo = new TCrmProjectVo();
            try {
                // Commons BeanUtils takes the destination first and the source second.
                BeanUtils.copyProperties(projectVo, pro);
                // NumberUtils.toInt yields 0 for a null or non-numeric stage, and that id is then
                // looked up like any other; a missing code leaves stageName null.
                TSysCode code = permissionService.getName(NumberUtils.toInt(pro.getStage()));
                projectVo.setStageName(null == code ? null : code.getName());
                proList.add(projectVo);

            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return proList;
    }

    /**
     * 获取权限/菜单树
     * @return
     */
    @RequestMapping("/getAllPermission")
    @ResponseBody
    public List<TreeNode> getAllPermission(){
        List<TreeNode> treeList=new ArrayList<>();
        // "0" is the parent code of the top-level permissions.
        List<TSysPermission> permList=permissionService.getAllPermission("0");
        if (permList!=null){
            int len=CommonUtil.getLen(permList);
            for (int i=0;i<len;i++){
                TSysPermission permission=permList.get(i);
                // Each root becomes a level 1 node, and its level 2 children are returned
                // unfiltered by getChild.
                TreeNode parentNode=convert(permission);
                parentNode.setLevel(1);
                List<TreeNode> nodeList=getChild(parentNode,permission);
                parentNode.setChildren(nodeList);
                treeList.add(parentNode);
            }
        }
        return treeList;
    }
    /**
     * Copies id, title, code, parent code and type; the type is later used to filter deeper
     * levels.
     */
    private TreeNode convert(TSysPermission permission){
        TreeNode node=new TreeNode();
        node.setId(""+permission.getId());
        node.setName(permission.getTitle());
        node.setSpread(true);
        node.setCode(permission.getCode());
        node.setPcode(permission.getPcode());
        node.setType(permission.getType());
        return node;
    }
    /*递归获取父子类型节点*/
    private List<TreeNode> getChild(TreeNode parentNode,TSysPermission permission){
        List<TreeNode> childList=new ArrayList<>();
         //根据本节点编码查找本节点下的节点
        List<TSysPermission> permList=permissionService.getAllPermission(permission.getCode());
        // A null list from the service ends this branch with null; an empty list instead yields an
        // empty childList.
        if (permList==null){
            return null;
        }
        for (TSysPermission sysPermission:permList){
            TreeNode node=convert(sysPermission);
            node.setLevel(parentNode.getLevel()+1);//设置子节点的级别
            childList.add(node);
            List<TreeNode> list=getChild(node,sysPermission);
            // Only the grandchildren of the current parent are filtered. A level 2 node keeps just
            // its type "01" children, and those keep just their own type "01" children, so a level
            // 3 node of another type is dropped together with its subtree.
            List<TreeNode> typeList=new ArrayList<>();
            if (list!=null && list.size()>0){
                for (TreeNode treeNode:list){
                    //只保留类型为01的节点
                    if (treeNode.getType().equals("01")){
                        typeList.add(treeNode);
                    }
                }
            }
            node.setChildren(typeList);
        }
        return childList;
    }
    /**
     * 添加树节点
     * @param permission
     * @return
     */
    @RequestMapping("/addTree")
    @ResponseBody
    public TSysPermission addTree(@ModelAttribute("TSysPermission")TSysPermission permission){
        //获取当前用户信息
        UserInfo userInfo=super.getUser();
        // Without a session user, the creator and modifier are left as posted; with one, both get
        // the user's name.
        if(null != userInfo) {
            permission.setCreator(userInfo.getEname());
            permission.setModifier(userInfo.getEname());
        }
        permission.setCreatetime(new Date());
        permission.setModifytime(new Date());
        // The client receives whatever permission object the service returns after the insert.
        return permissionService.addTree(permission);
    }
    @RequestMapping("/delTree/{id}")
    @ResponseBody
    public int delTree(@PathVariable Integer id){
      return   permissionService.delTree(id);
    }
    /**
     * 获取列表中的最后一个节点
     * @param code
     * @return
     */
    @RequestMapping("/getListCount/{code}")
    @ResponseBody
    public TSysPermission getListCount(@PathVariable String code){
        List<TSysPermission> list= permissionService.getListCount(code);
        // Returns the last element in the order the service lists them, or null when the code has
        // no rows.
        return list.isEmpty() ? null : list.get(list.size()-1);
    }
    /**
     * 分页查询指定父编码下的权限节点
     * @param pageNumber
     * @param pageSize
     * @param pcode
     * @return
     */
    @RequestMapping("/queryPermissionList")
    @ResponseBody
    public Page<TSysPermission> queryPermissionList(@Param("pageNumber") Integer pageNumber, @Param("pageSize") Integer pageSize, @Param("pcode")String pcode){
        if (null == pageNumber) {
            pageNumber = 1;
        }
        if (null == pageSize) {
            // Defaults to page 1 with only 2 rows, unlike this controller's search endpoint, which
            // uses 10.
            pageSize = 2;
        }
        Page<TSysPermission> pageResult = new Page<>();
        pageResult.setPageNo(pageNumber);
        pageResult.setPageSize(pageSize);
        // The service fills pageResult, which is what the client receives.
        permissionService.queryPermissionList(pageResult,pcode);
        return pageResult;
    }

    /**
     * 根据id查询权限
     * @param id
     * @return
     */
    @RequestMapping("/findPermissionById/{id}")
    @ResponseBody
    public TSysPermission findPermissionById(@PathVariable Integer id){
        return   permissionService.findPermissionById(id);
    }
    /**
     * 功能权限修改
     * @param permission
     * @return
     */
    @RequestMapping("permission/update")
    @ResponseBody
    public int updatePermission(@ModelAttribute("TSysPermission")TSysPermission permission){
        //获取当前用户信息
        UserInfo userInfo=super.getUser();
        // Only the modifier is stamped; creator and createtime are left as posted.
        if(null != userInfo) {
            permission.setModifier(userInfo.getEname());
        }
        permission.setModifytime(new Date());
        return   permissionService.updatePermission(permission);
    }
    @RequestMapping("delPermission/{id}")
    @ResponseBody
    public int delPermission(@PathVariable Integer id){
        return   permissionService.delPermission(id);
    }
    @RequestMapping("/search")
    @ResponseBody
    public Page<TSysPermission> search(@Param("pageNumber") Integer pageNumber, @Param("pageSize") Integer pageSize, @ModelAttribute("TSysPermission")TSysPermission permission){
        // Defaults to page 1 with 10 rows; the bound permission fields serve as the search
        // criteria.
        if (null == pageNumber) {
            pageNumber = 1;
        }
        if (null == pageSize) {
            pageSize = 10;
        }
        Page<TSysPermission> pageResult = new Page<>();
        pageResult.setPageNo(pageNumber);
        pageResult.setPageSize(pageSize);
     permissionService.search(pageResult,permission);
       return pageResult;
    }
}
