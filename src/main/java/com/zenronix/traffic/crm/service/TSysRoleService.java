/*
 * Role operations behind the role controller: query, save, delete, edit, paging and the link
 * between roles and permissions. Results come back as a status string or a boolean; getRoleByPage
 * returns nothing and fills the Page it is given, and the controller iterates
 * getPermissionManager's list without checking for null.
 */
package com.zenronix.traffic.crm.service;

import com.zenronix.traffic.crm.entity.TSysRole;
import com.zenronix.traffic.crm.entity.TSysRoleRefPermission;
import com.zenronix.traffic.crm.vo.TSysRoleVo;
import com.zenronix.traffic.tafa.daf.page.Page;
import com.zenronix.traffic.tafa.daf.page.annotion.Pageable;

import java.util.List;

/**
 * 角色模块
 * 
 *
 */
public interface TSysRoleService {

	List<TSysRole> queryRole(TSysRole role);
	String getCreater();
	String saveRole(TSysRole tSysRole);
	/**
	 * Every id to delete arrives in the single checkids string.
	 */
	boolean delRole(String checkids);
	boolean editRole(TSysRole tSysRole);

	@Pageable
	public void getRoleByPage(Page<TSysRoleVo> pageResult, TSysRoleVo tSysRoleVo) ;

	/**
	 * 权限维护
	 * @param permissionCheckIds 角色拥有的权限
	 * @param rid 角色id
	 * @return
	 */
	public boolean permissionManager(String permissionCheckIds, Integer rid);

	/**
	 * 获取角色所拥有的权限
	 * @param rid 角色id
	 * @return
	 */
	List<TSysRoleRefPermission> getPermissionManager(Integer rid);


}
