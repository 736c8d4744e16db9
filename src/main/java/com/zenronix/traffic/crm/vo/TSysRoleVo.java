/*
 * Extends TSysRole with startDate and endDate so one object carries a role row and a date range;
 * both are nullable and their order is not checked.
 */
package com.zenronix.traffic.crm.vo;

import com.zenronix.traffic.crm.entity.TSysRole;

import java.util.Date;

/**
 * 角色查询条件
 */
public class TSysRoleVo extends TSysRole {
    private Date startDate;
    private Date endDate;

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }
}
