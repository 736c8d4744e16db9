/*
 * Extends TCrmExtApply with one String, listLinkmans, so linkman data rides along as text rather
 * than a list.
 */
package com.zenronix.traffic.crm.vo;

import com.zenronix.traffic.crm.entity.TCrmExtApply;

/**
 * 申请及关联的联系人
 */
public class TCrmExtApplyVo extends TCrmExtApply {
    private String listLinkmans;

    public String getListLinkmans() {
        return listLinkmans;
    }

    public void setListLinkmans(String listLinkmans) {
        this.listLinkmans = listLinkmans;
    }
}
