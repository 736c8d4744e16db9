/*
 * Maps a row of t_crm_ext_cust, keyed by a generated id. Its sex, dept, superDept and post fields
 * share names with TCrmLinkman's. Unlike TCrmLinkman, it holds no name and no cid, pid or aid.
 */
package com.zenronix.traffic.crm.entity;

import java.util.Date;

import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 客户扩展联系人
 */
@Table(name = "t_crm_ext_cust")
public class TCrmExtCust {
    /**
     * The JDBC generator copies the database-generated key into id after insert.
     */
    @Id
    @GeneratedValue(generator = "JDBC")
    private Integer id;
    private String sex;
    private String dept;
    /**
     * Under the underscore-to-camel-case setting, this field is filled from a super_dept column.
     */
    private String superDept;
    private String post;
    private String extend1;
    private String creator;
    /**
     * The Date getters return the stored instance, so changes made by a caller reach this entity.
     */
    private Date createtime;
    private String modifier;
    private Date modifytime;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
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

    public String getExtend1() {
        return extend1;
    }

    public void setExtend1(String extend1) {
        this.extend1 = extend1;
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
