package com.zenronix.traffic.crm.service;

import com.zenronix.traffic.crm.entity.TSysEmployee;
import com.zenronix.traffic.crm.vo.EmployeeVo;
import com.zenronix.traffic.tafa.daf.page.Page;
import com.zenronix.traffic.tafa.daf.page.annotion.Pageable;

/**
 * 员工管理
 */
public interface TSysEmployeeService {

    /**
     * 根据员工编号来获取员工信息
     */
    TSysEmployee getEmployeeInfo(String eno);

    /**
     * 更新员工个人信息
     */
    int updateInfo(TSysEmployee emp);

    /**
     * 分页查询员工
     */
    @Pageable
    void listEmpByPage(Page<EmployeeVo> pageResult, EmployeeVo employee);

    /**
     * 添加员工
     */
    boolean addEmp(TSysEmployee employee);

    /**
     * 检查员工编号是否存在
     */
    boolean isExistEmp(String eno);

    /**
     * 删除员工信息及其账号
     */
    boolean delEmp(String eids);

    /**
     * 修改员工信息
     */
    boolean modEmp(TSysEmployee employee);

    /**
     * 通过员工的id来查询员工的信息
     */
    TSysEmployee getEmp(Integer eid);
}
