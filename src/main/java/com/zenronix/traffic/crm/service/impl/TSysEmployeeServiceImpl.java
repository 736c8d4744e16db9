/*
 * Looks up, lists, adds, edits and deletes employees, and removes their user accounts on delete.
 * updateInfo and modEmp reload the stored row to carry its creator and createtime onto the
 * incoming object before a selective update. addEmp walks upward from the given upper leader to
 * build a leader chain string before insert. Listing decorates each row with code-table text from
 * SysCodeCache. Most errors are logged and turned into null, -1 or false instead of being thrown.
 */
package com.zenronix.traffic.crm.service.impl;

import com.zenronix.traffic.crm.common.cache.SysCodeCache;
import com.zenronix.traffic.crm.dao.TSysEmployeeMapper;
import com.zenronix.traffic.crm.dao.TSysUserMapper;
import com.zenronix.traffic.crm.entity.TSysEmployee;
import com.zenronix.traffic.crm.entity.TSysUser;
import com.zenronix.traffic.crm.service.TSysEmployeeService;
import com.zenronix.traffic.crm.utils.CommonUtil;
import com.zenronix.traffic.crm.vo.EmployeeVo;
import com.zenronix.traffic.tafa.daf.mybatis.tk.entity.Example;
import com.zenronix.traffic.tafa.daf.page.Page;
import com.zenronix.traffic.tafa.daf.page.annotion.Pageable;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang3.time.DateUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class TSysEmployeeServiceImpl implements TSysEmployeeService {
    private static final Logger logger = LoggerFactory.getLogger(TSysEmployeeServiceImpl.class);

    @Resource
    private TSysEmployeeMapper tSysEmployeeMapper;

    @Resource
    private TSysUserMapper tSysUserMapper;

    /**
     * 根据员工编号来获取员工信息
     * @param eno
     * @return
     */
    @Override
    public TSysEmployee getEmployeeInfo(String eno) {

        // A probe entity with only eno set is matched by selectOne; no match or a failure both
        // return null.
        TSysEmployee employee = new TSysEmployee();
        employee.setEno(eno);
        try {
            employee = tSysEmployeeMapper.selectOne(employee);
        }catch (Exception ex){
            logger.error("查询员工个人信息出错,参数={eno="+eno+"}", ex);
            employee = null;
        }
        return employee;
    }

    /**
     * 更新员工个人信息
     * @param emp
     * @return
     */
    @Override
    public int updateInfo(TSysEmployee emp) {

        int result = -1;
        // If no employee matches eno, dbEmp is null and the NullPointerException below is caught,
        // so the result stays -1.
        TSysEmployee dbEmp = getEmployeeInfo(emp.getEno());

        try {
            emp.setCreatetime(dbEmp.getCreatetime());
            emp.setCreator(dbEmp.getCreator());
            result = tSysEmployeeMapper.updateByPrimaryKeySelective(emp);
        }catch (Exception ex){
            logger.error("更新员工个人信息出错,参数={"+emp.toString()+"}", ex);
        }

        return result;
    }

    /**
     * Results go into pageResult; on failure they are null or a partly decorated list.
     */
    @Override
    @Pageable
    public void listEmpByPage(Page<EmployeeVo> pageResult, EmployeeVo employee) {

        List<EmployeeVo> empList = null;

        try {
            //结束日期顺延一天，使查询包含结束当天
            if(null != employee.getEndDate())
               employee.getEndDate().setTime(employee.getEndDate().getTime()+DateUtils.MILLIS_PER_DAY);

            empList = tSysEmployeeMapper.queryEmployee(employee);

            int len = CommonUtil.getLen(empList);
            for(int i=0;i<len;i++){

                EmployeeVo vo = empList.get(i);
                vo.setDeptName(SysCodeCache.getCodeText("00015",vo.getDno()));
                vo.setStatName(SysCodeCache.getCodeText("00016",vo.getStation()));
                // Sex is overwritten in place with its display text, unlike the department and
                // station codes, which get separate name fields.
                vo.setSex(SysCodeCache.getCodeText("00001",vo.getSex()));
            }
        }catch (Exception ex){
            logger.error("分页查询员工信息出错,参数={"+employee.toString()+"}",ex);
        }

        pageResult.setResults(empList);
    }

    /**
     * 添加员工
     * @param employee
     * @return
     */
    @Override
    public boolean addEmp(TSysEmployee employee) {

        int num = 0;
        try {
            String upperLeaderEno = null;
            String upperLeaderStr = "";
            // Repeatedly queries selectByLeaderEno with the previous result, appending each with
            // "|" until none comes back. Example: results M, then N, then null give "M|N|"; the
            // given upper leader itself is not in the string.
            if(employee.getUpperLeader()!=null) {
                String leaderEno = employee.getUpperLeader();
                do {
                    upperLeaderEno = tSysEmployeeMapper.selectByLeaderEno(leaderEno);
                    if (upperLeaderEno == null) {
                        upperLeaderEno = "";
                    } else {
                        leaderEno=upperLeaderEno;
                        upperLeaderStr += (upperLeaderEno + "|");
                    }
                } while (upperLeaderEno.length() != 0);
                    employee.setUpperLeaderLink(upperLeaderStr);
                 num = tSysEmployeeMapper.insert(employee);
            }else {
                 num = tSysEmployeeMapper.insert(employee);
            }
        }catch (Exception ex){
            logger.error("添加员工信息出错,参数={"+employee.toString()+"}",ex);
        }

        return (num>0);
    }

    /**
     * 检查员工编号是否存在
     * @param eno
     * @return
     */
    @Override
    public boolean isExistEmp(String eno) {

        Example example = new Example(TSysEmployee.class);
        Example.Criteria criteria = example.createCriteria();
        criteria.andEqualTo("eno",eno);

        try {
            List<TSysEmployee> list = tSysEmployeeMapper.selectByExample(example);
            // False also comes back when the query fails, so a failure reads the same as "not
            // found".
            return (CommonUtil.getLen(list)>0);
        }catch (Exception ex){
            logger.error("检查员工编号是否存在时出错,参数={eno="+eno+"}",ex);
        }

        return false;
    }

    /**
     * 删除员工信息：同时要删除员工的账号
     * @param eids
     * @return
     */
    @Override
    public boolean delEmp(String eids) {

        if(CommonUtil.isNull(eids))
            return false;

        int num = 0;
        List<Integer> eidList = new ArrayList<>();

        Example example = new Example(TSysEmployee.class);
        Example.Criteria c = example.createCriteria();

        try {

            String[] eidArray = eids.split(",");
            // Example: "4,9" becomes eid list [4, 9], used for both the employee and the account
            // delete.
            for(String eid:eidArray)
                eidList.add(CommonUtil.replaceNullInt(eid));

            c.andIn("eid",eidList);
            // The result depends only on employee rows deleted; the account delete count is
            // ignored, and if this call throws the accounts are not deleted.
            num = tSysEmployeeMapper.deleteByExample(example);

            //删除关联的账号
            example = new Example(TSysUser.class);
            c = example.createCriteria();
            c.andIn("eid",eidList);
            tSysUserMapper.deleteByExample(example);
        }catch (Exception ex){
            logger.error("删除员工信息出错,参数={eids="+eids+"}",ex);
        }

        return (num>0);
    }

    /**
     * 修改设置员工信息
     * @param employee
     * @return
     */
    @Override
    public boolean modEmp(TSysEmployee employee) {

        // This lookup is outside the try; a missing row leaves dbEmp null, and the resulting
        // exception below is caught and returns false.
        TSysEmployee dbEmp = tSysEmployeeMapper.selectByPrimaryKey(employee.getEid());
        int num=0;
        try {
            employee.setCreator(dbEmp.getCreator());
            employee.setCreatetime(dbEmp.getCreatetime());

            num = tSysEmployeeMapper.updateByPrimaryKeySelective(employee);
        }catch (Exception ex){
            logger.error("修改员工信息出错,参数={"+employee.toString()+"}",ex);
        }

        return (num>0);
    }

    /**
     * 通过员工的id来查询员工的信息
     * @param eid
     * @return
     */
    @Override
    public TSysEmployee getEmp(Integer eid) {

        try {
            // Null is returned both when no employee has this eid and when the query fails.
            return tSysEmployeeMapper.selectByPrimaryKey(eid);
        }catch (Exception ex){
            logger.error("查询员工信息出错,参数={eid="+eid+"}",ex);
        }

        return null;
    }
}
