package com.zenronix.traffic.crm.dao;

import com.zenronix.traffic.crm.entity.TSysPermission;
import com.zenronix.traffic.tafa.daf.mybatis.tex.DataSourceName;
import com.zenronix.traffic.tafa.daf.mybatis.tk.common.Mapper;

/**
 * 权限持久层
 */
@DataSourceName(name = "crmSqlSessionFactory")
public interface TSysPermissionMapper extends Mapper<TSysPermission> {
}
