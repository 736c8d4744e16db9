/*
 * Base for controllers. It reads the logged-in user that the login endpoint stores under
 * SESSION_USER.
 */
package com.zenronix.traffic.crm.controller;

import com.zenronix.traffic.crm.vo.UserInfo;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 控制器基类
 */
public class BaseController {

    /**
     * 登录用户在session中的键
     */
    protected static final String SESSION_USER = "userInfo";

    @Autowired
    protected HttpServletRequest request;

    /**
     * 获取登录用户,未登录时为null
     * @return
     */
    protected UserInfo getUser() {
        // getSession(false) avoids creating a session only to find no user.
        HttpSession session = request.getSession(false);
        return null == session ? null : (UserInfo) session.getAttribute(SESSION_USER);
    }
}
