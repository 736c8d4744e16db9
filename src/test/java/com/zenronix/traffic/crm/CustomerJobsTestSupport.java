package com.zenronix.traffic.crm;

import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.jayway.jsonpath.JsonPath;
import com.zenronix.traffic.tafa.utils.uuid.UUIDUtil;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

/**
 * A logged-in session, a suffix that keeps each test's rows apart, and rows put in through the endpoints.
 */
abstract class CustomerJobsTestSupport extends CrmTestSupport {

    protected final String suffix = UUIDUtil.getUUID().substring(0, 10);
    protected MockHttpSession session;
    protected int region;
    protected int province;
    private int stage;

    @BeforeEach
    void logIn() throws Exception {
        session = login();
    }

    /** the answer's text, which must come with 200; params are name, value pairs */
    protected String body(MockHttpServletRequestBuilder request, Object... params) throws Exception {
        for (int i = 0; i < params.length; i += 2) {
            request.param("" + params[i], "" + params[i + 1]);
        }
        return mvc.perform(request.session(session)).andExpect(status().isOk()).andReturn().getResponse()
                .getContentAsString(StandardCharsets.UTF_8);
    }

    protected String get(String url, Object... params) throws Exception {
        return body(MockMvcRequestBuilders.get(url), params);
    }

    protected String post(String url, Object... params) throws Exception {
        return body(MockMvcRequestBuilders.post(url), params);
    }

    protected String postJson(String url, String json) throws Exception {
        return body(MockMvcRequestBuilders.post(url).contentType(MediaType.APPLICATION_JSON).content(json));
    }

    protected Object value(String json, String path) {
        return JsonPath.read(json, path);
    }

    protected List<Object> values(String json, String path) {
        return JsonPath.read(json, path);
    }

    /** the cid of a dictionary group's root row */
    protected int group(String group) throws Exception {
        return (Integer) values(get("/sys/getCodeMenu"), "$.data[?(@.code=='" + group + "')].cid").get(0);
    }

    /** a dictionary row added through /sys/addCodeMenu; its cid */
    protected int addCode(int parent, String code, String name) throws Exception {
        post("/sys/addCodeMenu", "cid", parent, "code", code, "name", name, "sequence", 1);
        return (Integer) values(get("/sys/getCode/" + parent, "pageSize", 100000), "$.results[?(@.code=='" + code + "')].cid").get(0);
    }

    protected int addTree(int pid, String code, String name) throws Exception {
        return (Integer) value(post("/base/addTree", "pid", pid, "code", code, "name", name, "sequence", 1), "$.cid");
    }

    /** a customer made by /base/customer/create in province P+suffix of a new region; its id in /base/list */
    protected int addCustomer(String cname) throws Exception {
        if (province == 0) {
            region = addTree(group("00003"), "R" + suffix, "region " + suffix);
            province = addTree(region, "P" + suffix, "province " + suffix);
        }
        post("/base/customer/create", "cname", cname, "region", "R" + suffix, "province", "P" + suffix);
        return Integer.parseInt((String) values(get("/base/list"), "$..[?(@.level==3 && @.name=='" + cname + "')].id").get(0));
    }

    protected int saleCustomer(String cname) throws Exception {
        return Integer.parseInt(post("/sale/saveCustomerInfo", "cname", cname));
    }

    /** a stage row whose code is its own cid, as /base reads a project's stage as a cid and /sale as a code */
    protected int stage() throws Exception {
        if (stage == 0) {
            stage = addCode(group("00008"), "S" + suffix, "stage " + suffix);
            post("/sys/updateCodeMenu", "cid", stage, "name", "stage " + suffix, "code", stage, "sequence", 1);
        }
        return stage;
    }

    protected int addProject(int customer, String shortName) throws Exception {
        return Integer.parseInt(post("/sale/saveTCrmProject", "cid", customer, "shortName", shortName, "stage", stage()));
    }

    /** an employee of department dno, through the add page and /employee/saveOrUpdWorkEmp */
    protected void addEmployee(String dno, String eno, String ename, String station) throws Exception {
        get("/employee/toEmpAddPage", "code", dno);
        post("/employee/saveOrUpdWorkEmp", "eno", eno, "ename", ename, "station", station);
    }

    /** a contact saved through /sale/saveLinkManInfo; more holds further JSON fields, each led by a comma */
    protected String saveLinkman(int customer, String name, String more) throws Exception {
        return postJson("/sale/saveLinkManInfo", "{\"cid\":" + customer + ",\"name\":\"" + name + "\"" + more + "}");
    }
}
