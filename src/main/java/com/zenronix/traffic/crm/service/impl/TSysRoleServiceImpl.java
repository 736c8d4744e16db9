/*
 * Handles role management: listing, creating, editing and deleting roles, a paged role query, and
 * replacing or reading a role's permission links. Role rows go through the role mapper using
 * Example criteria. Permission links go through the link mapper, keyed by rid. The employee mapper
 * only supplies the full employee list as JSON. Three methods catch exceptions, log them with
 * their arguments, and then give back null, false or a null page result instead of throwing.
 */
package com.zenronix.traffic.crm.service.impl;

import com.alibaba.fastjson.JSON;
import com.zenronix.traffic.crm.dao.TSysEmployeeMapper;
import com.zenronix.traffic.crm.dao.TSysRoleMapper;
import com.zenronix.traffic.crm.dao.TSysRoleRefPermissionMapper;
import com.zenronix.traffic.crm.entity.TSysEmployee;
import com.zenronix.traffic.crm.entity.TSysRole;
import com.zenronix.traffic.crm.entity.TSysRoleRefPermission;
import com.zenronix.traffic.crm.service.TSysRoleService;
import com.zenronix.traffic.crm.utils.CommonUtil;
import com.zenronix.traffic.crm.vo.TSysRoleVo;
import com.zenronix.traffic.tafa.daf.mybatis.tk.entity.Example;
import com.zenronix.traffic.tafa.daf.page.Page;
import com.zenronix.traffic.tafa.daf.page.annotion.Pageable;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang3.time.DateUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TSysRoleServiceImpl implements TSysRoleService {

    private static final Logger logger = LoggerFactory.getLogger(TSysRoleServiceImpl.class);

    @Resource
    private TSysRoleMapper tSysRoleMapper;
    @Autowired
    TSysEmployeeMapper tSysEmployeeMapper;
    @Autowired
    TSysRoleRefPermissionMapper tSysRoleRefPermissionMapper;

    @Override
    public List<TSysRole> queryRole(TSysRole role) {
		// The example has no criteria, so every role row is selected; the role argument is used
		// only in the error log message.
		Example example=new Example(TSysRole.class);
		try {
			return  tSysRoleMapper.selectByExample(example);
		} catch (Exception ex) {
			logger.error("查询角色列表时出错,参数={" + (null == role ? "null" : role.toString()) + "}", ex);
		}
		return  null;
    }
    
    /**
     * 根据所有员工
     *
     * @return
     */
    @Override
    public String getCreater() {
        // 1.根据所有员工
        List<TSysEmployee> tSysEmployee = tSysEmployeeMapper.selectAll();
        // Serializes every employee row into one JSON string with fastjson.
        return JSON.toJSONString(tSysEmployee);
    }

    /**
     * 添加角色
     *
     * @param tSysRole
     * @return
     */
    @Override
    public String saveRole(TSysRole tSysRole) {
    	String num = null;
        // The new rid is found by a lookup on rname and rdesc, not read from a generated key. So
        // when two roles share a name and description, the one with the highest rid is returned.
        tSysRoleMapper.insert(tSysRole);
        Example example=new Example(TSysRole.class);
		Example.Criteria c=example.createCriteria();
		c.andEqualTo("rname", tSysRole.getRname());
		c.andEqualTo("rdesc", tSysRole.getRdesc());
		example.setOrderByClause("rid asc");
		// Returns the rid of the last role matching both rname and rdesc, the newest, or null if none matches.
		List<TSysRole> roles=tSysRoleMapper.selectByExample(example);
		for(TSysRole role:roles){
			num=String.valueOf(role.getRid());
		}
        return num;
    }

    @Override
    public boolean delRole(String checkids) {
    	if (CommonUtil.isNull(checkids)) {
			return false;
		}
		int num = 0;
		List<Integer> checkidList = new ArrayList<Integer>();
		Example example=new Example(TSysRole.class);
		Example.Criteria c=example.createCriteria();
		try{
			// Each comma-separated piece, for example the two pieces of "3,5", is converted by
			// CommonUtil.replaceNullInt. All of them go into one rid IN condition, so a single
			// delete covers them, and true means at least one row was removed.
			String[] checkidArray = checkids.split(",");
			for(String checkid:checkidArray){
				checkidList.add(CommonUtil.replaceNullInt(checkid));
			}
			c.andIn("rid", checkidList);
			// Any parse or delete failure is logged and reported as false.
			num=tSysRoleMapper.deleteByExample(example);
		}catch (Exception e){
			logger.error("删除角色时出错,参数={checkids=" + checkids + "}", e);
		}
		
		return num > 0;
    }

    @Override
    public boolean editRole(TSysRole tSysRole) {
        // Creator and creation time are copied from the stored row, so the update keeps the
        // original values rather than whatever the request carried.
        tSysRole.setCreator(tSysRoleMapper.selectByPrimaryKey(tSysRole.getRid()).getCreator());
        tSysRole.setCreatetime(tSysRoleMapper.selectByPrimaryKey(tSysRole.getRid()).getCreatetime());
        return tSysRoleMapper.updateByPrimaryKey(tSysRole) > 0;
    }

    @Override
    @Pageable
    public void getRoleByPage(Page<TSysRoleVo> pageResult, TSysRoleVo tSysRoleVo) {
    	List<TSysRoleVo> roleVoList = null;
		try {

			if (null != tSysRoleVo.getEndDate()) {
				// Adds one day so rows created during the whole end day fall
				// inside the range; e.g. an end date of 00:00 on the 5th becomes 00:00 on the 6th.
				// This changes the caller's Date in place, so passing the same object again moves
				// it another day.
				tSysRoleVo.getEndDate().setTime(tSysRoleVo.getEndDate().getTime() + DateUtils.MILLIS_PER_DAY);
			}
			roleVoList = tSysRoleMapper.selectByPage(tSysRoleVo);
			for (TSysRole tSysRole : roleVoList) {
				// Each row's null creator and modifier become empty strings before the list is
				// handed to the page.
				if (tSysRole.getCreator() == null) {
					tSysRole.setCreator("");
				}
				if (tSysRole.getModifier() == null) {
					tSysRole.setModifier("");
				}
			}
		} catch (Exception ex) {
			logger.error("查询角色列表时出错,参数={" + (null == tSysRoleVo ? "null" : tSysRoleVo.toString()) + "}", ex);
		}
		// This runs even after a failure, so the page gets null if the select threw, or the list
		// as far as it was processed.
		pageResult.setResults(roleVoList);
    }

	@Override
	public boolean permissionManager(String permissionCheckIds, Integer rid) {
		int num = 0;
		Example example=new Example(TSysRoleRefPermission.class);
		Example.Criteria c=example.createCriteria();
		c.andEqualTo("rid", rid);
		// An empty id string only removes the role's existing links, and true then means at least
		// one link existed; a null string throws here.
		if(permissionCheckIds.length() == 0) {
    		num = tSysRoleRefPermissionMapper.deleteByExample(example);
    		return num > 0;
    	}
		//替换原有权限
		tSysRoleRefPermissionMapper.deleteByExample(example);
    	String[] permissionCheckIdArray = permissionCheckIds.split(",");
			// One link object is reused for every piece, with rid set once and id replaced per
			// insert. The returned result reflects only the last insert, and a non-numeric piece
			// throws after the old links have already been deleted.
			TSysRoleRefPermission tSysRoleRefPermission = new TSysRoleRefPermission();
			tSysRoleRefPermission.setRid(rid);
    		for (String permissionCheckId : permissionCheckIdArray) {
    			tSysRoleRefPermission.setId(Integer.parseInt(permissionCheckId));
				num = tSysRoleRefPermissionMapper.insert(tSysRoleRefPermission);
    		}
    	return num > 0;
	}

	@Override
	public List<TSysRoleRefPermission> getPermissionManager(Integer rid) {
		// Returns every link row whose rid matches the given one, with no ordering applied.
		Example example=new Example(TSysRoleRefPermission.class);
		Example.Criteria c=example.createCriteria();
		c.andEqualTo("rid", rid);
		return tSysRoleRefPermissionMapper.selectByExample(example);
	}
	
}
