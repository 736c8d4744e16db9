/*
 * Base class for the sys and employee tests: every test starts logged in as admin on a new
 * session. The helpers send requests on that session, require status 200, and read the body as
 * UTF-8 JSON with JsonPath. The add helpers post through the very endpoints under test and look
 * the new row's id back up, so a refused add fails the test that called it.
 */
package com.zenronix.traffic.crm;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.jayway.jsonpath.JsonPath;
import com.zenronix.traffic.crm.common.cache.SysCodeCache;
import com.zenronix.traffic.crm.service.SysUserService;
import com.zenronix.traffic.crm.vo.SysUserVo;
import com.zenronix.traffic.tafa.utils.uuid.UUIDUtil;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.ArrayUtils;
import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

/**
 * A session logged in as admin, a suffix that keeps each test's rows apart, and rows put in through the endpoints.
 */
abstract class SysJobsTestSupport extends CrmTestSupport {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own 8-character
     * suffix.
     */
    protected final String sfx = UUIDUtil.getUUID().substring(0, 8);

    /**
     * Replaced by logIn, after which every helper call goes out as that user.
     */
    protected MockHttpSession session;

    @Autowired
    protected SysUserService sysUserService;

    @BeforeEach
    void logInAsAdmin() throws Exception {
        session = login();
    }

    /** params are name, value pairs; the answer must be 200 */
    protected ResultActions perform(MockHttpServletRequestBuilder request, String... params) throws Exception {
        // params are read in pairs, so an odd count indexes past the end and throws.
        for (int i = 0; i < params.length; i += 2) {
            request.param(params[i], params[i + 1]);
        }
        // Every call carries the current session and fails unless the status is 200.
        return mvc.perform(request.session(session)).andExpect(status().isOk());
    }

    protected String call(MockHttpServletRequestBuilder request, String... params) throws Exception {
        // Decoded as UTF-8 so that non-ASCII text compares correctly.
        return perform(request, params).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
    }

    protected String post(String url, String... params) throws Exception {
        return call(MockMvcRequestBuilders.post(url), params);
    }

    protected void page(String url, String viewName, String... params) throws Exception {
        perform(get(url), params).andExpect(view().name(viewName));
    }

    protected static Object read(String json, String path) {
        // JsonPath answers an Integer for whole numbers and a List for paths with filters or
        // wildcards.
        return JsonPath.read(json, path);
    }

    protected static Object code(String json) {
        return read(json, "$.code");
    }

    /** the one object a path selects, also when a filter gives it as a list of one */
    @SuppressWarnings("unchecked")
    protected static Map<String, Object> one(String json, String path) {
        // A filter that matches exactly one row gives a list of size 1, which is unwrapped; zero
        // or two matches fail the assertion, and anything that is not a map fails the cast.
        Object found = read(json, path);
        if (found instanceof List) {
            assertThat((List<?>) found).hasSize(1);
            found = ((List<?>) found).get(0);
        }
        return (Map<String, Object>) found;
    }

    /** logs in on a new session; the answer's code */
    protected String logIn(String uname, String upass) throws Exception {
        // A new empty session keeps this login apart from the admin's.
        session = new MockHttpSession();
        return (String) code(post("/login", "uname", uname, "upass", upass));
    }

    protected static int group(String group) {
        // Reads the group's cid from SysCodeCache, not through an endpoint.
        return SysCodeCache.getSysCode(group).getCid();
    }

    protected int addCode(int parent, String code, String name) throws Exception {
        // After the add, the parent's children are read in one page of up to 1000 and the row is
        // found by its code, so the code must be unique under the parent.
        assertThat(code(post("/sys/addCodeMenu", "cid", "" + parent, "code", code, "name", name, "sequence", "1"))).isEqualTo("200");
        String page = call(get("/sys/getCode/" + parent), "pageSize", "1000");
        return (Integer) one(page, "$.results[?(@.code == '" + code + "')]").get("cid");
    }

    /** dno is the code that the add page remembered */
    protected int addEmp(String eno, String... params) throws Exception {
        // eno is appended after the caller's pairs; the new eid is the first row that a query by
        // that eno answers.
        assertThat(code(post("/employee/saveOrUpdWorkEmp", ArrayUtils.addAll(params, "eno", eno)))).isEqualTo("1");
        return (Integer) read(post("/employee/queryEmpByPage", "eno", eno), "$.results[0].eid");
    }

    protected int addRole(String rname) throws Exception {
        // saveTSysRole answers the new rid as plain text.
        return Integer.parseInt(post("/role/saveTSysRole", "rname", rname, "rdesc", "desc " + rname));
    }

    protected int addPermission(String code, String pcode, String type, String title) throws Exception {
        // addTree answers JSON that carries the new id.
        return (Integer) read(post("/saleTrack/addTree", "code", code, "pcode", pcode, "type", type, "title", title), "$.id");
    }

    /** an account with password "pw", given by SysUserService.assign */
    protected int addUser(String uname, Integer eid, String roleids) {
        // The account is made through the service, not over HTTP; roleids may be null, and the uid
        // is read back from the vo after assign returns true.
        SysUserVo user = new SysUserVo();
        user.setUname(uname);
        user.setUpass("pw");
        user.setEid(eid);
        user.setRoleids(roleids);
        assertThat(sysUserService.assign(user)).isTrue();
        return user.getUid();
    }
}
