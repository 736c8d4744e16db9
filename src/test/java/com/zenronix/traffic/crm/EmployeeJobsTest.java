/*
 * Drives the employee endpoints end to end on the admin session set up by SysJobsTestSupport, and
 * tags every row with the per-test sfx so tests do not match each other's data. Employees are made
 * through addEmp, which posts saveOrUpdWorkEmp and then looks the eid up by eno. Accounts are made
 * through addUser, and logIn swaps the session for a new one so that later calls run as that user.
 * The tests cover saving one's own details, paged list filtering with codes answered as text, add,
 * edit and delete together with the account, the department tree built from group 00015, and the
 * upperLeaderLink chain.
 */
package com.zenronix.traffic.crm;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.zenronix.traffic.crm.entity.TSysUser;

import java.time.LocalDate;

import org.junit.jupiter.api.Test;

/**
 * Employee jobs: own details, the list, add, edit and delete, the department tree, and the leader chain.
 */
class EmployeeJobsTest extends SysJobsTestSupport {

    @Test
    void ownDetailsAreShownAndSavedButNeverForAnotherEmployee() throws Exception {
        // The second employee exists only so that its eid and eno can be tried in saves that must
        // be refused.
        int eid = addEmp("E" + sfx, "ename", "me" + sfx);
        int other = addEmp("F" + sfx);
        addUser("u" + sfx, eid, null);
        // From here on every request runs as this user, because logIn replaced the admin session.
        assertThat(logIn("u" + sfx, "pw")).isEqualTo("1");
        page("/employee/toEmpInfo", "personal/info/info");
        // Own eid with own eno answers "1".
        assertThat(code(post("/employee/saveInfo", "eid", "" + eid, "eno", "E" + sfx, "ename", "new" + sfx))).isEqualTo("1");
        // another eid or another eno is refused and changes nothing
        assertThat(code(post("/employee/saveInfo", "eid", "" + other, "eno", "E" + sfx, "ename", "x"))).isEqualTo("0");
        // Own eid paired with another employee's eno is refused as well.
        assertThat(code(post("/employee/saveInfo", "eid", "" + eid, "eno", "F" + sfx, "ename", "x"))).isEqualTo("0");
        // getEmpInfo takes no eid and answers the session user's employee, so the name still being
        // new+sfx shows that both refused saves left the row alone.
        assertThat(read(post("/employee/getEmpInfo"), "$.data.ename")).isEqualTo("new" + sfx);
    }

    @Test
    void employeeListFiltersAndPagesWithDepartmentStationAndSexAsText() throws Exception {
        // Rows added in this test are created today, so a startDate and endDate of today take in
        // all of them.
        String today = LocalDate.now().toString();
        page("/employee/toEmpList", "sys/employee/emp_list");
        // The department and sex codes go under groups 00015 and 00001 so the list can answer them
        // as text.
        addCode(group("00015"), "D" + sfx, "dept" + sfx);
        addCode(group("00001"), "S" + sfx, "sex" + sfx);
        // 0L is added before the add page remembers a department, so it carries no dno and drops
        // out of the dno filter.
        addEmp("0L" + sfx, "ename", "list" + sfx, "station", "01");
        // Visiting the add page with code D+sfx makes the session remember it, and the employees
        // added after this get it as dno.
        call(get("/employee/toEmpAddPage"), "code", "D" + sfx);
        addEmp("1L" + sfx, "ename", "list" + sfx, "station", "01");
        addEmp("2L" + sfx, "ename", "list" + sfx, "station", "02");
        addEmp("3L" + sfx, "ename", "list" + sfx, "station", "01", "sex", "S" + sfx);
        // Of the four rows, 0L lacks the department and 2L is station 02, which leaves 1L and 3L,
        // so the total is 2; page 2 of size 1 holds 3L.
        String page = post("/employee/queryEmpByPage", "ename", "list" + sfx, "dno", "D" + sfx, "station", "01",
                "startDate", today, "endDate", today, "pageNumber", "2", "pageSize", "1");
        assertThat(read(page, "$.total")).isEqualTo(2);
        // The sex code S+sfx comes back as its text sex+sfx.
        assertThat(one(page, "$.results[0]")).containsEntry("eno", "3L" + sfx)
                .containsEntry("deptName", "dept" + sfx).containsEntry("statName", "商务").containsEntry("sex", "sex" + sfx);
        // An endDate of yesterday excludes every row created today, and no paging values are sent.
        String before = post("/employee/queryEmpByPage", "ename", "list" + sfx, "endDate", LocalDate.now().minusDays(1).toString());
        assertThat(one(before, "$")).containsEntry("total", 0).containsEntry("pageNo", 1).containsEntry("pageSize", 10); // the defaults
    }

    @Test
    void employeeIsAddedEditedAndDeletedWithItsAccount() throws Exception {
        // The department code given to the add page is stored in the session; the add that follows
        // takes it as dno, as the detail check further down shows.
        page("/employee/toEmpAddPage", "sys/employee/emp_add", "code", "D" + sfx);
        int eid = addEmp("A" + sfx, "ename", "add" + sfx);
        // A second insert (no eid) with an eno that already exists answers -1.
        assertThat(code(post("/employee/saveOrUpdWorkEmp", "eno", "A" + sfx, "ename", "twice"))).isEqualTo("-1");
        page("/employee/toEmpEditPage", "sys/employee/emp_edit", "eid", "" + eid);
        // getEmpDetail with no eid answers the employee the edit page put in the session.
        assertThat(read(post("/employee/getEmpDetail"), "$.data.ename")).isEqualTo("add" + sfx);
        // An update that sends only ename keeps the eno, dno and creator, as the detail call below
        // shows.
        assertThat(code(post("/employee/saveOrUpdWorkEmp", "eid", "" + eid, "ename", "edited" + sfx))).isEqualTo("1");
        assertThat(one(post("/employee/getEmpDetail", "eid", "" + eid), "$.data")).containsEntry("eno", "A" + sfx)
                .containsEntry("ename", "edited" + sfx).containsEntry("dno", "D" + sfx).containsEntry("creator", "管理员");
        addUser("a" + sfx, eid, null);
        // eids is a comma list; the extra 0 matches no employee and the call still answers "1".
        assertThat(code(post("/employee/delEmp", "eids", eid + ",0"))).isEqualTo("1");
        assertThat(code(post("/employee/getEmpDetail", "eid", "" + eid))).isEqualTo("0");
        // An empty list answers -1.
        assertThat(code(post("/employee/delEmp", "eids", ""))).isEqualTo("-1");
        TSysUser account = new TSysUser();
        account.setUname("a" + sfx);
        account.setEid(eid);
        // resetPwd returning false for the deleted employee's uname and eid shows that the delete
        // removed the account too.
        assertThat(sysUserService.resetPwd(account)).as("the account is gone").isFalse();
    }

    @Test
    void departmentTreeNestsTheOrgDepartments() throws Exception {
        int top = addCode(group("00015"), "T" + sfx, "top" + sfx);
        int child = addCode(top, "C" + sfx, "child" + sfx);
        // /employee/list answers a JSON array of top nodes; each node has its cid as a string id,
        // its code as alias, and its nested children.
        String tree = post("/employee/list");
        assertThat(one(tree, "$[?(@.alias == 'T" + sfx + "')]")).containsEntry("id", "" + top).containsEntry("level", 1);
        // A leaf's children is null, and pcode holds the parent's code.
        assertThat(one(tree, "$[?(@.alias == 'T" + sfx + "')].children[*]")).containsEntry("id", "" + child)
                .containsEntry("pcode", "T" + sfx).containsEntry("level", 2).containsEntry("name", "child" + sfx).containsEntry("children", null);
    }

    @Test
    void leaderChainHoldsTheLeadersAboveTheDirectLeader() throws Exception {
        // The chain is 1 <- 2 <- 3 <- 4, each employee naming its direct leader's eno in
        // upperLeader.
        int first = addEmp("1" + sfx);
        int second = addEmp("2" + sfx, "upperLeader", "1" + sfx);
        addEmp("3" + sfx, "upperLeader", "2" + sfx);
        int fourth = addEmp("4" + sfx, "upperLeader", "3" + sfx);
        // For 4 the direct leader 3 is left out, and the leaders above it follow nearest first,
        // each ending in "|": "2…|1…|".
        assertThat(link(fourth)).isEqualTo("2" + sfx + "|1" + sfx + "|");
        // The direct leader of 2 is 1, which has nothing above it, so the link is an empty string;
        // 1 has no leader at all, so the link is null.
        assertThat(link(second)).isEqualTo("");
        assertThat(link(first)).isNull();
    }

    /**
     * Reads upperLeaderLink from the employee's detail.
     */
    private Object link(int eid) throws Exception {
        return read(post("/employee/getEmpDetail", "eid", "" + eid), "$.data.upperLeaderLink");
    }
}
