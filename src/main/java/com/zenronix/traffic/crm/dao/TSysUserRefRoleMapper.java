/*
 * Generic mapper for user-to-role link records on the crmSqlSessionFactory data source, adding no
 * methods of its own.
 */
package com.zenronix.traffic.crm.dao;

import com.zenronix.traffic.crm.entity.TSysUserRefRole;
import com.zenronix.traffic.tafa.daf.mybatis.tex.DataSourceName;
import com.zenronix.traffic.tafa.daf.mybatis.tk.common.Mapper;

@DataSourceName(name="crmSqlSessionFactory")
public interface TSysUserRefRoleMapper extends Mapper<TSysUserRefRole> {
	

}
