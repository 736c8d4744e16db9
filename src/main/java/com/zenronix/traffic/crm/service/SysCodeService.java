/*
 * Contract for dictionary codes grouped by pid; queryCodes fills the given Page instead of
 * returning a list, and the write methods report success as a boolean.
 */
package com.zenronix.traffic.crm.service;

import com.zenronix.traffic.crm.entity.TSysCode;
import com.zenronix.traffic.tafa.daf.page.Page;
import com.zenronix.traffic.tafa.daf.page.annotion.Pageable;

import java.util.List;
import java.util.Map;

/**
 * 字典表,系统编码
 */
public interface SysCodeService {

    /**
     * 获取字典分组(pid为0),按sequence排序,每项含cid、code、name
     */
    List<Map<String, Object>> getMenu();

    /**
     * 分页查询pid下的编码
     */
    @Pageable
    void queryCodes(Page<TSysCode> page, TSysCode code);

    TSysCode getCode(Integer cid);

    /**
     * 同一pid下已有其他相同编码时为false
     */
    boolean checkDuplicateCode(TSysCode code);

    /**
     * 新增编码,其cid为上级节点的cid,插入前清空
     */
    boolean addCodeMenu(TSysCode code);

    /**
     * The implementation writes every column, so null fields overwrite stored values.
     */
    boolean updateCodeMenu(TSysCode code);

    boolean deleteById(int cid);
}
