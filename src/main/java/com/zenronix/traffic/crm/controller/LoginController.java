/*
 * Handles POST /login. The credentials are bound from request parameters and checked by the
 * service, and on success the user is stored where BaseController.getUser reads it.
 */
package com.zenronix.traffic.crm.controller;

import com.zenronix.traffic.crm.entity.TSysUser;
import com.zenronix.traffic.crm.service.SysUserService;
import com.zenronix.traffic.crm.vo.UserInfo;
import com.zenronix.traffic.tafa.web.JsonResult;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 登录
 */
@RestController
public class LoginController extends BaseController {

    @Autowired
    private SysUserService sysUserService;

    /**
     * 用户名、密码登录,成功时把用户信息存入session
     * @param user uname、upass
     * @return
     */
    @PostMapping("/login")
    public JsonResult login(TSysUser user) {
        JsonResult result = new JsonResult();
        UserInfo userInfo = sysUserService.login(user);
        if (null == userInfo) {
            // A null user means the login failed, so the reply carries code -1 with no data and no
            // session is created.
            result.setCode("-1");
            return result;
        }
        // getSession() creates a session when none exists yet.
        request.getSession().setAttribute(SESSION_USER, userInfo);
        result.setCode("1");
        result.setData(userInfo);
        return result;
    }
}
