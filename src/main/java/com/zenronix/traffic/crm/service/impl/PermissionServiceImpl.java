/*
 * Reads and edits TSysPermission rows grouped by parent code pcode, plus pass-through project and
 * dictionary reads. getAllPermission is the shared query: getListCount and queryPermissionList
 * reuse it, the latter under @Pageable so PageableAspect cuts it to one page and counts the total,
 * while search builds its own criteria.
 */
package com.zenronix.traffic.crm.service.impl;

import com.zenronix.traffic.crm.dao.TCrmProjectMapper;
import com.zenronix.traffic.crm.dao.TSysCodeMapper;
import com.zenronix.traffic.crm.dao.TSysPermissionMapper;
import com.zenronix.traffic.crm.entity.TCrmProject;
import com.zenronix.traffic.crm.entity.TSysCode;
import com.zenronix.traffic.crm.entity.TSysPermission;
import com.zenronix.traffic.crm.service.PermissionService;
import com.zenronix.traffic.crm.utils.CommonUtil;
import com.zenronix.traffic.tafa.daf.mybatis.tk.entity.Example;
import com.zenronix.traffic.tafa.daf.page.Page;
import com.zenronix.traffic.tafa.daf.page.annotion.Pageable;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class PermissionServiceImpl implements PermissionService {

    @Resource
    private TSysPermissionMapper tSysPermissionMapper;

    @Resource
    private TCrmProjectMapper tCrmProjectMapper;

    @Resource
    private TSysCodeMapper tSysCodeMapper;

    @Override
    public List<TCrmProject> findAllProject() {
        return tCrmProjectMapper.selectAll();
    }

    @Override
    public TSysCode getName(int cid) {
        return tSysCodeMapper.selectByPrimaryKey(cid);
    }

    @Override
    public List<TSysPermission> getAllPermission(String pcode) {
        Example example = new Example(TSysPermission.class);
        example.createCriteria().andEqualTo("pcode", pcode);
        example.setOrderByClause("code asc");
        return tSysPermissionMapper.selectByExample(example);
    }

    @Override
    public TSysPermission addTree(TSysPermission permission) {
        tSysPermissionMapper.insert(permission);
        return permission;
    }

    @Override
    public int delTree(int id) {
        return tSysPermissionMapper.deleteByPrimaryKey(id);
    }

    /**
     * Returns the list itself, not a number; a caller wanting a count takes its size.
     */
    @Override
    public List<TSysPermission> getListCount(String code) {
        return getAllPermission(code);
    }

    @Override
    @Pageable
    public void queryPermissionList(Page<TSysPermission> page, String pcode) {
        // The query runs while PageableAspect's PageHelper page is active, so the list holds only
        // the requested page.
        page.setResults(getAllPermission(pcode));
    }

    @Override
    public TSysPermission findPermissionById(int id) {
        return tSysPermissionMapper.selectByPrimaryKey(id);
    }

    @Override
    public int updatePermission(TSysPermission permission) {
        // Selective update: fields left null on the argument keep their stored values.
        return tSysPermissionMapper.updateByPrimaryKeySelective(permission);
    }

    @Override
    public int delPermission(int id) {
        // Issues the same delete by key as delTree.
        return tSysPermissionMapper.deleteByPrimaryKey(id);
    }

    @Override
    @Pageable
    public void search(Page<TSysPermission> page, TSysPermission permission) {
        Example example = new Example(TSysPermission.class);
        Example.Criteria criteria = example.createCriteria();
        // The title LIKE is always added; title abc gives %abc%, and a null title gives %%, which
        // excludes only rows whose title is null.
        criteria.andLike("title", "%" + CommonUtil.replaceNullStr(permission.getTitle()) + "%");
        // isNotNull treats blank text as absent, so a pcode of only spaces searches every parent.
        if (CommonUtil.isNotNull(permission.getPcode())) {
            criteria.andEqualTo("pcode", permission.getPcode());
        }
        // Results sort by code ascending, as getAllPermission does.
        example.setOrderByClause("code asc");
        page.setResults(tSysPermissionMapper.selectByExample(example));
    }
}
