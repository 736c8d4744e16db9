/*
 * Generic mapper for role-to-permission link records on the crmSqlSessionFactory data source, with
 * no methods beyond those it inherits.
 */
package com.zenronix.traffic.crm.dao;

import com.zenronix.traffic.crm.entity.TSysRoleRefPermission;
import com.zenronix.traffic.tafa.daf.mybatis.tex.DataSourceName;
import com.zenronix.traffic.tafa.daf.mybatis.tk.common.Mapper;

@DataSourceName(name="crmSqlSessionFactory")
public interface TSysRoleRefPermissionMapper extends Mapper<TSysRoleRefPermission> {

}
