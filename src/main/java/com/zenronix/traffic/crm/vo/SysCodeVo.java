/*
 * Dictionary node with cid, pid, code, name and a childList of nested nodes; BaseCustomServiceImpl
 * reads one from SysCodeCache.
 */
package com.zenronix.traffic.crm.vo;

import java.util.List;

/**
 * 字典节点
 */
public class SysCodeVo {
    private Integer cid;
    private Integer pid;
    private String code;
    private String name;
    /**
     * Unlike PermissMenu's children, childList starts null, so readers must handle null as well as
     * empty, as queryFirstTreeId does through getLen.
     */
    private List<SysCodeVo> childList;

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

    public List<SysCodeVo> getChildList() {
        return childList;
    }

    public void setChildList(List<SysCodeVo> childList) {
        this.childList = childList;
    }
}
