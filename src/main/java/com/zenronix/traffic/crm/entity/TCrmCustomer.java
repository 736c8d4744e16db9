/*
 * Maps a row of t_crm_customer to a bean, one getter and setter pair per column. The key cid comes
 * from the database on insert. The other columns are plain strings and dates, and this class
 * checks none of them.
 */
package com.zenronix.traffic.crm.entity;

import java.util.Date;

import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 客户
 */
@Table(name = "t_crm_customer")
public class TCrmCustomer {
    /**
     * The JDBC generator copies the database-generated key back into cid after insert, so cid
     * stays null on a new object until then.
     */
    @Id
    @GeneratedValue(generator = "JDBC")
    private Integer cid;
    private String cname;
    private String addr;
    private String region;
    private String resource;
    private String province;
    /**
     * Under the underscore-to-camel-case setting, a unit_type column fills this field.
     */
    private String unitType;
    private String creator;
    /**
     * The getter returns the stored Date itself, so a caller that changes it also changes this
     * entity.
     */
    private Date createtime;
    private String modifier;
    private Date modifytime;

    public Integer getCid() {
        return cid;
    }

    public void setCid(Integer cid) {
        this.cid = cid;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getUnitType() {
        return unitType;
    }

    public void setUnitType(String unitType) {
        this.unitType = unitType;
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
