/*
 * Spring MVC controller under /role that serves role listing, paging, create, edit and delete,
 * plus reading and saving a role's permissions, with every endpoint writing its result straight
 * into the response body. Most calls pass to TSysRoleService, while getRole and editRoleInfo read
 * through TSysRoleMapper directly. Create and edit stamp the current user's ename and the current
 * time from BaseController.getUser() before handing the role on. Status endpoints answer with a
 * JsonResult whose code is "1" on success and "-1" on failure. getRoleList builds a permission
 * tree by fetching top-level permissions with the argument "1", then recursing through convert and
 * getChild using each permission's code.
 */
package com.zenronix.traffic.crm.controller;

import com.alibaba.fastjson.JSON;
import com.zenronix.traffic.crm.dao.TSysRoleMapper;
import com.zenronix.traffic.crm.entity.TSysPermission;
import com.zenronix.traffic.crm.entity.TSysRole;
import com.zenronix.traffic.crm.entity.TSysRoleRefPermission;
import com.zenronix.traffic.crm.service.PermissionService;
import com.zenronix.traffic.crm.service.TSysRoleService;
import com.zenronix.traffic.crm.utils.CommonUtil;
import com.zenronix.traffic.crm.vo.TSysRoleVo;
import com.zenronix.traffic.crm.vo.TreeNode;
import com.zenronix.traffic.crm.vo.UserInfo;
import com.zenronix.traffic.tafa.daf.page.Page;
import com.zenronix.traffic.tafa.web.JsonResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.ibatis.annotations.Param;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 系统角色模块
 *
 */
@Controller
@RequestMapping("/role")
public class TSysRoleController extends BaseController {

    @Resource
    private TSysRoleService tSysRoleService = null;

    @Autowired
    private PermissionService permissionService;

    @Autowired
    TSysRoleMapper tSysRoleMapper;

    @RequestMapping("/queryRole")
    @ResponseBody
    public JsonResult queryRole(@ModelAttribute("role") TSysRole role) {
        // The code is "-1" only when the service returns null; an empty list still counts as
        // success, and the list is set as data either way.
        JsonResult result = new JsonResult();
        List<TSysRole> roleList = tSysRoleService.queryRole(role);
        if(null == roleList){
            result.setCode("-1");
        }else{
            result.setCode("1");
        }
        result.setData(roleList);
        return result;
    }

    @RequestMapping("/getCreater")
    @ResponseBody
    public String getCreater(){
        return tSysRoleService.getCreater();
    }

    @RequestMapping("/saveTSysRole")
    @ResponseBody
    public String saveRole(@ModelAttribute TSysRole tSysRole){
        UserInfo user = super.getUser();
        // On creation the creator and the modifier are the same user, so a new role starts with
        // matching audit fields.
        tSysRole.setCreator(user.getEname());
        tSysRole.setCreatetime(new Date());
        tSysRole.setModifier(user.getEname());
        tSysRole.setModifytime(new Date());
        return tSysRoleService.saveRole(tSysRole);
    }

    @RequestMapping("/getRole")
    @ResponseBody
    public List<TSysRole> getRole(){
        List<TSysRole> roles = tSysRoleMapper.selectAll();
        for (TSysRole tSysRole : roles) {
            // Null audit names are replaced by empty strings, so clients receive "" instead of
            // null; this changes the entity objects returned by the mapper.
            if (tSysRole.getCreator() == null) {
                tSysRole.setCreator("");
            }
            if (tSysRole.getModifier() == null) {
                tSysRole.setModifier("");
            }
        }
        return roles;
    }

    @RequestMapping("/getRoleByPage")
    @ResponseBody
    public Page<TSysRoleVo> getRoleByPage(@Param("pageNumber") Integer pageNumber,
                                        @Param("pageSize") Integer pageSize,
                                        @ModelAttribute("tSysRoleVo") TSysRoleVo tSysRoleVo){
        // Missing paging parameters fall back to page 1 with 10 rows, so a bare request returns
        // the first ten roles.
        if(null == pageNumber){
            pageNumber = 1;
        }
        if(null == pageSize){
            pageSize = 10;
        }
        Page<TSysRoleVo> pageResult = new Page<>();
        pageResult.setPageNo(pageNumber);
        pageResult.setPageSize(pageSize);
        // The service returns nothing and fills pageResult in place, which is why the same object
        // is returned afterwards.
        tSysRoleService.getRoleByPage(pageResult, tSysRoleVo);
        return pageResult;
    }

    /**
     * 删除角色信息
     * @param checkids
     * @return
     */
    @RequestMapping("/delRole")
    @ResponseBody
    public JsonResult delRole(@Param("checkids") String checkids){
        JsonResult result = new JsonResult();
        // checkids is passed through unparsed, so the service decides how several ids are
        // separated.
        boolean succ = tSysRoleService.delRole(checkids);
        result.setCode(succ ? "1" : "-1");
        return result;
    }

    /**
     * 编辑角色信息
     * @param checkid
     * @return
     */
    @RequestMapping("/editRoleInfo")
    @ResponseBody
    public String editRoleInfo(@Param("checkid") Integer checkid){
        TSysRole tSysRole = tSysRoleMapper.selectByPrimaryKey(checkid);
        // The entity is serialised here with fastjson into a String, rather than left to the
        // response converter.
        return JSON.toJSONString(tSysRole);
    }

    /**
     * 编辑保存角色信息
     * @param tSysRole
     * @return
     */
    @RequestMapping("/editRole")
    @ResponseBody
    public JsonResult editRole(@ModelAttribute("tSysRole") TSysRole tSysRole){
        JsonResult result = new JsonResult();
        UserInfo user = super.getUser();
        // Only the modifier and the modify time are stamped, so the creator fields come from
        // whatever the request binds.
        tSysRole.setModifier(user.getEname());
        tSysRole.setModifytime(new Date());
        boolean succ = tSysRoleService.editRole(tSysRole);
        result.setCode(succ ? "1" : "-1");
        return result;
    }

    /**
     * 查询该角色权限
     * @param rid
     * 返回一个树的List
     * @return
     */
    @RequestMapping("/getRoleList")
    @ResponseBody
    public List<TreeNode> getRoleList(@Param("rid") Integer rid) {
        List<TreeNode> treeList = new ArrayList<TreeNode>();
        // 先查出父权限为1的权限数据
        List<TSysPermission> permList = permissionService.getAllPermission("1");
        // 查询当前角色的权限数据
        List<TSysRoleRefPermission> rolePermissions = tSysRoleService.getPermissionManager(rid);
        // rolePermissions is iterated in convert without a null check, so getPermissionManager must return a
        // list, even if empty.
        if (permList != null) {
            // 一级
            int len = CommonUtil.getLen(permList);
            // Each top-level node gets level 1 and takes its whole subtree from getChild, which
            // may return null and leave the children null.
            for (int i = 0; i < len; i++) {
                TSysPermission permission = permList.get(i);
                TreeNode parentNode = this.convert(permission,rolePermissions);
                parentNode.setLevel(1);
                // 递归再查询子节点
                List<TreeNode> nodeList = this.getChild(parentNode, permission,rolePermissions);
                parentNode.setChildren(nodeList);
                treeList.add(parentNode);
            }
        }
        return treeList;
    }

    /**
     * 模型转换
     */
    private TreeNode convert(TSysPermission permission,List<TSysRoleRefPermission> rolePermissions) {
        TreeNode node = new TreeNode();
        // Concatenating with "" turns the numeric id into the string form the tree node holds.
        node.setId("" + permission.getId());
        node.setName(permission.getTitle());
        node.setSpread(false);
        node.setCode(permission.getCode());
        node.setPcode(permission.getPcode());
        node.setType(permission.getType());
        node.setChecked(false);
        // checked always starts false; role membership is carried only by flag.
        node.setFlag(false);
        // A linear scan that stops at the first record whose id equals this permission's id, so
        // the cost is one pass over the role's records for each node.
        for (TSysRoleRefPermission  rolePermission : rolePermissions) {
            if(permission.getId().equals(rolePermission.getId())){
                node.setFlag(true);
                break;
            }
        }
        node.setCheckboxValue(permission.getId().toString());
        return node;
    }

    /**
     * 递归查询子节点
     */
    private List<TreeNode> getChild(TreeNode parentNode, TSysPermission permission,List<TSysRoleRefPermission> rolePermissions) {
        List<TreeNode> childList = new ArrayList<TreeNode>();
        // Children are looked up by passing this permission's code; a null result returns null,
        // while an empty list returns an empty childList.
        List<TSysPermission> permList = permissionService.getAllPermission(permission.getCode());
        if (permList == null) {
            return null;
        }
        // 递归子节点
        for (TSysPermission sysPermission : permList) {
            TreeNode node = this.convert(sysPermission,rolePermissions);
            // Levels count down from the root, e.g. a root at 1 gives children at 2 and
            // grandchildren at 3.
            node.setLevel(parentNode.getLevel() + 1);
            childList.add(node);
            // Recursion ends only when a code yields no children, so the permission codes must not
            // form a cycle or this never returns.
            List<TreeNode> list = this.getChild(node, sysPermission,rolePermissions);
            List<TreeNode> typeList = new ArrayList<TreeNode>();
            // 只保留类型为02的子节点
            if (list != null && list.size() > 0) {
                for (TreeNode treeNode : list) {
                    // Only grandchildren of type "02" are kept, and each dropped node loses its
                    // subtree; because the caller never filters its direct children, level 2 keeps
                    // every type while level 3 and below keep only "02".
                    if (treeNode.getType().equals("02")) {
                        typeList.add(treeNode);
                    }
                }
            }
            node.setChildren(typeList);
        }
        return childList;
    }

    /**
     * 权限维护
     *
     * @param rid                      角色id
     * @param permissionCheckIds       角色拥有权限 用逗号隔开
     */
    @RequestMapping("/permissionManager")
    @ResponseBody
    public JsonResult permissionManager(@Param("rid") Integer rid, @Param("permissionCheckIds") String permissionCheckIds) {
        JsonResult result = new JsonResult();
        // The service takes the comma-separated ids first and the role id second, the reverse of
        // this endpoint's parameter order.
        boolean succ = tSysRoleService.permissionManager(permissionCheckIds, rid);
        result.setCode(succ ? "1" : "-1");
        return result;
    }

}
