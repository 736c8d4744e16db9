package com.zenronix.traffic.crm.dao;

import com.zenronix.traffic.crm.entity.TSysCode;
import com.zenronix.traffic.tafa.daf.mybatis.tex.DataSourceName;
import com.zenronix.traffic.tafa.daf.mybatis.tk.common.Mapper;

/**
 * 字典表持久层
 */
@DataSourceName(name = "crmSqlSessionFactory")
public interface TSysCodeMapper extends Mapper<TSysCode> {
}
