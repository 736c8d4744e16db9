/*
 * Serves CRM sales data on top of tk-style MyBatis mappers and the SysCodeCache code table. Lookup
 * methods turn a cached code group's children, or the employee table, into JSON strings. The save
 * methods for customers, linkmen, projects and applications insert when the incoming id is zero
 * and then query the row back by fields they just wrote to learn its generated id. Otherwise they
 * update by primary key, some first copying creator and createtime from the stored row. Read and
 * save paths replace stored codes with display text through SysCodeCache.getCodeText before
 * returning entities.
 */
package com.zenronix.traffic.crm.service.impl;

import com.alibaba.fastjson.JSON;
import com.zenronix.traffic.crm.common.cache.SysCodeCache;
import com.zenronix.traffic.crm.dao.TCrmCustomerMapper;
import com.zenronix.traffic.crm.dao.TCrmExtApplyMapper;
import com.zenronix.traffic.crm.dao.TCrmExtCustMapper;
import com.zenronix.traffic.crm.dao.TCrmLinkmanMapper;
import com.zenronix.traffic.crm.dao.TCrmProjectMapper;
import com.zenronix.traffic.crm.dao.TSysEmployeeMapper;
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
import com.zenronix.traffic.tafa.daf.mybatis.tk.entity.Example;
import com.zenronix.traffic.tafa.utils.uuid.UUIDUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SaleServiceImple implements SaleService {

    /**
     * Mapper beans injected by Spring. The class keeps no other state between calls besides the
     * logger.
     */
    @Autowired
    TCrmCustomerMapper tCrmCustomerMapper;
    @Autowired
    TCrmExtApplyMapper tCrmExtApplyMapper;
    @Autowired
    TSysEmployeeMapper tSysEmployeeMapper;
    @Autowired
    TCrmExtCustMapper tCrmExtCustMapper;
    @Autowired
    TCrmLinkmanMapper tCrmLinkmanMapper;
    @Autowired
    TCrmProjectMapper tCrmProjectMapper;

    private static final Logger logger = LoggerFactory.getLogger(SaleServiceImple.class);

    /**
     * Each code-list lookup in this group fetches one code group from SysCodeCache by its fixed
     * key and serialises only its child entries with fastjson, so callers receive a JSON array
     * rather than the parent code.
     */
    @Override
    public String getCustomerSource() {
        SysCodeVo customerSourceSysCodeVo = SysCodeCache.getSysCode("00004");
        return JSON.toJSONString(customerSourceSysCodeVo.getChildList());
    }

    @Override
    public String getCustomerCategory() {
        SysCodeVo customerCategorySysCodeVo = SysCodeCache.getSysCode("00005");
        return JSON.toJSONString(customerCategorySysCodeVo.getChildList());
    }

    @Override
    public String getCustomerArea() {
        SysCodeVo customerAreaSysCodeVo = SysCodeCache.getSysCode("00003");
        return JSON.toJSONString(customerAreaSysCodeVo.getChildList());
    }

    @Override
    public String getSex() {
        SysCodeVo linkManSex = SysCodeCache.getSysCode("00001");
        return JSON.toJSONString(linkManSex.getChildList());
    }

    @Override
    public String getDept() {
        SysCodeVo linkManDept = SysCodeCache.getSysCode("00010");
        return JSON.toJSONString(linkManDept.getChildList());
    }

    @Override
    public String getSuperDept() {
        SysCodeVo linkManSuperDept = SysCodeCache.getSysCode("00009");
        return JSON.toJSONString(linkManSuperDept.getChildList());
    }

    @Override
    public String getPost() {
        SysCodeVo linkManPost = SysCodeCache.getSysCode("00011");
        return JSON.toJSONString(linkManPost.getChildList());
    }

    /**
     * Serialises every employee row returned by selectAll; getAllEmp runs the same query but
     * returns the list itself.
     */
    @Override
    public String getApprMan() {
        List<TSysEmployee> tSysEmployee = tSysEmployeeMapper.selectAll();
        return JSON.toJSONString(tSysEmployee);
    }

    @Override
    public String getItemStage() {
        SysCodeVo itemStage = SysCodeCache.getSysCode("00008");
        return JSON.toJSONString(itemStage.getChildList());
    }

    @Override
    public String getExtImport() {
        SysCodeVo extImport = SysCodeCache.getSysCode("00013");
        return JSON.toJSONString(extImport.getChildList());
    }

    @Override
    public String getExtTheme() {
        SysCodeVo extTheme = SysCodeCache.getSysCode("00014");
        return JSON.toJSONString(extTheme.getChildList());
    }

    @Override
    public String saveCustomerInfo(TCrmCustomer tCrmCustomer) {
        // Any exception is logged, and a failed save and a save with no matching row both return
        // null.
        String num = null;
        try {
            // A cid that CommonUtil.replaceNullInt turns into 0 marks a new customer and takes the
            // insert path; any other cid updates every column of that row.
            if (CommonUtil.replaceNullInt(tCrmCustomer.getCid()) == 0) {
                tCrmCustomerMapper.insert(tCrmCustomer);
                //组装查询条件
                Example example = new Example(TCrmCustomer.class);
                Example.Criteria c = example.createCriteria();
                // The generated cid is learned by querying back on cname; with duplicate names the
                // loop keeps the cid of the last row returned, e.g. rows with cid 4 and then 9
                // yield 9.
                c.andEqualTo("cname", tCrmCustomer.getCname());
                List<TCrmCustomer> cusList = tCrmCustomerMapper.selectByExample(example);
                for (TCrmCustomer cusObj : cusList) {
                    num = String.valueOf(cusObj.getCid());
                }
            } else {
                tCrmCustomerMapper.updateByPrimaryKey(tCrmCustomer);
                // The update path returns the incoming cid without checking how many rows changed.
                num = String.valueOf(tCrmCustomer.getCid());
            }
        } catch (Exception ex) {
            logger.error("保存客户信息出错,参数={" + tCrmCustomer.toString() + "}", ex);
        }
        return num;
    }

    @Override
    public TCrmExtCust saveTCrmExtCust(TCrmExtCust tCrmExtCust) {
        try {
            // extend1 gets a fresh UUID before the insert so the new row can be found again by a
            // value unique in practice, which is how the method obtains the stored row without a
            // returned key.
            tCrmExtCust.setExtend1(UUIDUtil.getUUID());
            tCrmExtCustMapper.insert(tCrmExtCust);	//Sex,Dept,SuperDept,Post
            //查询列表
            //组装查询条件
            Example example = new Example(TCrmExtCust.class);
            Example.Criteria c = example.createCriteria();
            c.andEqualTo("extend1", tCrmExtCust.getExtend1());
            List<TCrmExtCust> custList = tCrmExtCustMapper.selectByExample(example);
            for (TCrmExtCust cust : custList) {
                //性别
                String sexNum = cust.getSex();
                // Sex is translated even when its code is null or empty, while dept, superDept and
                // post are replaced only when a non-empty code is present, so an empty code stays
                // as stored instead of taking whatever getCodeText gives for it.
                String sex = SysCodeCache.getCodeText("00001", sexNum);
                cust.setSex(sex);
                //部门
                String deptNum = cust.getDept();
                String dept = SysCodeCache.getCodeText("00010", deptNum);
                if (!"".equals(deptNum) && deptNum != null) {
                    cust.setDept(dept);
                }
                //上级部门
                String superdeptNum = cust.getSuperDept();
                String superDept = SysCodeCache.getCodeText("00009", superdeptNum);
                if (!"".equals(superdeptNum) && superdeptNum != null) {
                    cust.setSuperDept(superDept);
                }
                //职务
                String postNum = cust.getPost();
                String post = SysCodeCache.getCodeText("00011", postNum);
                if (!"".equals(postNum) && postNum != null) {
                    cust.setPost(post);
                }
            }
            // Returns the first translated match, or null when the query-back finds nothing; an
            // exception is logged and also gives null.
            return CommonUtil.getLen(custList) > 0 ? custList.get(0) : null;
        } catch (Exception ex) {
            logger.error("保存外部联系人出错,参数={" + tCrmExtCust.toString() + "}", ex);
            return null;
        }
    }

    @Override
    public TCrmExtCust getTCrmExtCust(Integer extcustid) {
        try {
            return tCrmExtCustMapper.selectByPrimaryKey(extcustid);
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Deletes TCrmLinkman rows whose lid is in the comma-separated checkids; for example 3,7
     * becomes lid IN (3, 7). The result is true when at least one row was deleted, and false for
     * input CommonUtil.isNull reports, for no matching rows, or for an exception, which is logged.
     */
    @Override
    public boolean delTCrmExtCust(String checkids) {
        if (CommonUtil.isNull(checkids)) {
            return false;
        }
        int num = 0;
        List<Integer> checkidList = new ArrayList<Integer>();
        Example example = new Example(TCrmLinkman.class);
        Example.Criteria c = example.createCriteria();

        try {
            //逗号分割
            String[] checkidArray = checkids.split(",");
            for (String checkid : checkidArray) {
                checkidList.add(CommonUtil.replaceNullInt(checkid));
            }
            c.andIn("lid", checkidList);
            num = tCrmLinkmanMapper.deleteByExample(example);
        } catch (Exception e) {
            logger.error("删除联系人出错,参数={checkids=" + checkids + "}", e);
        }
        return num > 0;
    }

    /**
     * Returns the linkman with that primary key as JSON, with its codes left untranslated, unlike
     * the save paths.
     */
    @Override
    public String editTCrmLinkman(Integer checkid) {
        TCrmLinkman tCrmLinkman = tCrmLinkmanMapper.selectByPrimaryKey(checkid);
        return JSON.toJSONString(tCrmLinkman);
    }

    @Override
    public TCrmExtCust editTCrmExtCustInfo(TCrmExtCust tCrmExtCust) {
        // The stored row is read first so that creator and createtime survive the full-column
        // update below. If the id has no row, storedCust is null, and the method returns null from the
        // catch.
        TCrmExtCust storedCust = tCrmExtCustMapper.selectByPrimaryKey(tCrmExtCust.getId());
        // The first read sits outside this try, so an exception thrown by that select reaches the
        // caller instead of becoming null.
        try {
            tCrmExtCust.setCreator(storedCust.getCreator());
            tCrmExtCust.setCreatetime(storedCust.getCreatetime());
            tCrmExtCustMapper.updateByPrimaryKey(tCrmExtCust);
            // The row is read back after the update so the returned object holds stored values,
            // then translated in place by the same rule as saveTCrmExtCust: sex always, the other
            // three only for non-empty codes.
            TCrmExtCust savedCust = tCrmExtCustMapper.selectByPrimaryKey(tCrmExtCust.getId());
            //性别
            String sexNum = savedCust.getSex();
            String sex = SysCodeCache.getCodeText("00001", sexNum);
            savedCust.setSex(sex);
            //部门
            String deptNum = savedCust.getDept();
            String dept = SysCodeCache.getCodeText("00010", deptNum);
            if (!"".equals(deptNum) && deptNum != null) {
                savedCust.setDept(dept);
            }
            //上级部门
            String superdeptNum = savedCust.getSuperDept();
            String superDept = SysCodeCache.getCodeText("00009", superdeptNum);
            if (!"".equals(superdeptNum) && superdeptNum != null) {
                savedCust.setSuperDept(superDept);
            }
            //职务
            String postNum = savedCust.getPost();
            String post = SysCodeCache.getCodeText("00011", postNum);
            if (!"".equals(postNum) && postNum != null) {
                savedCust.setPost(post);
            }
            return savedCust;
        } catch (Exception ex) {
            return null;
        }
    }

    @Override
    public TCrmLinkman saveLinkManInfo(TCrmLinkman tCrmLinkman) {
        // A lid that replaceNullInt turns into 0 inserts; any other lid updates the existing row.
        // There is no exception handling here, so mapper errors reach the caller.
        if (CommonUtil.replaceNullInt(tCrmLinkman.getLid()) == 0) {
            tCrmLinkmanMapper.insert(tCrmLinkman);
            //查询列表
            //组装查询条件
            Example example = new Example(TCrmLinkman.class);
            Example.Criteria c = example.createCriteria();
            // The inserted linkman is found by cid plus name. Every match is translated, but only
            // the first row, the newest, comes back.
            c.andEqualTo("cid", tCrmLinkman.getCid());
            c.andEqualTo("name", tCrmLinkman.getName());
            example.setOrderByClause("lid desc");
            List<TCrmLinkman> tCrmLinks = tCrmLinkmanMapper.selectByExample(example);
            for (TCrmLinkman tCrmLink : tCrmLinks) {
                //性别
                String sexNum = tCrmLink.getSex();
                // Same translation rule as the other save paths: sex always, dept, superDept and
                // post only when their code is non-empty.
                String sex = SysCodeCache.getCodeText("00001", sexNum);
                tCrmLink.setSex(sex);
                //部门
                String deptNum = tCrmLink.getDept();
                String dept = SysCodeCache.getCodeText("00010", deptNum);
                if (!"".equals(deptNum) && deptNum != null) {
                    tCrmLink.setDept(dept);
                }
                //上级部门
                String superdeptNum = tCrmLink.getSuperDept();
                String superDept = SysCodeCache.getCodeText("00009", superdeptNum);
                if (!"".equals(superdeptNum) && superdeptNum != null) {
                    tCrmLink.setSuperDept(superDept);
                }
                //职务
                String postNum = tCrmLink.getPost();
                String post = SysCodeCache.getCodeText("00011", postNum);
                if (!"".equals(postNum) && postNum != null) {
                    tCrmLink.setPost(post);
                }
            }
            return tCrmLinks.get(0);
        } else {
            // creator and createtime are kept from the stored row. After the full-column update, the
            // row is read back so the caller gets stored values with translated codes.
            TCrmLinkman stored = tCrmLinkmanMapper.selectByPrimaryKey(tCrmLinkman.getLid());
            tCrmLinkman.setCreator(stored.getCreator());
            tCrmLinkman.setCreatetime(stored.getCreatetime());
            tCrmLinkmanMapper.updateByPrimaryKey(tCrmLinkman);
            TCrmLinkman tCrmLink = tCrmLinkmanMapper.selectByPrimaryKey(tCrmLinkman.getLid());
            //性别
            String sexNum = tCrmLink.getSex();
            String sex = SysCodeCache.getCodeText("00001", sexNum);

            tCrmLink.setSex(sex);
            //部门
            String deptNum = tCrmLink.getDept();
            String dept = SysCodeCache.getCodeText("00010", deptNum);
            if (!"".equals(deptNum) && deptNum != null) {
                tCrmLink.setDept(dept);
            }
            //上级部门
            String superdeptNum = tCrmLink.getSuperDept();
            String superDept = SysCodeCache.getCodeText("00009", superdeptNum);
            if (!"".equals(superdeptNum) && superdeptNum != null) {
                tCrmLink.setSuperDept(superDept);
            }
            //职务
            String postNum = tCrmLink.getPost();
            String post = SysCodeCache.getCodeText("00011", postNum);
            if (!"".equals(postNum) && postNum != null) {
                tCrmLink.setPost(post);
            }
            return tCrmLink;
        }
    }

    @Override
    public String saveTCrmProject(TCrmProject tCrmProject) {
        String num = null;
        // A pid that replaceNullInt turns into 0 inserts a project; any other pid updates all
        // columns after copying creator and createtime from the stored row, so the full-column
        // update does not overwrite them with the incoming values.
        if (CommonUtil.replaceNullInt(tCrmProject.getPid()) == 0) {
            tCrmProjectMapper.insert(tCrmProject);
            //组装查询条件
            Example example = new Example(TCrmProject.class);
            Example.Criteria c = example.createCriteria();
            // The query-back also filters on cid, so equal short names under different customers
            // do not collide.
            c.andEqualTo("cid", tCrmProject.getCid());
            // The new project is found by its short name. The last match
            // supplies the pid, and no match leaves null.
            c.andEqualTo("shortName", tCrmProject.getShortName());
            List<TCrmProject> tCrmPros = tCrmProjectMapper.selectByExample(example);
            for (TCrmProject tCrmPro : tCrmPros) {
                num = String.valueOf(tCrmPro.getPid());
            }
        } else {
            TCrmProject stored = tCrmProjectMapper.selectByPrimaryKey(tCrmProject.getPid());
            tCrmProject.setCreator(stored.getCreator());
            tCrmProject.setCreatetime(stored.getCreatetime());
            tCrmProjectMapper.updateByPrimaryKey(tCrmProject);
            num = String.valueOf(tCrmProject.getPid());
        }
        return num;
    }

    @Override
    public String saveTCrmExtApplyInfo(TCrmExtApplyVo tCrmExtApply) {
        String aid = null;
        // An aid that replaceNullInt turns into 0 inserts the application, finds it again by cname
        // plus pname and keeps the aid of the last match; any other aid updates all columns and
        // returns the incoming aid, leaving linkmen untouched.
        if (CommonUtil.replaceNullInt(tCrmExtApply.getAid()) == 0) {
            tCrmExtApplyMapper.insert(tCrmExtApply);
            //组装查询条件
            Example example = new Example(TCrmExtApply.class);
            Example.Criteria c = example.createCriteria();
            c.andEqualTo("cname", tCrmExtApply.getCname());
            c.andEqualTo("pname", tCrmExtApply.getPname());
            List<TCrmExtApply> tCrmExtApps = tCrmExtApplyMapper.selectByExample(example);
            for (TCrmExtApply tCrmExtApp : tCrmExtApps) {
                aid = String.valueOf(tCrmExtApp.getAid());
            }

            // After the insert, the lids listed in listLinkmans are tied to the new application by
            // writing its aid onto those linkman rows; this has to follow the query-back because
            // the aid is only known then. For example 12,15 with new aid 40 sets aid 40 on linkmen
            // 12 and 15.
            String listLinkmans = tCrmExtApply.getListLinkmans();
            if (CommonUtil.isNotNull(listLinkmans)) {
                List<String> linkmans = Arrays.asList(listLinkmans.split(","));
                example = new Example(TCrmLinkman.class);
                c = example.createCriteria();
                c.andIn("lid", linkmans);

                TCrmLinkman linkman = new TCrmLinkman();
                linkman.setAid(CommonUtil.replaceNullInt(aid));

                // The selective update writes only the non-null properties of this fresh object,
                // on which only aid is set, so the linkmen's other columns are kept.
                tCrmLinkmanMapper.updateByExampleSelective(linkman,example);
            }

        } else {
            tCrmExtApplyMapper.updateByPrimaryKey(tCrmExtApply);
            aid = String.valueOf(tCrmExtApply.getAid());
        }
        return aid;
    }

    /**
     * 根据id获取审批明细数据，并把编码替换为名称
     *
     * @param aid
     * @return
     */
    @Override
    public List<Object> getApplyDetail(int aid) {
        // The result is read by position: index 0 holds the translated TCrmExtApply and index 1
        // the list of its translated linkmen.
        List<Object> dataList = new ArrayList<Object>();
        //查询申请，进行参数替换
        TCrmExtApply apply = tCrmExtApplyMapper.selectByPrimaryKey(aid);
        // An unknown aid gives an empty list.
        if (null == apply) {
            return dataList;
        }
        dataList.add(apply);
        // Codes are overwritten in place with display text; region and province both resolve
        // through the same code group key.
        apply.setRegion(SysCodeCache.getCodeText("00003", apply.getRegion()));
        apply.setProvince(SysCodeCache.getCodeText("00003", apply.getProvince()));
        apply.setSource(SysCodeCache.getCodeText("00004", apply.getSource()));
        apply.setUnitType(SysCodeCache.getCodeText("00005", apply.getUnitType()));
        apply.setStage(SysCodeCache.getCodeText("00008", apply.getStage()));
        // The status text goes into extend1 while status itself keeps its code, so callers get
        // both.
        apply.setExtend1(SysCodeCache.getCodeText("00021", apply.getStatus()));
        apply.setCooperOther(SysCodeCache.getCodeText("00022", apply.getCooperOther()));
        apply.setWinRole(SysCodeCache.getCodeText("00023", apply.getWinRole()));
        //extOwner可能有多个逗号分割的值
        String[] extOwners = CommonUtil.replaceNullStr(apply.getExtOwner()).split(",");
        String extOwner = "";
        for (int i = 0; i < extOwners.length; i++) {
            //按工号查询负责人姓名
            Example extExample = new Example(TSysEmployee.class);
            Example.Criteria ext = extExample.createCriteria();
            ext.andEqualTo("eno", extOwners[i]);
            List<TSysEmployee> tSysEmployees = tSysEmployeeMapper.selectByExample(extExample);
            for (TSysEmployee tSysEmployee : tSysEmployees) {
                extOwner += tSysEmployee.getEname() + ",";
            }
        }
        // Only the trailing comma is removed; an empty result stays empty.
        if (extOwner.length() > 1) {
            extOwner = extOwner.substring(0, extOwner.length() - 1);
        }
        apply.setExtend2(extOwner);
        //联系人
        Example example = new Example(TCrmLinkman.class);
        Example.Criteria c = example.createCriteria();
        // Linkmen are found by aid, the link that saveTCrmExtApplyInfo writes onto them.
        c.andEqualTo("aid", aid);
        List<TCrmLinkman> linkmanList = tCrmLinkmanMapper.selectByExample(example);
        int len = CommonUtil.getLen(linkmanList);
        for (int i = 0; i < len; i++) {
            TCrmLinkman linkman = linkmanList.get(i);
            //性别
            linkman.setSex(SysCodeCache.getCodeText("00001", linkman.getSex()));
            //部门
            linkman.setDept(SysCodeCache.getCodeText("00010", linkman.getDept()));
            //上级部门
            linkman.setSuperDept(SysCodeCache.getCodeText("00009", linkman.getSuperDept()));
            //职务
            linkman.setPost(SysCodeCache.getCodeText("00011", linkman.getPost()));
        }
        dataList.add(linkmanList);
        return dataList;
    }

    /**
     * 审批
     *
     * @param tCrmExtApply
     * @return
     */
    @Override
    public boolean approval(TCrmExtApply tCrmExtApply) {
        //组装查询条件
        Example example = new Example(TCrmExtApply.class);
        Example.Criteria c = example.createCriteria();
        // Updates the application with this aid using only the argument's non-null properties, so
        // a caller can send the aid plus the changed fields; true means at least one row changed,
        // and an exception is logged and yields false.
        c.andEqualTo("aid", tCrmExtApply.getAid());
        int num = 0;
        try {
            num = tCrmExtApplyMapper.updateByExampleSelective(tCrmExtApply, example);
        } catch (Exception ex) {
            logger.error("审批时出错,参数={" + tCrmExtApply.toString() + "}", ex);
        }
        return num > 0;
    }

    /**
     * Returns the project with its stage code replaced by text from the code group getItemStage
     * serves, or null for an unknown pid.
     */
    @Override
    public TCrmProject getProDetail(int pid) {
        TCrmProject project = tCrmProjectMapper.selectByPrimaryKey(pid);
        if (null != project) {
            project.setStage(SysCodeCache.getCodeText("00008", project.getStage()));
        }
        return project;
    }

    @Override
    public List<TSysEmployee> getAllEmp() {
        return tSysEmployeeMapper.selectAll();
    }
}
