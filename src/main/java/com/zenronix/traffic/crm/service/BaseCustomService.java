package com.zenronix.traffic.crm.service;

import com.zenronix.traffic.crm.entity.TCrmCustomer;
import com.zenronix.traffic.crm.entity.TCrmLinkman;
import com.zenronix.traffic.crm.entity.TCrmMeetingRecord;
import com.zenronix.traffic.crm.entity.TCrmProject;
import com.zenronix.traffic.crm.entity.TSysCode;
import com.zenronix.traffic.crm.entity.TSysEmployee;
import com.zenronix.traffic.crm.vo.TCrmLinkmanVo;
import com.zenronix.traffic.crm.vo.TCrmProjectVo;
import com.zenronix.traffic.crm.vo.UserInfo;
import com.zenronix.traffic.tafa.daf.page.Page;
import com.zenronix.traffic.tafa.daf.page.annotion.Pageable;

import java.util.List;

/**
 * 客户数据获取接口层
 */
public interface BaseCustomService {


    /**
     * 获取一级树的id
     * @return
     */
    int queryFirstTreeId();

    /**
     * 新建客户
     * @param tCrmCustomer
     * @return
     */
    int createCustomer(TCrmCustomer tCrmCustomer);

    /**
     * 更新客户
     * @param tCrmCustomer
     * @return
     */
    int updateCustomer(TCrmCustomer tCrmCustomer);

    /**
     * 查询客户
     * @param id
     * @return
     */
    TCrmCustomer findCustById(Integer id);

    /**
     * 删除客户
     * @param id
     * @return
     */
    int delCustomerById(Integer id);


    /**
     * 获取项目list
     * @return
     */
    List<TCrmProject> getProjectList();

    /**
     * 删除项目
     * @return
     */
    int delProjectById(int id);

    /**
     * 查找项目
     * @param id
     * @return
     */
    TCrmProject findProjectById(int id);

    /**
     * 更新项目
     * @param tCrmProject
     * @return
     */
    int updateProject(TCrmProject tCrmProject);

    /**
     * 新建项目
     * @param tCrmProject
     * @return
     */
    int createProject(TCrmProject tCrmProject);

    /**
     * 获取联系人list
     * @param page
     */
    void getLinkmanList(Page<TCrmLinkmanVo> page);

    /**
     * 删除联系人
     * @return
     */
    int delLinkmanById(int id);

    /**
     * 查找联系人
     * @param id
     * @return
     */
    TCrmLinkman findLinkmanById(int id);

    /**
     * 更新联系人
     * @param tCrmLinkman
     * @return
     */
    int updateLinkman(TCrmLinkman tCrmLinkman);

    /**
     * 新建联系人
     * @param tCrmLinkman
     * @return
     */
    int createLinkman(TCrmLinkman tCrmLinkman, Integer proId, UserInfo userInfo);

    /**
     * 获取参数表中的某个分组中的所有数据
     * @param groupId
     * @return
     */
    List<TSysCode> getProvince(int groupId);

    /**
     * 获取参数表中的单个数据
     * @param codeId
     * @return
     */
    TSysCode getName(int codeId);

    /**
     * 分页获取项目
     * @param page
     */
    @Pageable
    void queryProjectList(Page<TCrmProjectVo> page);

    /**
     * 分页根据客户获取项目
     * @param page
     * @param id
     */
    @Pageable
    void queryProjectListById(Page<TCrmProjectVo> page, Integer id);

    /**
     * 分页获取联系人
     * @param page
     */
    @Pageable
    void queryLinkmanList(Page<TCrmLinkmanVo> page);

    /**
     * Paged contact list filtered by id; the page is filled in place rather than returned.
     */
    @Pageable
    void queryLinkmanListById(Page<TCrmLinkmanVo> page, Integer id);

    /**
     * Paged meeting records filtered by id, filled into the given page.
     */
    @Pageable
    void queryMeetingListById(Page<TCrmMeetingRecord> page, Integer id);

    /**
     * Paged contact list filtered by pid, kept separate from the by-id query above.
     */
    @Pageable
    void queryLinkmanListByPid(Page<TCrmLinkmanVo> page, Integer pid);

    /**
     * Paged meeting records filtered by both pid and cid; like the other paged queries, results go
     * into the given page, since the method returns nothing.
     */
    @Pageable
    void queryMeetingListByPid(Page<TCrmMeetingRecord> page, Integer pid, Integer cid);

    List<TCrmLinkman> queryLinkmanListByName(TCrmLinkman tCrmLinkman);

    /**
     * 删除参数表信息
     * @param id
     * @return
     */
    int delTree(int id);

    /**
     * 添加参数表信息
     * @param tSysCode
     * @return
     */
    TSysCode addTree(TSysCode tSysCode);

    /**
     * 获取所有客户信息
     * @return
     */
    List<TCrmCustomer> queryAllCust();

    /**
     * @Description:获取商务负责人list
     */
    List<TSysEmployee> getBusLeader();

    /**
     * Filtered variant of getBusLeader that takes its criteria from the given employee object;
     * unpaged, so all matches are returned at once.
     */
    List<TSysEmployee> getBusLeaderByName(TSysEmployee traffEmployee);

    /**
     * @Description:获取售前负责人list
     */
    List<TSysEmployee> getPreLeader();


    /**
     * @Description:获取产品交付负责人list
     */
    List<TSysEmployee> getDelLeader();

    /**
     * 获取项目list
     * @return
     */
    List<TCrmProject> queryAllPro();

}
