package com.zenronix.traffic.crm.service;

import com.zenronix.traffic.crm.entity.TSysUser;
import com.zenronix.traffic.crm.entity.TSysUserRefRole;
import com.zenronix.traffic.crm.vo.PermissMenu;
import com.zenronix.traffic.crm.vo.SysUserVo;
import com.zenronix.traffic.crm.vo.UserInfo;

import java.util.List;

/**
 * User operations for login, password change and reset, status change and role grants. grant takes
 * all role ids as one string, and updatePwd takes the new password separately from the user.
 */
public interface SysUserService{

	/**
     * 用户登录
     * @param user
     * @return
     */
	public UserInfo login(TSysUser user);

	/**
	 * 查询用户权限
	 * @param codes
	 * @return
	 */
	public List<PermissMenu> queryPerMenu(List<String> codes);

	/**
	 * 修改密码
	 * @param user
	 * @param newPwd
	 * @return
	 */
	public int updatePwd(TSysUser user,String newPwd);

	/**
	 * 分配账号
	 * @param sysUserVo
	 * @return
	 */
	public boolean assign(SysUserVo sysUserVo);

	/**
	 * 修改用户状态
	 * @param user
	 * @return
	 */
	boolean changeStatus(TSysUser user);

	/**
	 * 密码重置
	 * @param user
	 * @return
	 */
	boolean resetPwd(TSysUser user);

	/**
	 * 查询用户所拥有角色
	 * @param userId
	 * @return
	 */
	List<TSysUserRefRole> queryRefRole(Integer userId);

	/**
	 * 授权
	 * @param userId
	 * @param roleIds
	 * @return
	 */
	boolean grant(Integer userId,String roleIds);

}
