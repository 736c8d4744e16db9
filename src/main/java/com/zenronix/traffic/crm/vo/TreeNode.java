/*
 * Plain tree node: text fields with a parent code pcode, a level, three flags and a checkbox
 * value, with children of the same type. No method links a node to its parent or checks that level
 * matches its depth.
 */
package com.zenronix.traffic.crm.vo;

import java.util.List;

/**
 * 树节点
 */
public class TreeNode {
    private String id;
    /**
     * pid is an Integer and may be null, while pcode is text; nothing here keeps the two in step.
     */
    private Integer pid;
    private String name;
    private String alias;
    private String code;
    private String pcode;
    private String type;
    /**
     * level is a primitive int, so a node never given one reads as 0.
     */
    private int level;
    /**
     * spread, checked and flag are primitives that read false until set.
     */
    private boolean spread;
    private boolean checked;
    private boolean flag;
    private String checkboxValue;
    /**
     * children starts null, unlike PermissMenu, so a leaf may hold null or an empty list.
     */
    private List<TreeNode> children;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getPid() {
        return pid;
    }

    public void setPid(Integer pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Boolean getters use the get prefix, which JavaBeans also accepts for boolean properties.
     */
    public boolean getSpread() {
        return spread;
    }

    public void setSpread(boolean spread) {
        this.spread = spread;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean getFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getCheckboxValue() {
        return checkboxValue;
    }

    public void setCheckboxValue(String checkboxValue) {
        this.checkboxValue = checkboxValue;
    }

    public List<TreeNode> getChildren() {
        return children;
    }

    public void setChildren(List<TreeNode> children) {
        this.children = children;
    }
}
