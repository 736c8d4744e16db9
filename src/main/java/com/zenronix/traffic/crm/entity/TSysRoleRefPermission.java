/*
 * Link row for table t_sys_role_ref_permission pairing rid with id; it has no key or
 * generated-value annotation, so callers set both fields.
 */
package com.zenronix.traffic.crm.entity;

import javax.persistence.Table;

/**
 * 角色与权限关联
 */
@Table(name = "t_sys_role_ref_permission")
public class TSysRoleRefPermission {
    private Integer rid;
    private Integer id;

    public Integer getRid() {
        return rid;
    }

    public void setRid(Integer rid) {
        this.rid = rid;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
