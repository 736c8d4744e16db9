/*
 * Maps a row of t_crm_meeting_record, keyed by a generated id, with Integer cid and pid, a Date
 * mtime and two string columns.
 */
package com.zenronix.traffic.crm.entity;

import java.util.Date;

import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 交往记录
 */
@Table(name = "t_crm_meeting_record")
public class TCrmMeetingRecord {
    /**
     * The JDBC generator fills id from the database-generated key after insert.
     */
    @Id
    @GeneratedValue(generator = "JDBC")
    private Integer id;
    private Integer cid;
    private Integer pid;
    private Date mtime;
    /**
     * Held as one string; nothing in this class parses it.
     */
    private String peer;
    /**
     * A String, not a boolean, so it holds whatever text callers write. It maps from an is_delete
     * column under the camel-case setting.
     */
    private String isDelete;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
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

    public Date getMtime() {
        return mtime;
    }

    public void setMtime(Date mtime) {
        this.mtime = mtime;
    }

    public String getPeer() {
        return peer;
    }

    public void setPeer(String peer) {
        this.peer = peer;
    }

    public String getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }
}
