/*
 * Link row for table t_sys_user_ref_role pairing uid with rid; lacking key and generated-value
 * annotations, it needs both fields set before insert.
 */
package com.zenronix.traffic.crm.entity;

import javax.persistence.Table;

/**
 * 用户与角色关联
 */
@Table(name = "t_sys_user_ref_role")
public class TSysUserRefRole {
    private Integer uid;
    private Integer rid;

    public Integer getUid() {
        return uid;
    }

    public void setUid(Integer uid) {
        this.uid = uid;
    }

    public Integer getRid() {
        return rid;
    }

    public void setRid(Integer rid) {
        this.rid = rid;
    }
}
