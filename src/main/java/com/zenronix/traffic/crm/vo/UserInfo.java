/*
 * Holds eno, ename and perCodeList, a list of strings; the list starts null and setPerCodeList
 * stores the caller's list object itself, not a copy.
 */
package com.zenronix.traffic.crm.vo;

import java.util.List;

/**
 * 登录用户信息
 */
public class UserInfo {
    private String eno;
    private String ename;
    private List<String> perCodeList;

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

    public List<String> getPerCodeList() {
        return perCodeList;
    }

    public void setPerCodeList(List<String> perCodeList) {
        this.perCodeList = perCodeList;
    }
}
