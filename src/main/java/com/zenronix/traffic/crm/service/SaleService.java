/*
 * Declares the sales operations for customers, contacts, projects and external applications.
 * Lookups return code lists or employees as JSON text. Save and edit calls return either the
 * stored id as a string or the stored entity. Further calls read application and project details
 * and record an approval. SaleServiceImple is the implementation.
 */
package com.zenronix.traffic.crm.service;

import com.zenronix.traffic.crm.entity.TCrmCustomer;
import com.zenronix.traffic.crm.entity.TCrmExtApply;
import com.zenronix.traffic.crm.entity.TCrmExtCust;
import com.zenronix.traffic.crm.entity.TCrmLinkman;
import com.zenronix.traffic.crm.entity.TCrmProject;
import com.zenronix.traffic.crm.entity.TSysEmployee;
import com.zenronix.traffic.crm.vo.TCrmExtApplyVo;

import java.util.List;

public interface SaleService {
    public String getSex();
    public String getCustomerSource();
    public String getCustomerArea();
    public String getCustomerCategory();
    public String getDept();
    public String getSuperDept();
    public String getPost();
    public String saveCustomerInfo(TCrmCustomer tCrmCustomer);
    public TCrmExtCust saveTCrmExtCust(TCrmExtCust tCrmExtCust);
    public String saveTCrmExtApplyInfo(TCrmExtApplyVo tCrmExtApply);
    public String getApprMan();
    public String getItemStage();
    public String getExtImport();
    public String getExtTheme();
    public TCrmExtCust getTCrmExtCust(Integer extcustid);
    public TCrmLinkman saveLinkManInfo(TCrmLinkman tCrmLinkman);
    /**
     * Takes a comma-separated id string; the implementation deletes the linkman rows whose lid is
     * in it.
     */
    public boolean delTCrmExtCust(String checkids);
    public String editTCrmLinkman(Integer checkid);
    public TCrmExtCust editTCrmExtCustInfo(TCrmExtCust tCrmExtCust);
    public String saveTCrmProject(TCrmProject tCrmProject);
    public List<Object> getApplyDetail(int aid);
    public boolean approval(TCrmExtApply tCrmExtApply);
    public TCrmProject getProDetail(int pid);
    public List<TSysEmployee> getAllEmp();
}
