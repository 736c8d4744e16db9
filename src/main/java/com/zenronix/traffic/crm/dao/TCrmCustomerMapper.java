package com.zenronix.traffic.crm.dao;

import com.zenronix.traffic.crm.entity.TCrmCustomer;
import com.zenronix.traffic.tafa.daf.mybatis.tex.DataSourceName;
import com.zenronix.traffic.tafa.daf.mybatis.tk.common.Mapper;

/**
 * 客户信息持久层
 */
@DataSourceName(name = "crmSqlSessionFactory")
public interface TCrmCustomerMapper extends Mapper<TCrmCustomer> {
}
