package com.zenronix.traffic.crm.vo;

/**
 * 子菜单
 */
public class PermissChildMenu extends PermissMenu {
}
