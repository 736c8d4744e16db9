/*
 * Account row for table t_sys_user; its getters and setters copy values with no checks, so the
 * formats of upass, ustatus and firstLogin are set by callers and the table.
 */
package com.zenronix.traffic.crm.entity;

import java.util.Date;

import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 用户账号
 */
@Table(name = "t_sys_user")
public class TSysUser {
    /**
     * uid stays null until insert; generator JDBC makes tk.mybatis write the database-generated
     * key back into it.
     */
    @Id
    @GeneratedValue(generator = "JDBC")
    private Integer uid;
    private String uname;
    private String upass;
    private Integer eid;
    /**
     * ustatus is an Integer, so an unset status is null rather than 0.
     */
    private Integer ustatus;
    /**
     * firstLogin is text rather than boolean, so which values mean what is decided outside this
     * class.
     */
    private String firstLogin;
    private String creator;
    /**
     * Audit times are java.util.Date and stay null until a caller sets them.
     */
    private Date createtime;
    private String modifier;
    private Date modifytime;

    public Integer getUid() {
        return uid;
    }

    public void setUid(Integer uid) {
        this.uid = uid;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getUpass() {
        return upass;
    }

    public void setUpass(String upass) {
        this.upass = upass;
    }

    public Integer getEid() {
        return eid;
    }

    public void setEid(Integer eid) {
        this.eid = eid;
    }

    public Integer getUstatus() {
        return ustatus;
    }

    public void setUstatus(Integer ustatus) {
        this.ustatus = ustatus;
    }

    public String getFirstLogin() {
        return firstLogin;
    }

    public void setFirstLogin(String firstLogin) {
        this.firstLogin = firstLogin;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public Date getCreatetime() {
        return createtime;
    }

    public void setCreatetime(Date createtime) {
        this.createtime = createtime;
    }

    public String getModifier() {
        return modifier;
    }

    public void setModifier(String modifier) {
        this.modifier = modifier;
    }

    public Date getModifytime() {
        return modifytime;
    }

    public void setModifytime(Date modifytime) {
        this.modifytime = modifytime;
    }
}
