/*
 * MyBatis mapper for TSysRole on the crmSqlSessionFactory data source, inheriting generic CRUD
 * such as selectAll and selectByPrimaryKey and adding selectByPage filtered by a TSysRoleVo.
 */
package com.zenronix.traffic.crm.dao;

import com.zenronix.traffic.crm.entity.TSysRole;
import com.zenronix.traffic.crm.vo.TSysRoleVo;
import com.zenronix.traffic.tafa.daf.mybatis.tex.DataSourceName;
import com.zenronix.traffic.tafa.daf.mybatis.tk.common.Mapper;

import java.util.List;

@DataSourceName(name="crmSqlSessionFactory")
public interface TSysRoleMapper extends Mapper<TSysRole> {
    List<TSysRoleVo> selectByPage(TSysRoleVo tSysRoleVo);
}
