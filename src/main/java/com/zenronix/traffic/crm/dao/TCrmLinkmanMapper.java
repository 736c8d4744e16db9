package com.zenronix.traffic.crm.dao;

import com.zenronix.traffic.crm.entity.TCrmLinkman;
import com.zenronix.traffic.crm.vo.TCrmLinkmanVo;
import com.zenronix.traffic.tafa.daf.mybatis.tex.DataSourceName;
import com.zenronix.traffic.tafa.daf.mybatis.tk.common.Mapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 联系人持久层
 */
@DataSourceName(name = "crmSqlSessionFactory")
public interface TCrmLinkmanMapper extends Mapper<TCrmLinkman> {

    /**
     * 查询联系人,按客户、项目过滤,条件为空时不过滤
     * @param cid
     * @param pid
     * @return
     */
    List<TCrmLinkmanVo> queryLinkmanVo(@Param("cid") Integer cid, @Param("pid") Integer pid);
}
