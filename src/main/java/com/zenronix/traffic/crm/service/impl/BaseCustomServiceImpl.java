/*
 * Serves customers, projects, TCrmLinkman rows, meeting records, dictionary codes and employees,
 * mostly as one-line calls to tk.mybatis mappers. Reads use Example criteria or the custom
 * queryProjectVo and queryLinkmanVo queries; @Pageable methods return void and store their list in
 * the Page argument, which PageableAspect cuts to the requested page and counts. addTree reloads
 * SysCodeCache after inserting, and the leader lookups share selectByStation with a station
 * constant.
 */
package com.zenronix.traffic.crm.service.impl;

import com.zenronix.traffic.crm.common.cache.SysCodeCache;
import com.zenronix.traffic.crm.dao.TCrmCustomerMapper;
import com.zenronix.traffic.crm.dao.TCrmLinkmanMapper;
import com.zenronix.traffic.crm.dao.TCrmMeetingRecordMapper;
import com.zenronix.traffic.crm.dao.TCrmProjectMapper;
import com.zenronix.traffic.crm.dao.TSysCodeMapper;
import com.zenronix.traffic.crm.dao.TSysEmployeeMapper;
import com.zenronix.traffic.crm.entity.TCrmCustomer;
import com.zenronix.traffic.crm.entity.TCrmLinkman;
import com.zenronix.traffic.crm.entity.TCrmMeetingRecord;
import com.zenronix.traffic.crm.entity.TCrmProject;
import com.zenronix.traffic.crm.entity.TSysCode;
import com.zenronix.traffic.crm.entity.TSysEmployee;
import com.zenronix.traffic.crm.service.BaseCustomService;
import com.zenronix.traffic.crm.utils.CommonUtil;
import com.zenronix.traffic.crm.vo.SysCodeVo;
import com.zenronix.traffic.crm.vo.TCrmLinkmanVo;
import com.zenronix.traffic.crm.vo.TCrmProjectVo;
import com.zenronix.traffic.crm.vo.UserInfo;
import com.zenronix.traffic.tafa.daf.mybatis.tk.entity.Example;
import com.zenronix.traffic.tafa.daf.page.Page;
import com.zenronix.traffic.tafa.daf.page.annotion.Pageable;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 客户数据获取实现层
 */
@Service
public class BaseCustomServiceImpl implements BaseCustomService {

    /**
     * 岗位:商务、售前、交付
     */
    private static final String STATION_BUS = "01";
    private static final String STATION_PRE = "02";
    private static final String STATION_DEL = "03";

    @Resource
    private TCrmCustomerMapper tCrmCustomerMapper;
    @Resource
    private TCrmProjectMapper tCrmProjectMapper;
    @Resource
    private TCrmLinkmanMapper tCrmLinkmanMapper;
    @Resource
    private TCrmMeetingRecordMapper tCrmMeetingRecordMapper;
    @Resource
    private TSysCodeMapper tSysCodeMapper;
    @Resource
    private TSysEmployeeMapper tSysEmployeeMapper;

    /**
     * Returns the cid of the first child of cached code "00003", or 0 when that node is missing or
     * has no children; getLen counts a null childList as 0, so null and empty lists both take the
     * early return.
     */
    @Override
    public int queryFirstTreeId() {
        SysCodeVo sysCode = SysCodeCache.getSysCode("00003");
        if (null == sysCode || CommonUtil.getLen(sysCode.getChildList()) == 0) {
            return 0;
        }
        // Which child is first depends on the order in which SysCodeCache built childList.
        return sysCode.getChildList().get(0).getCid();
    }

    @Override
    public int createCustomer(TCrmCustomer tCrmCustomer) {
        return tCrmCustomerMapper.insert(tCrmCustomer);
    }

    /**
     * Selective update: fields left null on the argument keep their stored values, so this cannot
     * set a column to null.
     */
    @Override
    public int updateCustomer(TCrmCustomer tCrmCustomer) {
        return tCrmCustomerMapper.updateByPrimaryKeySelective(tCrmCustomer);
    }

    @Override
    public TCrmCustomer findCustById(Integer id) {
        return tCrmCustomerMapper.selectByPrimaryKey(id);
    }

    @Override
    public int delCustomerById(Integer id) {
        return tCrmCustomerMapper.deleteByPrimaryKey(id);
    }

    @Override
    public List<TCrmProject> getProjectList() {
        return tCrmProjectMapper.selectAll();
    }

    @Override
    public int delProjectById(int id) {
        return tCrmProjectMapper.deleteByPrimaryKey(id);
    }

    @Override
    public TCrmProject findProjectById(int id) {
        return tCrmProjectMapper.selectByPrimaryKey(id);
    }

    @Override
    public int updateProject(TCrmProject tCrmProject) {
        return tCrmProjectMapper.updateByPrimaryKeySelective(tCrmProject);
    }

    @Override
    public int createProject(TCrmProject tCrmProject) {
        return tCrmProjectMapper.insert(tCrmProject);
    }

    /**
     * Runs the same query as queryLinkmanList, with both queryLinkmanVo filters null;
     * PageableAspect turns it into one page.
     */
    @Override
    @Pageable
    public void getLinkmanList(Page<TCrmLinkmanVo> page) {
        page.setResults(tCrmLinkmanMapper.queryLinkmanVo(null, null));
    }

    @Override
    public int delLinkmanById(int id) {
        return tCrmLinkmanMapper.deleteByPrimaryKey(id);
    }

    @Override
    public TCrmLinkman findLinkmanById(int id) {
        return tCrmLinkmanMapper.selectByPrimaryKey(id);
    }

    @Override
    public int updateLinkman(TCrmLinkman tCrmLinkman) {
        return tCrmLinkmanMapper.updateByPrimaryKeySelective(tCrmLinkman);
    }

    /**
     * proId overwrites any pid already on tCrmLinkman before the insert.
     */
    @Override
    public int createLinkman(TCrmLinkman tCrmLinkman, Integer proId, UserInfo userInfo) {
        tCrmLinkman.setPid(proId);
        return tCrmLinkmanMapper.insert(tCrmLinkman);
    }

    /**
     * The probe holds only pid; tk.mybatis select turns a probe's non-null fields into equality
     * conditions, and no order is requested.
     */
    @Override
    public List<TSysCode> getProvince(int groupId) {
        TSysCode code = new TSysCode();
        code.setPid(groupId);
        return tSysCodeMapper.select(code);
    }

    @Override
    public TSysCode getName(int codeId) {
        return tSysCodeMapper.selectByPrimaryKey(codeId);
    }

    @Override
    @Pageable
    public void queryProjectList(Page<TCrmProjectVo> page) {
        page.setResults(tCrmProjectMapper.queryProjectVo(null));
    }

    /**
     * Differs from queryProjectList only by passing id to queryProjectVo instead of null.
     */
    @Override
    @Pageable
    public void queryProjectListById(Page<TCrmProjectVo> page, Integer id) {
        page.setResults(tCrmProjectMapper.queryProjectVo(id));
    }

    @Override
    @Pageable
    public void queryLinkmanList(Page<TCrmLinkmanVo> page) {
        page.setResults(tCrmLinkmanMapper.queryLinkmanVo(null, null));
    }

    /**
     * queryLinkmanVo takes two filters: this sets the first to id and leaves the second null,
     * while queryLinkmanListByPid does the reverse.
     */
    @Override
    @Pageable
    public void queryLinkmanListById(Page<TCrmLinkmanVo> page, Integer id) {
        page.setResults(tCrmLinkmanMapper.queryLinkmanVo(id, null));
    }

    @Override
    @Pageable
    public void queryMeetingListById(Page<TCrmMeetingRecord> page, Integer id) {
        // Meeting records whose cid equals id, oldest mtime first; the order clause is raw SQL
        // text, so mtime must be a real column name.
        Example example = new Example(TCrmMeetingRecord.class);
        example.createCriteria().andEqualTo("cid", id);
        example.setOrderByClause("mtime asc");
        page.setResults(tCrmMeetingRecordMapper.selectByExample(example));
    }

    @Override
    @Pageable
    public void queryLinkmanListByPid(Page<TCrmLinkmanVo> page, Integer pid) {
        page.setResults(tCrmLinkmanMapper.queryLinkmanVo(null, pid));
    }

    @Override
    @Pageable
    public void queryMeetingListByPid(Page<TCrmMeetingRecord> page, Integer pid, Integer cid) {
        Example example = new Example(TCrmMeetingRecord.class);
        // Both conditions are ANDed: a row must match cid and pid at once.
        example.createCriteria().andEqualTo("cid", cid).andEqualTo("pid", pid);
        example.setOrderByClause("mtime asc");
        page.setResults(tCrmMeetingRecordMapper.selectByExample(example));
    }

    @Override
    public List<TCrmLinkman> queryLinkmanListByName(TCrmLinkman tCrmLinkman) {
        Example example = new Example(TCrmLinkman.class);
        // replaceNullStr keeps a null name from being appended as the text null; name Li gives the
        // pattern %Li%.
        example.createCriteria().andLike("name", "%" + CommonUtil.replaceNullStr(tCrmLinkman.getName()) + "%");
        return tCrmLinkmanMapper.selectByExample(example);
    }

    /**
     * Unlike addTree, this does not call SysCodeCache.init.
     */
    @Override
    public int delTree(int id) {
        return tSysCodeMapper.deleteByPrimaryKey(id);
    }

    @Override
    public TSysCode addTree(TSysCode tSysCode) {
        tSysCodeMapper.insert(tSysCode);
        // Reloading after insert lets cache readers such as queryFirstTreeId see the new node; the
        // return value is the same object passed in.
        SysCodeCache.init();
        return tSysCode;
    }

    @Override
    public List<TCrmCustomer> queryAllCust() {
        return tCrmCustomerMapper.selectAll();
    }

    @Override
    public List<TSysEmployee> getBusLeader() {
        // getPreLeader and getDelLeader follow the same pattern with STATION_PRE and STATION_DEL.
        return selectByStation(STATION_BUS, null);
    }

    @Override
    public List<TSysEmployee> getBusLeaderByName(TSysEmployee traffEmployee) {
        // A null ename on the argument skips the name filter, giving every STATION_BUS employee,
        // just like getBusLeader.
        return selectByStation(STATION_BUS, traffEmployee.getEname());
    }

    @Override
    public List<TSysEmployee> getPreLeader() {
        return selectByStation(STATION_PRE, null);
    }

    @Override
    public List<TSysEmployee> getDelLeader() {
        return selectByStation(STATION_DEL, null);
    }

    @Override
    public List<TCrmProject> queryAllPro() {
        return tCrmProjectMapper.selectAll();
    }

    /**
     * 按岗位查询员工,给出姓名时按姓名模糊查询
     */
    private List<TSysEmployee> selectByStation(String station, String ename) {
        Example example = new Example(TSysEmployee.class);
        Example.Criteria criteria = example.createCriteria();
        criteria.andEqualTo("station", station);
        // Only null skips the name filter: an empty ename still adds a LIKE condition, which rows
        // with a null ename fail.
        if (null != ename) {
            // ename Wang gives %Wang%, matching names that contain it anywhere.
            criteria.andLike("ename", "%" + ename + "%");
        }
        return tSysEmployeeMapper.selectByExample(example);
    }
}
