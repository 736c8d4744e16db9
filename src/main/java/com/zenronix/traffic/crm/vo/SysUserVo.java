/*
 * Extends TSysUser with one text field, roleids, so account and role data travel as one object.
 */
package com.zenronix.traffic.crm.vo;

import com.zenronix.traffic.crm.entity.TSysUser;

/**
 * 账号及其角色
 */
public class SysUserVo extends TSysUser {
    private String roleids;

    public String getRoleids() {
        return roleids;
    }

    public void setRoleids(String roleids) {
        this.roleids = roleids;
    }
}
