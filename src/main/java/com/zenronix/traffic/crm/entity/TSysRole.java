/*
 * Row class for table t_sys_role: a generated integer key, rname, rdesc and creator/modifier audit
 * fields, each with a plain getter and setter that does no checking.
 */
package com.zenronix.traffic.crm.entity;

import java.util.Date;

import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 角色
 */
@Table(name = "t_sys_role")
public class TSysRole {
    /**
     * rid stays null until insert; generator JDBC makes tk.mybatis read the database-generated key
     * back into it afterwards.
     */
    @Id
    @GeneratedValue(generator = "JDBC")
    private Integer rid;
    private String rname;
    private String rdesc;
    private String creator;
    /**
     * Audit times are java.util.Date values that nothing in this class fills, so callers set
     * creator, createtime, modifier and modifytime.
     */
    private Date createtime;
    private String modifier;
    private Date modifytime;

    public Integer getRid() {
        return rid;
    }

    public void setRid(Integer rid) {
        this.rid = rid;
    }

    public String getRname() {
        return rname;
    }

    public void setRname(String rname) {
        this.rname = rname;
    }

    public String getRdesc() {
        return rdesc;
    }

    public void setRdesc(String rdesc) {
        this.rdesc = rdesc;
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
