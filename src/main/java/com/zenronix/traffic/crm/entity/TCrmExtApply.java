/*
 * Maps a row of t_crm_ext_apply, keyed by a generated aid. It holds a cid plus strings whose names
 * match fields of TCrmCustomer and TCrmProject, such as cname, addr, region, province, unitType
 * and stage. Nothing in this class links, copies or checks them against those entities.
 */
package com.zenronix.traffic.crm.entity;

import java.util.Date;

import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 申请
 */
@Table(name = "t_crm_ext_apply")
public class TCrmExtApply {
    /**
     * The JDBC generator fills aid from the database-generated key after insert, so aid stays null
     * before then.
     */
    @Id
    @GeneratedValue(generator = "JDBC")
    private Integer aid;
    private String atype;
    /**
     * A plain Integer column that may be null. No relation to another table is declared here.
     */
    private Integer cid;
    private String cname;
    private String pname;
    private String addr;
    private String region;
    /**
     * This field is named source, while TCrmCustomer names its field resource. Copying properties
     * by name between the two therefore skips this one.
     */
    private String source;
    private String province;
    /**
     * Under the underscore-to-camel-case setting, this field is filled from unit_type, and
     * likewise cooperOther from cooper_other and winRole from win_role.
     */
    private String unitType;
    private String stage;
    /**
     * Stage and status are free strings, and this class keeps no list of allowed values.
     */
    private String status;
    /**
     * extend1 and extend2 are untyped extra string columns with no rule attached in this class.
     */
    private String extend1;
    private String extend2;
    private String cooperOther;
    private String winRole;
    private String extOwner;
    /**
     * applyNo and applyName are strings stored next to applyTime. Nothing here fills them; they
     * are set only through the setters.
     */
    private String applyNo;
    private String applyName;
    /**
     * The getter returns the stored Date itself, not a copy.
     */
    private Date applyTime;

    public Integer getAid() {
        return aid;
    }

    public void setAid(Integer aid) {
        this.aid = aid;
    }

    public String getAtype() {
        return atype;
    }

    public void setAtype(String atype) {
        this.atype = atype;
    }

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

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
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

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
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

    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getExtend1() {
        return extend1;
    }

    public void setExtend1(String extend1) {
        this.extend1 = extend1;
    }

    public String getExtend2() {
        return extend2;
    }

    public void setExtend2(String extend2) {
        this.extend2 = extend2;
    }

    public String getCooperOther() {
        return cooperOther;
    }

    public void setCooperOther(String cooperOther) {
        this.cooperOther = cooperOther;
    }

    public String getWinRole() {
        return winRole;
    }

    public void setWinRole(String winRole) {
        this.winRole = winRole;
    }

    public String getExtOwner() {
        return extOwner;
    }

    public void setExtOwner(String extOwner) {
        this.extOwner = extOwner;
    }

    public String getApplyNo() {
        return applyNo;
    }

    public void setApplyNo(String applyNo) {
        this.applyNo = applyNo;
    }

    public String getApplyName() {
        return applyName;
    }

    public void setApplyName(String applyName) {
        this.applyName = applyName;
    }

    public Date getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(Date applyTime) {
        this.applyTime = applyTime;
    }
}
