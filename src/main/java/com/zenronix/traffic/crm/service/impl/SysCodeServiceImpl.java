/*
 * Reads and edits dictionary code rows grouped by pid. Listing goes through selectByPid, whose
 * pid-0 rows getMenu reshapes into maps and whose results queryCodes hands to PageableAspect for
 * paging; writes report success as an affected-row count above zero.
 */
package com.zenronix.traffic.crm.service.impl;

import com.zenronix.traffic.crm.dao.TSysCodeMapper;
import com.zenronix.traffic.crm.entity.TSysCode;
import com.zenronix.traffic.crm.service.SysCodeService;
import com.zenronix.traffic.tafa.daf.mybatis.tk.entity.Example;
import com.zenronix.traffic.tafa.daf.page.Page;
import com.zenronix.traffic.tafa.daf.page.annotion.Pageable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class SysCodeServiceImpl implements SysCodeService {

    @Resource
    private TSysCodeMapper tSysCodeMapper;

    @Override
    public List<Map<String, Object>> getMenu() {
        List<Map<String, Object>> menu = new ArrayList<>();
        for (TSysCode code : selectByPid(0)) {
            // A fresh map per row with just cid, code and name keeps other TSysCode fields out of
            // the menu.
            Map<String, Object> item = new HashMap<>();
            item.put("cid", code.getCid());
            item.put("code", code.getCode());
            item.put("name", code.getName());
            menu.add(item);
        }
        return menu;
    }

    @Override
    @Pageable
    public void queryCodes(Page<TSysCode> page, TSysCode code) {
        page.setResults(selectByPid(code.getPid()));
    }

    private List<TSysCode> selectByPid(Integer pid) {
        Example example = new Example(TSysCode.class);
        example.createCriteria().andEqualTo("pid", pid);
        // cid breaks ties between equal sequence values, keeping the order stable across page
        // requests.
        example.setOrderByClause("sequence asc, cid asc");
        return tSysCodeMapper.selectByExample(example);
    }

    @Override
    public TSysCode getCode(Integer cid) {
        return tSysCodeMapper.selectByPrimaryKey(cid);
    }

    @Override
    public boolean checkDuplicateCode(TSysCode code) {
        Example example = new Example(TSysCode.class);
        example.createCriteria().andEqualTo("pid", code.getPid()).andEqualTo("code", code.getCode());
        for (TSysCode exist : tSysCodeMapper.selectByExample(example)) {
            // A match with a different cid is a duplicate; a match with the same cid is the record
            // being edited. For a new code with null cid, any match returns false.
            if (!Objects.equals(exist.getCid(), code.getCid())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean addCodeMenu(TSysCode code) {
        // Without this the insert would write the parent's cid as the new row's key.
        code.setCid(null);
        return tSysCodeMapper.insert(code) > 0;
    }

    @Override
    public boolean updateCodeMenu(TSysCode code) {
        return tSysCodeMapper.updateByPrimaryKey(code) > 0;
    }

    @Override
    public boolean deleteById(int cid) {
        return tSysCodeMapper.deleteByPrimaryKey(cid) > 0;
    }
}
