/*
 * Maps a row of t_sys_code, the table SysCodeCache loads in full. The cache reads cid, pid, code
 * and name and orders rows by sequence, then cid. It does not read category, type or the audit
 * columns.
 */
package com.zenronix.traffic.crm.entity;

import java.util.Date;

import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 字典表,系统编码
 */
@Table(name = "t_sys_code")
public class TSysCode {
    /**
     * The JDBC generator fills cid after insert. SysCodeCache uses cid as the node key and as the
     * target of removeSysCode.
     */
    @Id
    @GeneratedValue(generator = "JDBC")
    private Integer cid;
    /**
     * SysCodeCache treats a pid of zero, as judged by CommonUtil.replaceNullInt, as a group root.
     * Any other value is looked up as a parent's cid.
     */
    private Integer pid;
    /**
     * On a root this is the group key, and on other rows it is the value getCodeText matches with
     * equals, so case matters.
     */
    private String code;
    private String name;
    private String category;
    /**
     * Used only for ordering. Rows with equal sequence fall back to cid order.
     */
    private Integer sequence;
    private String type;
    private String creator;
    private Date createtime;
    private String modifier;
    private Date modifytime;

    public Integer getCid() {
        return cid;
    }

    public void setCid(Integer cid) {
        this.cid = cid;
    }

    public Integer getPid() {
        return pid;
    }

    public void setPid(Integer pid) {
        this.pid = pid;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public Integer getSequence() {
        return sequence;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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
