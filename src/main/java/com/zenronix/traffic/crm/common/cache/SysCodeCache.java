/*
 * Keeps an in-memory tree of the dictionary table, grouped by the code of each root row. Spring
 * first hands the mapper to the instance setter, then the post-construct hook calls the static
 * init(). init() reads all rows and publishes a new group map, and later calls rebuild it the same
 * way. getSysCode and getCodeText read that map, and removeSysCode prunes a node from a cached
 * tree without touching the table.
 */
package com.zenronix.traffic.crm.common.cache;

import com.zenronix.traffic.crm.dao.TSysCodeMapper;
import com.zenronix.traffic.crm.entity.TSysCode;
import com.zenronix.traffic.crm.utils.CommonUtil;
import com.zenronix.traffic.crm.vo.SysCodeVo;
import com.zenronix.traffic.tafa.daf.mybatis.tk.entity.Example;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.sql.init.dependency.DependsOnDatabaseInitialization;
import org.springframework.stereotype.Component;

/**
 * 字典表缓存:每个分组是pid为0、code为分组编号的根节点,子节点按sequence排序。
 * 启动时(建表和初始数据之后)加载,调用init()重新加载。
 */
@Component
@DependsOnDatabaseInitialization
public class SysCodeCache {

    /**
     * Static so that the static init() can reach it, which means init() needs the setter to have
     * run first.
     */
    private static TSysCodeMapper sysCodeMapper;

    /**
     * 分组编号:分组根节点
     */
    private static volatile Map<String, SysCodeVo> groupMap = new HashMap<>();

    @Autowired
    public void setSysCodeMapper(TSysCodeMapper mapper) {
        sysCodeMapper = mapper;
    }

    @PostConstruct
    public void load() {
        init();
    }

    /**
     * 从字典表重新加载缓存
     */
    public static synchronized void init() {
        Example example = new Example(TSysCode.class);
        // The linked map below keeps this row order, so each child list ends up sorted by
        // sequence. For example, siblings with sequence 2 and 1 are listed as 1, then 2.
        example.setOrderByClause("sequence asc, cid asc");
        List<TSysCode> codeList = sysCodeMapper.selectByExample(example);
        Map<Integer, SysCodeVo> nodeMap = new LinkedHashMap<>();
        for (TSysCode code : codeList) {
            SysCodeVo node = new SysCodeVo();
            node.setCid(code.getCid());
            node.setPid(code.getPid());
            node.setCode(code.getCode());
            node.setName(code.getName());
            node.setChildList(new ArrayList<>());
            nodeMap.put(code.getCid(), node);
        }
        Map<String, SysCodeVo> groups = new HashMap<>();
        // Links are made only after every node exists, so a child row that sorts before its parent
        // still finds it.
        for (SysCodeVo node : nodeMap.values()) {
            // Two roots with the same code leave only the later one in the group map.
            if (CommonUtil.replaceNullInt(node.getPid()) == 0) {
                groups.put(node.getCode(), node);
            } else if (null != nodeMap.get(node.getPid())) {
                nodeMap.get(node.getPid()).getChildList().add(node);
            }
        }
        // The map is complete before this single volatile write, so readers see either the old
        // groups or the full new ones.
        groupMap = groups;
    }

    /**
     * 获取分组,未知分组为null
     * @param group 分组编号
     * @return
     */
    public static SysCodeVo getSysCode(String group) {
        return groupMap.get(group);
    }

    /**
     * 从缓存的分组中移除节点
     * @param group 分组编号
     * @param cid 节点id
     */
    public static void removeSysCode(String group, int cid) {
        SysCodeVo root = groupMap.get(group);
        if (null != root) {
            remove(root.getChildList(), cid);
        }
    }

    /**
     * Removes only the first node with this cid, searching depth-first. The true result stops the
     * callers further up the recursion.
     */
    private static boolean remove(List<SysCodeVo> list, int cid) {
        Iterator<SysCodeVo> iterator = list.iterator();
        while (iterator.hasNext()) {
            SysCodeVo node = iterator.next();
            if (node.getCid() == cid) {
                iterator.remove();
                return true;
            }
            if (remove(node.getChildList(), cid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取分组中编码对应的名称,编码为空或不存在时为null
     * @param group 分组编号
     * @param code 编码
     * @return
     */
    public static String getCodeText(String group, String code) {
        SysCodeVo root = groupMap.get(group);
        if (CommonUtil.isNull(code) || null == root) {
            return null;
        }
        SysCodeVo node = find(root.getChildList(), code);
        return null == node ? null : node.getName();
    }

    /**
     * A node is checked before its subtree, and that subtree before later siblings. If a code
     * repeats within a group, the first one found in that order wins.
     */
    private static SysCodeVo find(List<SysCodeVo> list, String code) {
        for (SysCodeVo node : list) {
            if (code.equals(node.getCode())) {
                return node;
            }
            SysCodeVo child = find(node.getChildList(), code);
            if (null != child) {
                return child;
            }
        }
        return null;
    }
}
