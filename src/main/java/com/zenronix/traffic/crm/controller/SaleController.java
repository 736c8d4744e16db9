/*
 * Spring MVC controller under /sale that serves the sales screens. Lookup lists come straight from
 * SaleService, and saves of customers, contacts, external customers, projects and applications are
 * first stamped with the session user and the current time. The approval pages pass an application
 * id between requests through the HTTP session: toApproval and viewDetail store "aid", and
 * getApplyDetail reads and removes it, so the page call must come before the detail call. getEmp
 * builds a department tree from a cached system code using convert and getChild. addEmpNode then
 * hangs employees fetched from SaleService under fourth-level nodes, matching them by department
 * number.
 */
package com.zenronix.traffic.crm.controller;

import com.zenronix.traffic.crm.common.cache.SysCodeCache;
import com.zenronix.traffic.crm.dao.TCrmCustomerMapper;
import com.zenronix.traffic.crm.dao.TCrmExtApplyMapper;
import com.zenronix.traffic.crm.dao.TCrmProjectMapper;
import com.zenronix.traffic.crm.entity.TCrmCustomer;
import com.zenronix.traffic.crm.entity.TCrmExtApply;
import com.zenronix.traffic.crm.entity.TCrmExtCust;
import com.zenronix.traffic.crm.entity.TCrmLinkman;
import com.zenronix.traffic.crm.entity.TCrmProject;
import com.zenronix.traffic.crm.entity.TSysEmployee;
import com.zenronix.traffic.crm.service.SaleService;
import com.zenronix.traffic.crm.utils.CommonUtil;
import com.zenronix.traffic.crm.vo.SysCodeVo;
import com.zenronix.traffic.crm.vo.TCrmExtApplyVo;
import com.zenronix.traffic.crm.vo.TreeNode;
import com.zenronix.traffic.crm.vo.UserInfo;
import com.zenronix.traffic.tafa.web.JsonResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

@Controller
@RequestMapping("/sale")
public class SaleController extends BaseController {

    /**
     * Backs most endpoints. The mapper fields below are used directly only by saveCustomerInfo,
     * saveTCrmExtApplyInfo, getProject, getAllProject, getCustomer and viewDetail.
     */
    @Autowired
    private SaleService saleService;

    @Autowired
    TCrmProjectMapper tCrmProjectMapper;//项目

    @Autowired
    TCrmCustomerMapper tCrmCustomerMapper;//客户

    @Autowired
    TCrmExtApplyMapper tCrmExtApplyMapper;//申请

    private static final Logger logger = LoggerFactory.getLogger(SaleController.class);

    /**
     * Each endpoint from here through getApprMan returns the service's string for one list
     * unchanged.
     */
    @SuppressWarnings("finally")
    @RequestMapping("/customerSource")
    @ResponseBody
    public String getCustomerSource(Integer type) {
        return saleService.getCustomerSource();
    }

    @SuppressWarnings("finally")
    @RequestMapping("/customerCategory")
    @ResponseBody
    public String getCustomerCategory(Integer type) {
        return saleService.getCustomerCategory();
    }

    @SuppressWarnings("finally")
    @RequestMapping("/customerArea")
    @ResponseBody
    public String getCustomerArea(Integer type) {
        return saleService.getCustomerArea();
    }

    @SuppressWarnings("finally")
    @RequestMapping("/linkManSex")
    @ResponseBody
    public String getSex(Integer type) {
        return saleService.getSex();
    }

    @SuppressWarnings("finally")
    @RequestMapping("/linkManDept")
    @ResponseBody
    public String getDept(Integer type) {
        return saleService.getDept();
    }

    @SuppressWarnings("finally")
    @RequestMapping("/linkManSuperDept")
    @ResponseBody
    public String getSuperDept(Integer type) {
        return saleService.getSuperDept();
    }

    @SuppressWarnings("finally")
    @RequestMapping("/linkManPost")
    @ResponseBody
    public String getPost(Integer type) {
        return saleService.getPost();
    }

    @SuppressWarnings("finally")
    @RequestMapping("/extImport")
    @ResponseBody
    public String getExtImport() {
        return saleService.getExtImport();
    }

    @SuppressWarnings("finally")
    @RequestMapping("/extTheme")
    @ResponseBody
    public String getExtTheme() {
        return saleService.getExtTheme();
    }

    @SuppressWarnings("finally")
    @RequestMapping("/itemStage")
    @ResponseBody
    public String getItemStage() {
        return saleService.getItemStage();
    }

    @SuppressWarnings("finally")
    @RequestMapping("/apprMan")
    @ResponseBody
    public String getApprMan() {
        return saleService.getApprMan();
    }

    @SuppressWarnings("finally")
    @RequestMapping("/saveCustomerInfo")
    @ResponseBody
    public String saveCustomerInfo(TCrmCustomer tCrmCustomer) {
        // Stays null if any step below throws; the exception is only logged, so the caller gets a
        // null result instead of an error.
        String num = null;
        try {
            UserInfo user = super.getUser();
            // A non-null cid means an update, otherwise an insert. On update the creator and
            // create time are copied from the stored row, so the submitted form cannot overwrite
            // who created the record.
            if(CommonUtil.isNotNull(tCrmCustomer.getCid())) {
                //修改
                tCrmCustomer.setModifier(user.getEname());
                tCrmCustomer.setModifytime(new Date());

                // If no row has this cid, stored is null and the next line throws, which lands in
                // the catch below.
                TCrmCustomer stored = tCrmCustomerMapper.selectByPrimaryKey(tCrmCustomer.getCid());
                tCrmCustomer.setCreator(stored.getCreator());
                tCrmCustomer.setCreatetime(stored.getCreatetime());
            } else {
                //新增
                tCrmCustomer.setCreator(user.getEname());
                tCrmCustomer.setCreatetime(new Date());
            }
            num = saleService.saveCustomerInfo(tCrmCustomer);
        } catch (Exception e) {
            // The log message includes the whole submitted entity through its toString.
            logger.error("保存客户信息出错,参数={" + tCrmCustomer.toString() + "}", e);
        }
        return num;
    }

    @SuppressWarnings("finally")
    @RequestMapping("/saveTCrmExtCust")
    @ResponseBody
    public TCrmExtCust saveTCrmExtCust(@RequestBody TCrmExtCust tCrmExtCust) {
        // No try block here, so a failure in the service propagates to Spring rather than
        // returning null.
        UserInfo user = super.getUser();

        // Creator and modifier are both set on every call; the two new Date() calls can differ by
        // a few milliseconds.
        tCrmExtCust.setCreator(user.getEname());
        tCrmExtCust.setCreatetime(new Date());
        tCrmExtCust.setModifier(user.getEname());
        tCrmExtCust.setModifytime(new Date());
        return saleService.saveTCrmExtCust(tCrmExtCust);
    }
    @SuppressWarnings("finally")
    @RequestMapping("/saveLinkManInfo")
    @ResponseBody
    public TCrmLinkman saveLinkManInfo(@RequestBody TCrmLinkman tCrmLinkman) {
        // Null is returned when saving fails, with the cause only in the log.
        TCrmLinkman saveResult = null;
        try {
            UserInfo user = super.getUser();
            tCrmLinkman.setCreator(user.getEname());
            tCrmLinkman.setCreatetime(new Date());
            tCrmLinkman.setModifier(user.getEname());
            tCrmLinkman.setModifytime(new Date());
            saveResult = saleService.saveLinkManInfo(tCrmLinkman);
        } catch (Exception e) {
            logger.error("保存联系人信息出错,参数={" + tCrmLinkman.toString() + "}", e);
        }
        return saveResult;
    }

    @SuppressWarnings("finally")
    @RequestMapping("/getTCrmExtCust")
    @ResponseBody
    public TCrmExtCust getTCrmExtCust(@Param("extcustid") Integer extcustid) {
        return saleService.getTCrmExtCust(extcustid);
    }
    @SuppressWarnings("finally")
    @RequestMapping("/editTCrmLinkman")
    @ResponseBody
    public String editTCrmLinkman(@Param("checkid") Integer checkid) {
        return saleService.editTCrmLinkman(checkid);
    }

    @SuppressWarnings("finally")
    @RequestMapping("/editTCrmExtCustInfo")
    @ResponseBody
    public TCrmExtCust editTCrmExtCustInfo(@ModelAttribute("tCrmExtCust") TCrmExtCust tCrmExtCust) {
        UserInfo user = super.getUser();
        // The only save that checks for a missing session user; without one, the modifier fields
        // keep whatever the form bound.
        if(null !=user){
            tCrmExtCust.setModifier(user.getEname());
            tCrmExtCust.setModifytime(new Date());
        }
        return saleService.editTCrmExtCustInfo(tCrmExtCust);
    }

    @SuppressWarnings("finally")
    @PostMapping("/delTCrmExtCust")
    @ResponseBody
    public JsonResult delTCrmExtCust(@Param("checkids") String checkids) {
        // The raw checkids string goes to the service as is. The code is "1" when it reports
        // success and "-1" otherwise.
        JsonResult result = new JsonResult();
        boolean succ = saleService.delTCrmExtCust(checkids);
        result.setCode(succ ? "1" : "-1");
        return result;
    }

    @SuppressWarnings("finally")
    @RequestMapping("/saveTCrmProject")
    @ResponseBody
    public String saveTCrmProject(@ModelAttribute("tCrmProject") TCrmProject tCrmProject) {
        // As in saveCustomerInfo, a failure leaves this null and is only logged.
        String num = null;
        try {
            UserInfo user = super.getUser();
            tCrmProject.setCreator(user.getEname());
            tCrmProject.setCreatetime(new Date());
            tCrmProject.setModifier(user.getEname());
            tCrmProject.setModifytime(new Date());
            num = saleService.saveTCrmProject(tCrmProject);
        } catch (Exception e) {
            logger.error("保存项目信息出错,参数={" + tCrmProject.toString() + "}", e);
        }
        return num;
    }

    @ResponseBody
    @RequestMapping("/saveTCrmExtApplyInfo")
    public String saveTCrmExtApplyInfo(@ModelAttribute("tCrmExtApply") TCrmExtApplyVo tCrmExtApply) {
        // getAtype() is called before equals, so a request without atype throws a
        // NullPointerException. For type "02" the application is filled from the chosen customer
        // instead of the form.
        if (tCrmExtApply.getAtype().equals("02")) {
            // Each of these six lines fetches the same customer again by cid. A missing customer
            // throws before anything is saved. The source field is filled from the customer's
            // getResource.
            tCrmExtApply.setCname(tCrmCustomerMapper.selectByPrimaryKey(tCrmExtApply.getCid()).getCname());
            tCrmExtApply.setAddr(tCrmCustomerMapper.selectByPrimaryKey(tCrmExtApply.getCid()).getAddr());
            tCrmExtApply.setRegion(tCrmCustomerMapper.selectByPrimaryKey(tCrmExtApply.getCid()).getRegion());
            tCrmExtApply.setSource(tCrmCustomerMapper.selectByPrimaryKey(tCrmExtApply.getCid()).getResource());
            tCrmExtApply.setProvince(tCrmCustomerMapper.selectByPrimaryKey(tCrmExtApply.getCid()).getProvince());
            tCrmExtApply.setUnitType(tCrmCustomerMapper.selectByPrimaryKey(tCrmExtApply.getCid()).getUnitType());
        }
            // Applies to every type: the applicant number is the user's employee number, and the
            // name is the user's display name.
            UserInfo user=super.getUser();
            tCrmExtApply.setApplyNo(user.getEno());
            tCrmExtApply.setApplyName(user.getEname());
            tCrmExtApply.setApplyTime(new Date());
            return saleService.saveTCrmExtApplyInfo(tCrmExtApply);
    }


    @ResponseBody
    @RequestMapping("/getProject")
    public  TCrmProject getProject(@Param("checkId") Integer checkId) {
        // Returns the mapper's result directly; when no row matches, the body carries whatever the
        // mapper returns.
        return tCrmProjectMapper.selectByPrimaryKey(checkId);
    }

    @ResponseBody
    @RequestMapping("/getAllProject")
    public  List<TCrmProject> getAllProject() {
        return tCrmProjectMapper.selectAll();
    }

    @ResponseBody
    @RequestMapping("/getCustomer")
    public  TCrmCustomer getCustomer(@Param("custId") Integer custId) { return tCrmCustomerMapper.selectByPrimaryKey(custId); }


    @ResponseBody
    @RequestMapping("/getApplyDetail")
    public List<Object> getApplyDetail() {
        // Depends on toApproval or viewDetail having stored aid in this session first.
        // CommonUtil.replaceNullInt turns the session value into an int.
        int aid = CommonUtil.replaceNullInt(request.getSession().getAttribute("aid"));
        // Removed after reading, so a repeat call no longer sees the same id.
        request.getSession().removeAttribute("aid");
        return saleService.getApplyDetail(aid);
    }

    @ResponseBody
    @RequestMapping("/toApproval")
    public ModelAndView toApproval(@Param("aid") int aid) {
        // The first element of the detail list is cast to TCrmExtApply. The service must put the
        // application itself first, or the cast fails.
        List<Object> list = saleService.getApplyDetail(aid);
        TCrmExtApply apply = null;
        // getLen is used as the emptiness test, so an empty list leaves apply null.
        if (CommonUtil.getLen(list) > 0) {
            apply = (TCrmExtApply) list.get(0);
        }
        // Stored before apply is checked, so the id stays in the session even when no view is
        // returned.
        request.getSession().setAttribute("aid",aid);
        if (null != apply) {
            // Atype "01" opens the new-meeting approval page, and every other type, including
            // null, opens the meeting approval page.
            if ("01".equals(apply.getAtype())) {
                return new ModelAndView("sale/sale-new-meeting-approval");
            } else {
                return new ModelAndView("sale/sale-meeting-approval");
            }
        }
        return null;
    }

    @SuppressWarnings("finally")
    @RequestMapping("/approval")
    @ResponseBody
    public JsonResult approval(@ModelAttribute("tCrmExtApply") TCrmExtApply tCrmExtApply) {
        JsonResult result = new JsonResult();
        // The code is "1" when the service approves the change and "0" otherwise; no data is
        // attached.
        boolean appResult = saleService.approval(tCrmExtApply);
        result.setCode(appResult ? "1" : "0");
        return result;

    }

    @SuppressWarnings("finally")
    @RequestMapping("/getProDetail")
    @ResponseBody
    public JsonResult getProDetail(@Param("pid") int pid) {
        JsonResult result = new JsonResult();
        // data is set even when project is null, and the code "0" tells the caller nothing was
        // found.
        TCrmProject project = saleService.getProDetail(pid);
        result.setData(project);
        result.setCode(project != null ? "1" : "0");
        return result;
    }

    @SuppressWarnings("finally")
    @RequestMapping("/viewDetail")
    @ResponseBody
    public ModelAndView viewDetail(@Param("aid") int aid) {
        // Reads the row through the mapper instead of the service's detail list, then picks the
        // view by the same "01" rule as toApproval.
        TCrmExtApply apply = tCrmExtApplyMapper.selectByPrimaryKey(aid);
        request.getSession().setAttribute("aid",aid);
        if (null != apply) {
            if ("01".equals(apply.getAtype())) {
                return new ModelAndView("sale/sale-new-meeting-detail");
            } else {
                return new ModelAndView("sale/ext-detail");
            }
        }
        return null;
    }

    @RequestMapping("/getEmp")
    @ResponseBody
    public List<TreeNode> getEmp(){
        List<TreeNode> empList = new ArrayList<TreeNode>();
        // When the cache has no entry for this code, the method returns an empty list and
        // employees are never added.
        SysCodeVo sysCode = SysCodeCache.getSysCode("00015");
        if(sysCode != null){
            List<SysCodeVo> childList = sysCode.getChildList();
            int len = CommonUtil.getLen(childList);
            for(int i=0; i<len; i++){
                SysCodeVo code = childList.get(i);
                // Each direct child of the root becomes a level-1 node, and getChild numbers its
                // descendants from there.
                TreeNode parentNode = convert(code);
                parentNode.setLevel(1);
                List<TreeNode> list = this.getChild(parentNode, code);
                parentNode.setChildren(list);
                empList.add(parentNode);
            }
            this.addEmpNode(empList);//增加员工信息到树形
        }
        return empList;
    }

    private void addEmpNode(List<TreeNode> treeList){
        List<TSysEmployee> empList = saleService.getAllEmp();
        // Groups employees by department number; employees whose dno CommonUtil.isNull rejects go
        // into no group and never appear in the tree.
        Map<String, List<TSysEmployee>> empGroup = new HashMap<String, List<TSysEmployee>>();
        int len = CommonUtil.getLen(empList);
        for(int i=0; i<len; i++){
            TSysEmployee emp = empList.get(i);
            String dno = emp.getDno();
            if(!CommonUtil.isNull(dno)){
                List<TSysEmployee> list = null;
                // The first employee of a department creates its list, and later ones append to
                // it, so order within a department follows getAllEmp.
                if(null == empGroup.get(dno)){
                    list = new ArrayList<TSysEmployee>();
                    empGroup.put(dno, list);
                }else{
                    list = empGroup.get(dno);
                }
                list.add(emp);
            }
        }
        List<TreeNode> nodeList1 = null;
        List<TreeNode> nodeList = null;
        // Walks three levels down: level-1 nodes, their children, and the grandchildren (BmNode).
        // Employees attach only to the children of those grandchildren, at level 4. Department
        // nodes at any other depth get no employees.
        for(int i =0 ;i<CommonUtil.getLen(treeList);i++){
            if(CommonUtil.getLen(treeList)!=0){
                nodeList1 = treeList.get(i).getChildren();
                for(int j = 0; j <CommonUtil.getLen(nodeList1); j++){
                    if(CommonUtil.getLen(nodeList1.get(j).getChildren()) != 0) {
                        nodeList = nodeList1.get(j).getChildren();
                        if (CommonUtil.getLen(nodeList) != 0) {
                            for(TreeNode BmNode:nodeList){
                                if(CommonUtil.getLen(BmNode.getChildren())==0){
                                    continue;
                                }
                                for(TreeNode bmnode: BmNode.getChildren()){
                                    // A node's code is compared with employee dno values. For
                                    // example, a level-4 node with code "D1" and two employees
                                    // whose dno is "D1" receives two employee children.
                                    String dno = bmnode.getCode();
                                    if(null != empGroup.get(dno)){
                                        // buildEmpTree replaces the node's children, so any
                                        // sub-departments that getChild put there are dropped.
                                        this.buildEmpTree(bmnode, empGroup.get(dno));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds one leaf per employee, in list order, and installs them as bmnode's whole child list.
     */
    private void buildEmpTree(TreeNode bmnode, List<TSysEmployee> empList){
        List<TreeNode> childList = new ArrayList<TreeNode>();
        int len = CommonUtil.getLen(empList);
        for(int i = 0; i < len; i++){
            TreeNode node = new TreeNode();
            TSysEmployee emp = empList.get(i);
            // The id joins eid, name and employee number with "_emp", so eid 7, name "N" and
            // number "E07" give "7_N_E07_emp". The "_emp" suffix and the "_dept" suffix in convert
            // keep employee and department ids apart.
            node.setId(emp.getEid()+"_"+emp.getEname()+"_"+emp.getEno()+"_emp");
            node.setName(emp.getEname());
            node.setCode(emp.getEno());
            node.setSpread(false);
            node.setChecked(true);
            // One level below the department, so employees under a level-4 node are level 5.
            node.setLevel(bmnode.getLevel()+1);
            childList.add(node);
        }
        bmnode.setChildren(childList);
    }

    /**
     * Copies id parts, code, name and parent id from a system code. Level and pcode are left for
     * callers to set.
     */
    private TreeNode convert(SysCodeVo code){
        TreeNode node = new TreeNode();
        // The id joins cid and name with "_dept", so cid 3 named "X" gives "3_X_dept".
        node.setId(code.getCid()+"_"+code.getName()+"_dept");
        node.setCode(code.getCode());
        node.setName(code.getName());
        node.setSpread(false);
        node.setPid(code.getPid());
        node.setChecked(true);
        return node;
    }

    private List<TreeNode> getChild(TreeNode node, SysCodeVo sysCode){
        // Returns null rather than an empty list for a code with no children, so leaf departments
        // carry null children.
        if(CommonUtil.getLen(sysCode.getChildList()) == 0){
            return null;
        }
        List<SysCodeVo> codeChildList = sysCode.getChildList();
        List<TreeNode> treeChildList = new ArrayList<TreeNode>();
        for(SysCodeVo code : codeChildList){
            TreeNode child = convert(code);
            // The child's pcode comes from the parent node's alias, not from its code.
            child.setPcode(node.getAlias());
            // Each recursion step adds one to the parent's level, so depth in the code tree
            // becomes the level number.
            child.setLevel(node.getLevel()+1);
            treeChildList.add(child);
            // Recursion goes down the whole cached code tree and stops only at codes with no
            // children.
            List<TreeNode> list = this.getChild(child, code);
            child.setChildren(list);
        }
        return treeChildList;
    }
}
