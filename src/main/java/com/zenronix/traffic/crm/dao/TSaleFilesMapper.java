package com.zenronix.traffic.crm.dao;

import com.zenronix.traffic.crm.entity.TSaleFiles;
import com.zenronix.traffic.tafa.daf.mybatis.tex.DataSourceName;
import com.zenronix.traffic.tafa.daf.mybatis.tk.common.Mapper;

/**
 * 交往记录关联文件持久层
 */
@DataSourceName(name = "crmSqlSessionFactory")
public interface TSaleFilesMapper extends Mapper<TSaleFiles> {
}
