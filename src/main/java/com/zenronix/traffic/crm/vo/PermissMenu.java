/*
 * Menu node with title, icon, href and a spread flag, nesting through a children list of the same
 * type, so a menu tree can be any depth.
 */
package com.zenronix.traffic.crm.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜单
 */
public class PermissMenu {
    private String title;
    private String icon;
    private String href;
    private boolean spread;
    /**
     * Starts as an empty list, so a leaf has no children rather than null; setChildren can still
     * store null.
     */
    private List<PermissMenu> children = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public boolean getSpread() {
        return spread;
    }

    public void setSpread(boolean spread) {
        this.spread = spread;
    }

    public List<PermissMenu> getChildren() {
        return children;
    }

    public void setChildren(List<PermissMenu> children) {
        this.children = children;
    }
}
