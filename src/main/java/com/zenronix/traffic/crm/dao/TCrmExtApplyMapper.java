package com.zenronix.traffic.crm.dao;

import com.zenronix.traffic.crm.entity.TCrmExtApply;
import com.zenronix.traffic.tafa.daf.mybatis.tex.DataSourceName;
import com.zenronix.traffic.tafa.daf.mybatis.tk.common.Mapper;

/**
 * 申请持久层
 */
@DataSourceName(name = "crmSqlSessionFactory")
public interface TCrmExtApplyMapper extends Mapper<TCrmExtApply> {
}
