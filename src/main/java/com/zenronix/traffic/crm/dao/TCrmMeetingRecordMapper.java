package com.zenronix.traffic.crm.dao;

import com.zenronix.traffic.crm.entity.TCrmMeetingRecord;
import com.zenronix.traffic.tafa.daf.mybatis.tex.DataSourceName;
import com.zenronix.traffic.tafa.daf.mybatis.tk.common.Mapper;

import java.util.List;
import java.util.Map;

/**
 * 交往记录持久层
 */
@DataSourceName(name = "crmSqlSessionFactory")
public interface TCrmMeetingRecordMapper extends Mapper<TCrmMeetingRecord> {

    /**
     * 按工号数组(键eno)查询员工姓名
     * @param param
     * @return
     */
    List<String> queryPeerName(Map<String, Object> param);
}
