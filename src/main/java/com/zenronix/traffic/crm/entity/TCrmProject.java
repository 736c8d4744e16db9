/*
 * Maps a row of t_crm_project, keyed by a generated pid and holding a cid.
 * TCrmProjectMapper.queryProjectVo reads these rows together with stage names, filtered by cid or
 * unfiltered when cid is null.
 */
package com.zenronix.traffic.crm.entity;

import java.util.Date;

import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 项目
 */
@Table(name = "t_crm_project")
public class TCrmProject {
    /**
     * The JDBC generator copies the database-generated key into pid after insert.
     */
    @Id
    @GeneratedValue(generator = "JDBC")
    private Integer pid;
    private Integer cid;
    /**
     * Under the underscore-to-camel-case setting, shortName and fullName are filled from
     * short_name and full_name.
     */
    private String shortName;
    private String fullName;
    /**
     * A plain string; this class does not check it against any list of stages.
     */
    private String stage;
    private String creator;
    /**
     * The Date getters return the stored instance, not a copy.
     */
    private Date createtime;
    private String modifier;
    private Date modifytime;

    public Integer getPid() {
        return pid;
    }

    public void setPid(Integer pid) {
        this.pid = pid;
    }

    public Integer getCid() {
        return cid;
    }

    public void setCid(Integer cid) {
        this.cid = cid;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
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
