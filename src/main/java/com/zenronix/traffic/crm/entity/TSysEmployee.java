/*
 * Maps a row of t_sys_employee, keyed by a generated eid and holding a separate string eno.
 * TSysEmployeeMapper takes eno values in selectByLeaderEno, and
 * TCrmMeetingRecordMapper.queryPeerName takes them under the key eno, so lookups there use eno,
 * not eid.
 */
package com.zenronix.traffic.crm.entity;

import java.util.Date;

import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 员工
 */
@Table(name = "t_sys_employee")
public class TSysEmployee {
    /**
     * The JDBC generator copies the database-generated key into eid after insert.
     */
    @Id
    @GeneratedValue(generator = "JDBC")
    private Integer eid;
    private String eno;
    private String ename;
    private String dno;
    private String sex;
    private String station;
    /**
     * Under the underscore-to-camel-case setting, upperLeader and upperLeaderLink are filled from
     * upper_leader and upper_leader_link.
     */
    private String upperLeader;
    private String upperLeaderLink;
    private String creator;
    /**
     * The Date getters return the stored instance rather than a copy.
     */
    private Date createtime;
    private String modifier;
    private Date modifytime;

    public Integer getEid() {
        return eid;
    }

    public void setEid(Integer eid) {
        this.eid = eid;
    }

    public String getEno() {
        return eno;
    }

    public void setEno(String eno) {
        this.eno = eno;
    }

    public String getEname() {
        return ename;
    }

    public void setEname(String ename) {
        this.ename = ename;
    }

    public String getDno() {
        return dno;
    }

    public void setDno(String dno) {
        this.dno = dno;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getStation() {
        return station;
    }

    public void setStation(String station) {
        this.station = station;
    }

    public String getUpperLeader() {
        return upperLeader;
    }

    public void setUpperLeader(String upperLeader) {
        this.upperLeader = upperLeader;
    }

    public String getUpperLeaderLink() {
        return upperLeaderLink;
    }

    public void setUpperLeaderLink(String upperLeaderLink) {
        this.upperLeaderLink = upperLeaderLink;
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
