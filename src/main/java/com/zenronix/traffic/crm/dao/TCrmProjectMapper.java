package com.zenronix.traffic.crm.dao;

import com.zenronix.traffic.crm.entity.TCrmProject;
import com.zenronix.traffic.crm.vo.TCrmProjectVo;
import com.zenronix.traffic.tafa.daf.mybatis.tex.DataSourceName;
import com.zenronix.traffic.tafa.daf.mybatis.tk.common.Mapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 项目信息持久层
 */
@DataSourceName(name = "crmSqlSessionFactory")
public interface TCrmProjectMapper extends Mapper<TCrmProject> {

    /**
     * 查询项目及阶段名称,cid为空时查询全部
     * @param cid
     * @return
     */
    List<TCrmProjectVo> queryProjectVo(@Param("cid") Integer cid);
}
