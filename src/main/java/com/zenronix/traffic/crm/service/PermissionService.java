/*
 * Contract for permission records plus project and dictionary-code lookups; the two @Pageable
 * methods return nothing and instead fill the Page they receive, which PageableAspect limits to
 * one page and counts.
 */
package com.zenronix.traffic.crm.service;

import com.zenronix.traffic.crm.entity.TCrmProject;
import com.zenronix.traffic.crm.entity.TSysCode;
import com.zenronix.traffic.crm.entity.TSysPermission;
import com.zenronix.traffic.tafa.daf.page.Page;
import com.zenronix.traffic.tafa.daf.page.annotion.Pageable;

import java.util.List;

/**
 * 功能权限
 */
public interface PermissionService {

    /**
     * 查询所有项目
     */
    List<TCrmProject> findAllProject();

    /**
     * 获取字典表中的单个数据
     */
    TSysCode getName(int cid);

    /**
     * 父编码下的权限,按编码排序
     */
    List<TSysPermission> getAllPermission(String pcode);

    /**
     * Returns the same object it inserted.
     */
    TSysPermission addTree(TSysPermission permission);

    int delTree(int id);

    /**
     * 父编码为code的权限,按编码排序
     */
    List<TSysPermission> getListCount(String code);

    /**
     * 分页查询父编码下的权限
     */
    @Pageable
    void queryPermissionList(Page<TSysPermission> page, String pcode);

    TSysPermission findPermissionById(int id);

    /**
     * Returns the affected row count; the implementation writes only non-null fields.
     */
    int updatePermission(TSysPermission permission);

    /**
     * In the implementation this is the same delete by key as delTree.
     */
    int delPermission(int id);

    /**
     * 按标题模糊查询,给出父编码时按父编码过滤
     */
    @Pageable
    void search(Page<TSysPermission> page, TSysPermission permission);
}
