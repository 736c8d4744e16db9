/*
 * Adds four fields to TSysEmployee so one object can carry a row plus extra text and two dates;
 * listEmpByPage takes this type as both filter and result.
 */
package com.zenronix.traffic.crm.vo;

import com.zenronix.traffic.crm.entity.TSysEmployee;

import java.util.Date;

/**
 * 员工查询条件及显示名称
 */
public class EmployeeVo extends TSysEmployee {
    private String deptName;
    private String statName;
    /**
     * startDate and endDate are separate nullable Dates; nothing here checks that one precedes the
     * other.
     */
    private Date startDate;
    private Date endDate;

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getStatName() {
        return statName;
    }

    public void setStatName(String statName) {
        this.statName = statName;
    }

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
