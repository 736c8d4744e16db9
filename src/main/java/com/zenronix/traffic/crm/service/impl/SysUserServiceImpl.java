/*
 * Handles login, the permission menu tree and account and role administration on top of the user,
 * user-role and permission mappers. login loads a user and its permission codes; queryPerMenu
 * turns such codes into a two-level-or-deeper menu through buildMenu and the recursive fillChild.
 * The password, status and reset methods each load the stored row by an Example match, change a
 * few fields on it and write it back with updateByPrimaryKey. grant diffs requested role ids
 * against stored user-role rows in operatorGroup and then runs the inserts and deletes. Most
 * mapper exceptions are logged and turned into null, false, 0 or -1 rather than rethrown.
 */
package com.zenronix.traffic.crm.service.impl;

import com.zenronix.traffic.crm.dao.TSysPermissionMapper;
import com.zenronix.traffic.crm.dao.TSysUserMapper;
import com.zenronix.traffic.crm.dao.TSysUserRefRoleMapper;
import com.zenronix.traffic.crm.entity.TSysPermission;
import com.zenronix.traffic.crm.entity.TSysUser;
import com.zenronix.traffic.crm.entity.TSysUserRefRole;
import com.zenronix.traffic.crm.service.SysUserService;
import com.zenronix.traffic.crm.utils.CommonUtil;
import com.zenronix.traffic.crm.vo.PermissChildMenu;
import com.zenronix.traffic.crm.vo.PermissMenu;
import com.zenronix.traffic.crm.vo.SysUserVo;
import com.zenronix.traffic.crm.vo.UserInfo;
import com.zenronix.traffic.tafa.daf.mybatis.tk.entity.Example;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service("sysUserService")
public class SysUserServiceImpl implements SysUserService {
    private static final Logger logger = LoggerFactory.getLogger(SysUserServiceImpl.class);

    @Resource
    private TSysUserMapper tSysUserMapper;

    @Resource
    private TSysUserRefRoleMapper tSysUserRefRoleMapper;

    @Resource
    private TSysPermissionMapper tSysPermissionMapper;

    /**
     * Keys of the map that operatorGroup fills and grant reads; they only need to differ from each
     * other.
     */
    private static final String OPERATOR_ADD="INSERT";
    private static final String OPERATOR_DEL="DELETE";

    /**
     * 校验用户登录并对登录用户的信息赋值
     *
     * @param user
     * @return
     */
    @Override
    public UserInfo login(TSysUser user) {

        List<UserInfo> userList = null;
        UserInfo userInfo=null;
        try {

            // The whole TSysUser is handed to queryUser as the search argument; only the first
            // returned row is used.
            userList = tSysUserMapper.queryUser(user);
            //判断用户是否存在
            if(CommonUtil.getLen(userList)==0)
                return null;

            userInfo = userList.get(0);

            //查询用户的权限编码
            List<String> perCodeList = tSysUserMapper.queryPerCode(user.getUname());
            userInfo.setPerCodeList(perCodeList);
        } catch (Exception ex) {
            // If queryPerCode is the call that throws, the already found userInfo is still
            // returned, just without its permission codes.
            logger.error("用户登录失败,参数={"+user.toString()+"}",ex);
        }

        return userInfo;
    }

    /**
     * 构建用户的层级结构权限机构
     *
     * @param perCodeList
     * @return
     */
    @Override
    public List<PermissMenu> queryPerMenu(List<String> perCodeList) {

        // An empty code list gives an empty list without a query, while a query failure gives
        // null, so callers can see either.
        if(CommonUtil.getLen(perCodeList)==0)
            return new ArrayList<>();

        Example example = new Example(TSysPermission.class);
        Example.Criteria criteria = example.createCriteria();
        criteria.andIn("code",perCodeList);
        // Only permissions whose code is in the list and whose type is "01" are loaded, so other
        // types never reach buildMenu.
        criteria.andEqualTo("type","01");
        List<PermissMenu> permissMenus = null;
        try{
            List<TSysPermission> perList = tSysPermissionMapper.selectByExample(example);
            permissMenus = buildMenu(perList);
        }catch (Exception ex){
            logger.error("获取用户权限失败",ex);
        }
        return permissMenus;
    }

    /**
     * Builds one top-level PermissMenu per permission whose pcode is "1"; each root pulls its
     * descendants out of perList through fillChild, so the list shrinks until empty.
     */
    private List<PermissMenu> buildMenu(List<TSysPermission> perList){


        List<PermissMenu> menuList = new ArrayList<>();
        //把根权限放到最前面，方便处理
        Collections.sort(perList, new Comparator<TSysPermission>() {
            @Override
            public int compare(TSysPermission o1, TSysPermission o2) {

                if("1".equals(o1.getPcode()) && !"1".equals(o2.getPcode()))
                    return -1;

                if(!"1".equals(o1.getPcode()) &&  "1".equals(o2.getPcode()))
                    return 1;

                return 0;
            }
        });

        boolean spread=true;
        // Every pass removes at least the head element, so the loop ends once perList is empty.
        while(CommonUtil.getLen(perList)>0){
            TSysPermission per = perList.get(0);

            //跳出父类不是1的数据
            if(!"1".equals(per.getPcode())){
                perList.remove(per);
                continue;
            }

            PermissMenu menu = new PermissMenu();
            menu.setTitle(CommonUtil.replaceNullStr(per.getTitle()));
            menu.setIcon(CommonUtil.replaceNullStr(per.getIcon()));
            // Only the first root built is marked spread.
            menu.setSpread(spread);spread=false;
            menu.setHref(CommonUtil.replaceNullStr(per.getUrl()));
            menuList.add(menu);

            // The returned list holds every descendant placed under this root, so they are removed
            // with it and never handled again.
            List<TSysPermission> removeList = fillChild(menu,per,perList);

            //移除掉当前元素及其子元素
            perList.removeAll(removeList);
            perList.remove(per);
        }

        return menuList;
    }

    /**
     * 填充菜单的子节点数据
     *
     * @param rootMenu
     * @param per
     * @param perList
     * @return
     */
    private List<TSysPermission> fillChild(PermissMenu rootMenu,TSysPermission per,
                                           List<TSysPermission> perList){

        // Scans all of perList for entries whose pcode equals per's code, adds each as a child
        // menu and recurses with it as the new parent. Example: root R code "10", X(pcode "10",
        // code "11"), Y(pcode "11") gives R.children=[X], X.children=[Y], returned list [Y, X].
        int len= CommonUtil.getLen(perList);
        List<TSysPermission> removeList = new ArrayList<>();
        for(int i=0;i<len;i++){

            TSysPermission per2 = perList.get(i);
            // A null code on per throws a NullPointerException here, which queryPerMenu catches
            // and answers with null.
            if(per.getCode().equals(per2.getPcode())){
                // 子节点与父节点对应上了

                PermissChildMenu eleMenu = new PermissChildMenu();
                eleMenu.setTitle(CommonUtil.replaceNullStr(per2.getTitle()));
                eleMenu.setHref(CommonUtil.replaceNullStr(per2.getUrl()));
                eleMenu.setIcon(CommonUtil.replaceNullStr(per2.getIcon()));
                eleMenu.setSpread(false);
                rootMenu.getChildren().add(eleMenu);

                //递归处理剩余元素
                removeList.addAll(fillChild(eleMenu,per2,perList));
                removeList.add(per2);

            }

        }
        return removeList;
    }

    /**
     * 修改用户密码
     *
     * @param user
     * @param newPwd
     * @return
     */
    @Override
    public int updatePwd(TSysUser user,String newPwd) {

        // The old password is checked by matching uname and upass together; -1 means no row
        // matched or the lookup failed, otherwise the update count is returned, 0 when the update
        // throws.
        Example example = new Example(TSysUser.class);
        Example.Criteria c = example.createCriteria();
        c.andEqualTo("uname",user.getUname());
        c.andEqualTo("upass",user.getUpass());

        List<TSysUser> userList = null;
        try{
            userList = tSysUserMapper.selectByExample(example);
        }catch (Exception ex){
            logger.error("修改用户密码错误,参数={"+user.toString()+"}",ex);
        }

        if(0==CommonUtil.getLen(userList))
            return -1;

        TSysUser dbuser = userList.get(0);
        // Only upass changes on the loaded row; its other columns are written back as they were
        // read.
        dbuser.setUpass(newPwd);

        int result = 0;

        try{
            result = tSysUserMapper.updateByPrimaryKey(dbuser);
        }catch (Exception ex){
            logger.error("修改用户密码失败,参数={"+dbuser.toString()+"}",ex);
        }


        return result;
    }

    /**
     * 分配账号
     * @param user
     * @return
     */
    @Override
    public boolean assign(SysUserVo user) {


        // Audit fields, status 1 and firstLogin "1" are set on the incoming object before insert,
        // with the creator also recorded as modifier.
        user.setCreatetime(new Date());
        user.setModifytime(new Date());
        user.setModifier(user.getCreator());
        user.setUstatus(1);
        user.setFirstLogin("1");

        try {
            tSysUserMapper.insert(user);
            //更新账号与角色的关系
            Example example = new Example(TSysUser.class);
            Example.Criteria criteria = example.createCriteria();
            criteria.andEqualTo("uname",user.getUname());
            List<TSysUser> list = tSysUserMapper.selectByExample(example);
            if(CommonUtil.getLen(list)==0)
                return false;

            TSysUser dbUser = list.get(0);
            //没有角色关系，直接返回
            if(StringUtils.isBlank(user.getRoleids()))
                return true;

            int uid = dbUser.getUid();
            String roleids = user.getRoleids();
            // Example: "3,,7" splits to ["3", "", "7"]; the blank entry is skipped and rows
            // (uid,3) and (uid,7) are inserted.
            String[] roleidArray = roleids.split(",");
            for (String roleid:roleidArray){

                if(StringUtils.isBlank(roleid))
                    continue;

                TSysUserRefRole uRefR = new TSysUserRefRole();
                uRefR.setRid(CommonUtil.replaceNullInt(roleid));
                uRefR.setUid(uid);
                tSysUserRefRoleMapper.insert(uRefR);
            }
            return true;
        }catch (Exception ex){
            logger.error("分配帐号失败,参数={"+user.toString()+"}",ex);
        }

        return false;
    }

    /**
     * 修改帐号状态
     * @param user
     * @return
     */
    @Override
    public boolean changeStatus(TSysUser user) {

        // The row must match both uname and eid; true only when the update reports at least one
        // row. The lookup sits outside the try, so its exceptions reach the caller.
        Example example = new Example(TSysUser.class);
        Example.Criteria criteria = example.createCriteria();
        criteria.andEqualTo("uname",user.getUname());
        criteria.andEqualTo("eid",user.getEid());
        List<TSysUser> list = tSysUserMapper.selectByExample(example);
        if(CommonUtil.getLen(list)==0)
            return false;
        TSysUser dbUser = list.get(0);
        dbUser.setModifier(user.getModifier());
        dbUser.setModifytime(new Date());
        dbUser.setUstatus(user.getUstatus());

        try {
            return (tSysUserMapper.updateByPrimaryKey(dbUser) > 0);
        }catch (Exception ex){
            logger.error("修改帐号状态出错,参数={"+user.toString()+"}",ex);
        }

        return false;
    }

    /**
     * 重置密码
     * @param user
     * @return
     */
    @Override
    public boolean resetPwd(TSysUser user) {
        // Same lookup as changeStatus; the new password is taken from user.getUpass() as given.
        Example example = new Example(TSysUser.class);
        Example.Criteria criteria = example.createCriteria();
        criteria.andEqualTo("uname",user.getUname());
        criteria.andEqualTo("eid",user.getEid());
        List<TSysUser> list = tSysUserMapper.selectByExample(example);
        if(CommonUtil.getLen(list)==0)
            return false;
        TSysUser dbUser = list.get(0);
        dbUser.setModifier(user.getModifier());
        dbUser.setModifytime(new Date());
        dbUser.setUpass(user.getUpass());
        try {
            return (tSysUserMapper.updateByPrimaryKey(dbUser) > 0);
        }catch (Exception ex){
            logger.error("重置密码时出错,参数={"+user.toString()+"}",ex);
        }
        return false;
    }

    /**
     * 查询用户的角色
     * @param uid
     * @return
     */
    @Override
    public List<TSysUserRefRole> queryRefRole(Integer uid) {

        // Returns null on query failure, which operatorGroup and grant treat as a reason to change
        // nothing.
        Example example = new Example(TSysUserRefRole.class);
        Example.Criteria criteria = example.createCriteria();

        criteria.andEqualTo("uid",uid);

        try {
            return tSysUserRefRoleMapper.selectByExample(example);
        }catch (Exception ex){
            logger.error("查询用户角色时出错,参数={uid="+uid+"}",ex);
            return null;
        }
    }

    /**
     * 用户授权
     * @param uid
     * @param roleids
     * @return
     */
    @Override
    public boolean grant(Integer uid,String roleids) {

        // Inserts run before deletes; a null map means the current roles could not be read.
        Map<String,List<TSysUserRefRole>> operatorMap = operatorGroup(uid,roleids);
        if(null == operatorMap)
            return false;
        List<TSysUserRefRole> insertList = operatorMap.get(OPERATOR_ADD);
        List<TSysUserRefRole> delList = operatorMap.get(OPERATOR_DEL);

        try{
            if(CommonUtil.getLen(insertList)>0){
                for(TSysUserRefRole refRole:insertList)
                    tSysUserRefRoleMapper.insert(refRole);
            }

            if(CommonUtil.getLen(delList)>0) {
                for (TSysUserRefRole refRole : delList)
                    tSysUserRefRoleMapper.delete(refRole);
            }
        }catch (Exception ex){
            logger.error("用户授权时出错,参数={uid="+uid+",roleids="+roleids+"}",ex);
            return false;
        }

        return true;
    }

    /**
     * Diffs requested role ids against stored rows keyed "uid_rid": a requested id already stored
     * is removed from existMap and left alone, an unknown one becomes an insert, and what remains
     * in existMap becomes a delete. Example: stored rids 1,2 and roleids "2,3" give insert
     * (uid,3), delete (uid,1).
     */
    private Map<String, List<TSysUserRefRole>> operatorGroup(Integer uid, String roleids) {

       List<TSysUserRefRole> refRoleList =  queryRefRole(uid);
       if(null == refRoleList)
           return null;

       Map<String,TSysUserRefRole> existMap = new HashMap<>();

       TSysUserRefRole refRole ;
       for(int i=0,len= CommonUtil.getLen(refRoleList);i<len;i++){
           refRole = refRoleList.get(i);
           String key = refRole.getUid()+"_"+refRole.getRid();
           existMap.put(key,refRole);
       }


       //角色的id数组
       String[] roleArray = roleids.split(",");
       List<TSysUserRefRole> insertList = new ArrayList<>();
       List<TSysUserRefRole> delList = new ArrayList<>();

       for (String roleid:roleArray){
           if(CommonUtil.isNull(roleid))
               continue;

           String key = uid+"_"+roleid;
           if(null != existMap.get(key))
               existMap.remove(key);
           else {
               refRole = new TSysUserRefRole();
               refRole.setRid(CommonUtil.replaceNullInt(roleid));
               refRole.setUid(uid);
               insertList.add(refRole);
           }

       }

       // existMap中剩余的就是待删除的数据
        Iterator<Map.Entry<String,TSysUserRefRole>> iterator = existMap.entrySet().iterator();
        while (iterator.hasNext()){
            Map.Entry<String,TSysUserRefRole> entry = iterator.next();
            delList.add(entry.getValue());
        }

       Map<String,List<TSysUserRefRole>> operatorMap = new HashMap<>();
       operatorMap.put(OPERATOR_DEL,delList);
       operatorMap.put(OPERATOR_ADD,insertList);

       return operatorMap;
    }

}
