/*
 * Maps a row of t_sys_permission, keyed by a generated id. It carries string columns code, pcode,
 * title, type, url and icon plus audit fields, and this class checks none of them.
 */
package com.zenronix.traffic.crm.entity;

import java.util.Date;

import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 权限
 */
@Table(name = "t_sys_permission")
public class TSysPermission {
    /**
     * The JDBC generator fills id from the database-generated key after insert.
     */
    @Id
    @GeneratedValue(generator = "JDBC")
    private Integer id;
    private String code;
    /**
     * A plain string; nothing in this class ties it to the code of another row.
     */
    private String pcode;
    private String title;
    private String type;
    private String url;
    private String icon;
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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPcode() {
        return pcode;
    }

    public void setPcode(String pcode) {
        this.pcode = pcode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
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
