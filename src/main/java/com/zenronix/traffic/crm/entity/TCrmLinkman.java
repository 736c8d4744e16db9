/*
 * Maps a row of t_crm_linkman, keyed by a generated lid. TCrmLinkmanMapper provides the standard
 * operations on it and also queryLinkmanVo, which filters by cid and pid and returns TCrmLinkmanVo
 * rows rather than this type.
 */
package com.zenronix.traffic.crm.entity;

import java.util.Date;

import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 联系人
 */
@Table(name = "t_crm_linkman")
public class TCrmLinkman {
    /**
     * The JDBC generator copies the database-generated key into lid after insert, so lid stays
     * null on a new object.
     */
    @Id
    @GeneratedValue(generator = "JDBC")
    private Integer lid;
    /**
     * cid, pid and aid are Integer, so null means no value. This class enforces no link to other
     * rows.
     */
    private Integer cid;
    private Integer pid;
    private Integer aid;
    private String name;
    private String sex;
    private String dept;
    /**
     * Under the underscore-to-camel-case setting, this field is filled from a super_dept column.
     */
    private String superDept;
    private String post;
    private String creator;
    /**
     * The Date getters return the stored instance rather than a copy.
     */
    private Date createtime;
    private String modifier;
    private Date modifytime;

    public Integer getLid() {
        return lid;
    }

    public void setLid(Integer lid) {
        this.lid = lid;
    }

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

    public Integer getAid() {
        return aid;
    }

    public void setAid(Integer aid) {
        this.aid = aid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getDept() {
        return dept;
    }

    public void setDept(String dept) {
        this.dept = dept;
    }

    public String getSuperDept() {
        return superDept;
    }

    public void setSuperDept(String superDept) {
        this.superDept = superDept;
    }

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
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
