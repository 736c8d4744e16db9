/*
 * Mapper for system users on the crmSqlSessionFactory data source; besides the inherited CRUD it
 * returns UserInfo rows matching a TSysUser and the permission code strings held under a user
 * name.
 */
package com.zenronix.traffic.crm.dao;

import com.zenronix.traffic.crm.entity.TSysUser;
import com.zenronix.traffic.crm.vo.UserInfo;
import com.zenronix.traffic.tafa.daf.mybatis.tex.DataSourceName;
import com.zenronix.traffic.tafa.daf.mybatis.tk.common.Mapper;

import java.util.List;

@DataSourceName(name="crmSqlSessionFactory")
public interface TSysUserMapper extends Mapper<TSysUser>{
	/**
	 * 用户信息查询
	 * @param user
	 * @return
	 */
	List<UserInfo> queryUser(TSysUser user);

	/**
	 * 查询用户权限
	 * @param uname
	 * @return
	 */
	List<String> queryPerCode(String uname);

}
