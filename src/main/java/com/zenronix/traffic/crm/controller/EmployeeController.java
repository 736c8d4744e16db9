/*
 * Spring MVC controller under /employee that serves employee pages and JSON endpoints for the
 * logged-in user's own profile, paged employee search, adding, editing and deleting employees, and
 * a tree built from the children of cached system code 00015. Some flows pass state through the
 * HTTP session. toEmpAddPage stores "code", which saveOrUpdWorkEmp later writes as a new
 * employee's dno. toEmpEditPage stores "eid", which getEmpDetail uses when no eid is posted. A
 * page should therefore be opened through its to* method before its save or detail call runs in
 * the same session. The current user comes from BaseController.getUser and is stamped onto creator
 * and modifier fields.
 */
package com.zenronix.traffic.crm.controller;

import com.zenronix.traffic.crm.common.cache.SysCodeCache;
import com.zenronix.traffic.crm.entity.TSysEmployee;
import com.zenronix.traffic.crm.service.TSysEmployeeService;
import com.zenronix.traffic.crm.utils.CommonUtil;
import com.zenronix.traffic.crm.vo.EmployeeVo;
import com.zenronix.traffic.crm.vo.SysCodeVo;
import com.zenronix.traffic.crm.vo.TreeNode;
import com.zenronix.traffic.crm.vo.UserInfo;
import com.zenronix.traffic.tafa.daf.page.Page;
import com.zenronix.traffic.tafa.web.JsonResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.apache.ibatis.annotations.Param;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 员工管理
 *
 */
@Controller
@RequestMapping("/employee")
public class EmployeeController extends BaseController {

    @Autowired
    private TSysEmployeeService sysEmployeeService;

    /**
     * Returns only the view name; the page's data is fetched separately through getEmpInfo.
     */
    @RequestMapping("/toEmpInfo")
    public String toEmpInfo() {
        return "personal/info/info";
    }

    /**
     * 查询登录用户信息
     * @return
     */
    @RequestMapping("/getEmpInfo")
    @ResponseBody
    public JsonResult getEmpInfo() {
        UserInfo user = super.getUser();
        TSysEmployee emp = sysEmployeeService.getEmployeeInfo(user.getEno());
        JsonResult result = new JsonResult();
        // Code "1" means the record was found and "-1" means no employee matches the user's eno;
        // the data is set either way, so a "-1" reply carries null data.
        result.setCode("1");
        if (null == emp) {
            result.setCode("-1");
        }
        result.setData(emp);
        return result;
    }

    /**
     * 修改登录用户信息
     * @param emp
     * @return
     */
    @RequestMapping("/saveInfo")
    @ResponseBody
    public JsonResult saveInfo(@ModelAttribute("emp") TSysEmployee emp) {
        JsonResult result = new JsonResult();
        UserInfo userInfo = super.getUser();
        // Code "0" covers both an absent session user and a rejected update.
        if (null == userInfo) {
            result.setCode("0");
            return result;
        }
        TSysEmployee current = sysEmployeeService.getEmployeeInfo(userInfo.getEno());
        // Rejects the update when the user has no stored record, or when a posted eid or eno
        // differs from the logged-in user's own. For example, a user with eno E1 posting eno E2
        // gets "0". A form that omits both ids passes this check.
        if (null == current
                || (null != emp.getEid() && !Objects.equals(emp.getEid(), current.getEid()))
                || (null != emp.getEno() && !Objects.equals(emp.getEno(), userInfo.getEno()))) {
            result.setCode("0");
            return result;
        }
        emp.setModifier(userInfo.getEname());
        emp.setModifytime(new Date());
        // The reply code is whatever int updateInfo returns, rendered as a string.
        int resultCode = sysEmployeeService.updateInfo(emp);
        result.setCode(resultCode + "");
        return result;
    }

    @RequestMapping("/toEmpList")
    public String toEmpList() {
        return "sys/employee/emp_list";
    }

    @PostMapping("/queryEmpByPage")
    @ResponseBody
    public Page<EmployeeVo> queryEmpByPage(@Param("pageNumber") Integer pageNumber, @Param("pageSize") Integer pageSize, @ModelAttribute("employee")EmployeeVo employee) {
        // Missing paging parameters default to page 1 with 10 rows.
        if (null == pageNumber) {
            pageNumber = 1;
        }
        if (null == pageSize) {
            pageSize = 10;
        }
        Page<EmployeeVo> pageResult = new Page<>();
        pageResult.setPageNo(pageNumber);
        pageResult.setPageSize(pageSize);
        // The return value is not used, so the rows and totals reach the client through pageResult
        // itself.
        sysEmployeeService.listEmpByPage(pageResult, employee);
        return pageResult;
    }

    @RequestMapping("/toEmpAddPage")
    public String toEmpAddPage(@Param("code") String code) {
        // Kept in the session so that a later insert through saveOrUpdWorkEmp can use it as dno;
        // each call overwrites the previous value.
        request.getSession().setAttribute("code", code);
        return "sys/employee/emp_add";
    }

    @RequestMapping("/toEmpEditPage")
    public String toEmpEditPage(@Param("eid") Integer eid) {
        // Read back by getEmpDetail when its request carries no eid.
        request.getSession().setAttribute("eid", eid);
        return "sys/employee/emp_edit";
    }

    /**
     * 获取员工详情
     * @param eid
     * @return
     */
    @PostMapping("/getEmpDetail")
    @ResponseBody
    public JsonResult getEmpDetail(@Param("eid") Integer eid) {
        // With no posted eid, the request falls back to the eid that toEmpEditPage stored in the
        // session.
        if (CommonUtil.isNull(eid)) {
            eid = CommonUtil.replaceNullInt(request.getSession().getAttribute("eid"));
        }
        JsonResult result = new JsonResult();
        TSysEmployee emp = sysEmployeeService.getEmp(eid);
        result.setData(emp);
        // "0" means no employee was found for the eid and "1" means one was.
        result.setCode(null == emp ? "0" : "1");
        return result;
    }

    /**
     * 添加、修改员工
     * @param emp
     * @return
     */
    @PostMapping("/saveOrUpdWorkEmp")
    @ResponseBody
    public JsonResult saveOrUpdWorkEmp(@ModelAttribute("emp") TSysEmployee emp) {
        JsonResult result = new JsonResult();
        boolean saveResult = false;
        // A present eid selects an update; an absent one selects an insert.
        if (CommonUtil.isNotNull(emp.getEid())) {
            UserInfo userInfo = super.getUser();
            if (null != userInfo) {
                // On update only the modifier is stamped, and it gets the user's eno rather than
                // the name.
                emp.setModifier(userInfo.getEno());
            }
            emp.setModifytime(new Date());
            saveResult = sysEmployeeService.modEmp(emp);
        } else {
            /* 先校验一下工号是否已存在 */
            boolean isExist = sysEmployeeService.isExistEmp(emp.getEno());
            // "-1" reports an eno that is already taken; nothing is inserted.
            if (isExist) {
                result.setCode("-1");
                return result;
            }
            UserInfo userInfo = super.getUser();
            if (null != userInfo) {
                emp.setCreator(userInfo.getEname());
                emp.setModifier(userInfo.getEno());
            }
            // dno comes from the session attribute set by toEmpAddPage, not from the form, and is
            // null if that page was not opened in this session.
            String dno = (String) request.getSession().getAttribute("code");
            emp.setDno(dno);
            emp.setCreatetime(new Date());
            // Reuses the creation Date so the created and modified times are identical on insert.
            emp.setModifytime(emp.getCreatetime());
            saveResult = sysEmployeeService.addEmp(emp);
        }
        result.setCode(saveResult ? "1" : "0");
        return result;
    }

    /**
     * 批量删除员工
     * @param eids
     * @return
     */
    @PostMapping("/delEmp")
    @ResponseBody
    public JsonResult delEmp(@Param("eids") String eids) {
        JsonResult result = new JsonResult();
        // All ids arrive as one string, and the service does the splitting and deleting; the reply
        // is "1" on success and "-1" otherwise.
        boolean succ = sysEmployeeService.delEmp(eids);
        result.setCode(succ ? "1" : "-1");
        return result;
    }

    @RequestMapping("/list")
    @ResponseBody
    public List<TreeNode> findCustomList() {
        List<TreeNode> treeList = new ArrayList<>();
        // If the cache has no entry for this code, an empty list is returned.
        SysCodeVo sysCode = SysCodeCache.getSysCode("00015");
        if (sysCode != null) {
            List<SysCodeVo> childList = sysCode.getChildList();
            int len = CommonUtil.getLen(childList);
            for (int i = 0; i < len; i++) {
                SysCodeVo code = childList.get(i);
                TreeNode parentNode = convert(code);
                // Roots are level 1, and getChild numbers each deeper layer from this value.
                parentNode.setLevel(1);
                List<TreeNode> list = getChild(parentNode, code);
                parentNode.setChildren(list);
                treeList.add(parentNode);
            }
        }
        return treeList;
    }

    /**
     * Maps cid to a string id and the code value to alias, and marks every node as expanded.
     */
    private TreeNode convert(SysCodeVo code) {
        TreeNode node = new TreeNode();
        node.setId(code.getCid() + "");
        node.setAlias(code.getCode());
        node.setName(code.getName());
        node.setSpread(true);
        node.setPid(code.getPid());
        return node;
    }

    /*递归获取节点及其子节点*/
    private List<TreeNode> getChild(TreeNode parent, SysCodeVo sysCode) {
        // A leaf returns null rather than an empty list, so leaf nodes carry null children.
        if (CommonUtil.getLen(sysCode.getChildList()) == 0) {
            return null;
        }
        List<SysCodeVo> codeChildList = sysCode.getChildList();
        List<TreeNode> treeChildList = new ArrayList<>();
        for (SysCodeVo code : codeChildList) {
            TreeNode child = convert(code);
            // Children point back through the parent's alias, which is the parent's code value,
            // and sit one level deeper. For example, a root's child is level 2 and its grandchild
            // is level 3.
            child.setPcode(parent.getAlias());
            child.setLevel(parent.getLevel() + 1);
            treeChildList.add(child);
            List<TreeNode> list = getChild(child, code);
            child.setChildren(list);
        }
        return treeChildList;
    }

}
