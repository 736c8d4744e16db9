package com.zenronix.traffic.crm.dao;

import com.zenronix.traffic.crm.entity.TCrmExtCust;
import com.zenronix.traffic.tafa.daf.mybatis.tex.DataSourceName;
import com.zenronix.traffic.tafa.daf.mybatis.tk.common.Mapper;

/**
 * 客户扩展联系人持久层
 */
@DataSourceName(name = "crmSqlSessionFactory")
public interface TCrmExtCustMapper extends Mapper<TCrmExtCust> {
}
