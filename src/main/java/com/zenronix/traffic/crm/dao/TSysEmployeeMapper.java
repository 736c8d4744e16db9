package com.zenronix.traffic.crm.dao;

import com.zenronix.traffic.crm.entity.TSysEmployee;
import com.zenronix.traffic.crm.vo.EmployeeVo;
import com.zenronix.traffic.tafa.daf.mybatis.tex.DataSourceName;
import com.zenronix.traffic.tafa.daf.mybatis.tk.common.Mapper;

import java.util.List;

/**
 * 员工持久层
 */
@DataSourceName(name = "crmSqlSessionFactory")
public interface TSysEmployeeMapper extends Mapper<TSysEmployee> {

    /**
     * 查询员工的上级领导工号
     * @param eno
     * @return
     */
    String selectByLeaderEno(String eno);

    /**
     * 按条件查询员工
     * @param employee
     * @return
     */
    List<EmployeeVo> queryEmployee(EmployeeVo employee);
}
