/*
 * Exercises the /sale endpoints with the helpers of CustomerJobsTestSupport, and uses a
 * JdbcTemplate to change rows behind the endpoints' back. Each test makes its own customers,
 * contacts and codes tagged with suffix. An apply is saved first; opening it with toApproval or
 * viewDetail stores it in the session, and only then can getApplyDetail answer without an aid. The
 * save tests show that a missing id inserts and a given id updates the row while keeping its
 * creator, and that codes are stored as sent but answered as their dictionary text.
 */
package com.zenronix.traffic.crm;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

/**
 * The sales jobs of /sale: ext customer contacts, applications and their approval, the people picker,
 * and the rules of its save methods.
 */
class SaleJobsTest extends CustomerJobsTestSupport {

    /**
     * Used only by madeByAnother to set a row's creator directly.
     */
    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void extCustomerContactsAreSavedReadEditedAndDeleted() throws Exception {
        // A sex code under group 00001: saveTCrmExtCust answers its text, while getTCrmExtCust
        // answers the stored code.
        addCode(group("00001"), "X" + suffix, "sex " + suffix);
        String saved = postJson("/sale/saveTCrmExtCust", "{\"sex\":\"X" + suffix + "\"}");
        assertThat(value(saved, "$.sex")).isEqualTo("sex " + suffix);
        Object id = value(saved, "$.id");
        assertThat(value(get("/sale/getTCrmExtCust", "extcustid", id), "$.sex")).isEqualTo("X" + suffix);
        // An edit with an empty post answers the row, whose creator is the text the admin session
        // writes.
        String edited = post("/sale/editTCrmExtCustInfo", "id", id, "post", "");
        assertThat(value(edited, "$.creator")).isEqualTo("管理员");
        int customer = saleCustomer("ext " + suffix);
        // Two saves with no lid and the same name make two contacts with different lids.
        Object first = value(saveLinkman(customer, "first", ""), "$.lid");
        Object second = value(saveLinkman(customer, "first", ""), "$.lid");
        assertThat(second).isNotEqualTo(first);
        // Both contacts go in one comma list, after which the customer has none; an empty list
        // answers -1.
        assertThat(value(post("/sale/delTCrmExtCust", "checkids", first + "," + second), "$.code")).isEqualTo("1");
        assertThat(value(get("/base/queryLinkmanList", "id", customer), "$.total")).isEqualTo(0);
        assertThat(value(post("/sale/delTCrmExtCust", "checkids", ""), "$.code")).isEqualTo("-1");
    }

    @Test
    void applicationsAreSavedShownAndApproved() throws Exception {
        // saveCustomerInfo answers the new cid as plain text.
        int customer = Integer.parseInt(post("/sale/saveCustomerInfo", "cname", "apply " + suffix, "addr", "street"));
        addEmployee("", "O" + suffix, "owner " + suffix, "01");
        Object contact = value(saveLinkman(customer, "contact", ""), "$.lid");
        // atype 02 ties the apply to an existing cid; extOwner is a comma list of enos (admin
        // 00001 and the new owner), listLinkmans the contacts to tie to it, and the answer is the
        // new aid.
        String aid = post("/sale/saveTCrmExtApplyInfo", "atype", "02", "cid", customer, "pname", "p", "extOwner", "00001,O" + suffix,
                "listLinkmans", contact);
        // An atype 02 apply opens the meeting approval and ext detail views.
        assertThat(page("/sale/toApproval", aid)).isEqualTo("sale/sale-meeting-approval");
        assertThat(page("/sale/viewDetail", aid)).isEqualTo("sale/ext-detail");
        // The detail is a two-element array: [0] the apply with customer fields, where extend2
        // holds the owners' names in extOwner order, and [1] its contacts.
        String detail = get("/sale/getApplyDetail");
        assertThat(value(detail, "$[0].cname")).isEqualTo("apply " + suffix);
        assertThat(value(detail, "$[0].addr")).isEqualTo("street");
        assertThat(value(detail, "$[0].extend2")).isEqualTo("管理员,owner " + suffix);
        assertThat(values(detail, "$[1][*].lid")).containsExactly(contact);
        // Approval answers "1"; the page must be opened again so that the session holds the
        // changed apply before the detail shows status 02.
        assertThat(value(post("/sale/approval", "aid", aid, "status", "02"), "$.code")).isEqualTo("1");
        page("/sale/toApproval", aid);
        assertThat(value(get("/sale/getApplyDetail"), "$[0].status")).isEqualTo("02");
        // An aid that matches no apply answers "0".
        assertThat(value(post("/sale/approval", "aid", -1, "status", "02"), "$.code")).isEqualTo("0");
        // atype 01 with a cname and no cid is a new-customer apply, which opens its own pair of
        // views.
        String newCustomer = post("/sale/saveTCrmExtApplyInfo", "atype", "01", "cname", "new " + suffix, "pname", "p");
        assertThat(page("/sale/toApproval", newCustomer)).isEqualTo("sale/sale-new-meeting-approval");
        assertThat(page("/sale/viewDetail", newCustomer)).isEqualTo("sale/sale-new-meeting-detail");
    }

    @Test
    void peoplePickerPutsEmployeesUnderTheirDepartment() throws Exception {
        int company = addCode(group("00015"), "C" + suffix, "company " + suffix);
        // A chain company > branch > center > dept; the employee below sits at the deepest level.
        addCode(addCode(addCode(company, "B" + suffix, "branch"), "G" + suffix, "center"), "D" + suffix, "dept");
        addEmployee("D" + suffix, "E" + suffix, "employee", "01");
        addEmployee("", "F" + suffix, "no department", "01");
        String tree = get("/sale/getEmp");
        // A company node's id joins cid, name and "dept" with underscores, for example cid 42
        // gives "42_company <suffix>_dept".
        assertThat(values(tree, "$[?(@.code=='C" + suffix + "')].id")).containsExactly(company + "_company " + suffix + "_dept");
        // Employees appear as children of the node whose code is their dno, at whatever depth that
        // node is.
        assertThat(values(tree, "$..[?(@.code=='D" + suffix + "')].children[*].code")).containsExactly("E" + suffix);
        // An employee with no department is not in the tree at all.
        assertThat(values(tree, "$..[?(@.code=='F" + suffix + "')]")).isEmpty();
    }

    @Test
    void saveMethodsInsertWithoutAnIdAndUpdateWithOne() throws Exception {
        String customer = post("/sale/saveCustomerInfo", "cname", "first " + suffix, "addr", "street");
        // The creator is changed directly so the update can be seen to keep it.
        madeByAnother("t_crm_customer", "cid", customer);
        // The update answers the same cid; addr was not sent and reads back null, so the update
        // writes the fields as sent instead of merging them.
        assertThat(post("/sale/saveCustomerInfo", "cid", customer, "cname", "second " + suffix)).isEqualTo(customer);
        assertThat(value(get("/sale/getCustomer", "custId", customer), "$.addr")).isNull();
        assertThat(value(get("/sale/getCustomer", "custId", customer), "$.creator")).isEqualTo("another");
        int cid = Integer.parseInt(customer);
        String project = "" + addProject(cid, "project");
        madeByAnother("t_crm_project", "pid", project);
        // The project update answers the same pid and takes the new shortName.
        assertThat(post("/sale/saveTCrmProject", "pid", project, "cid", cid, "shortName", "new", "stage", stage())).isEqualTo(project);
        assertThat(values(get("/sale/getAllProject"), "$[?(@.cid==" + cid + ")].shortName")).containsExactly("new");
        assertThat(value(get("/sale/getProject", "checkId", project), "$.creator")).isEqualTo("another");
        Object contact = value(saveLinkman(cid, "man", ""), "$.lid");
        madeByAnother("t_crm_linkman", "lid", contact);
        // Passing lid in the JSON turns the contact save into an update that keeps lid and creator
        // and adds no row.
        String renamed = saveLinkman(cid, "renamed", ",\"lid\":" + contact);
        assertThat(value(renamed, "$.lid")).isEqualTo(contact);
        assertThat(value(renamed, "$.creator")).isEqualTo("another");
        assertThat(values(get("/base/queryLinkmanList", "id", cid), "$.results[*].name")).containsExactly("renamed");
        // The first contact gets this apply's aid.
        String aid = post("/sale/saveTCrmExtApplyInfo", "atype", "01", "cname", "a" + suffix, "pname", "p", "listLinkmans", contact);
        Object late = value(saveLinkman(cid, "late", ""), "$.lid");
        // The update answers the same aid; the earlier contact keeps the aid while the newly
        // listed late contact has none, so the update did not tie late to the apply.
        assertThat(post("/sale/saveTCrmExtApplyInfo", "aid", aid, "atype", "01", "listLinkmans", late)).isEqualTo(aid);
        assertThat(values(get("/base/queryLinkmanList", "id", cid), "$.results[*].aid")).containsExactly(Integer.valueOf(aid), null);
    }

    @Test
    void codesAreAnsweredAsTheirText() throws Exception {
        // The same code goes under five groups, so each field's answer shows which group it is
        // read from.
        String code = "T" + suffix;
        for (String group : new String[] {"00001", "00009", "00011", "00008", "00021"}) {
            addCode(group(group), code, group + " " + suffix);
        }
        // sex and superDept carry the shared code, dept is empty, and post is a code that no group
        // holds.
        String codes = ",\"sex\":\"" + code + "\",\"dept\":\"\",\"superDept\":\"" + code + "\",\"post\":\"unknown\"";
        String contact = saveLinkman(saleCustomer("coded " + suffix), "coded", codes);
        // Contacts and ext customers answer alike: sex from group 00001, superDept from 00009, an
        // empty dept as "", and an unknown post as null.
        for (String saved : new String[] {contact, postJson("/sale/saveTCrmExtCust", "{" + codes.substring(1) + "}")}) {
            assertThat(value(saved, "$.sex")).isEqualTo("00001 " + suffix);
            assertThat(value(saved, "$.dept")).isEqualTo("");
            assertThat(value(saved, "$.superDept")).isEqualTo("00009 " + suffix);
            assertThat(value(saved, "$.post")).isNull();
        }
        page("/sale/toApproval", post("/sale/saveTCrmExtApplyInfo", "atype", "01", "cname", "coded " + suffix, "stage", code,
                "status", code, "listLinkmans", value(contact, "$.lid")));
        String detail = get("/sale/getApplyDetail");
        // stage is answered from group 00008 and extend1 from group 00021, while status stays the
        // raw code.
        assertThat(value(detail, "$[0].stage")).isEqualTo("00008 " + suffix);
        assertThat(value(detail, "$[0].status")).isEqualTo(code);
        assertThat(value(detail, "$[0].extend1")).isEqualTo("00021 " + suffix);
        assertThat(value(detail, "$[1][0].sex")).isEqualTo("00001 " + suffix);
        // The contact read through the apply answers dept as null, not "" as its own save did.
        assertThat(value(detail, "$[1][0].dept")).isNull();
    }

    /** an edit keeps the row's creator, who here is another user */
    private void madeByAnother(String table, String key, Object id) {
        // The table and key are joined into the SQL text and only the id is bound as a parameter.
        jdbc.update("update " + table + " set creator = 'another' where " + key + " = ?", id);
    }

    /** the name of the view a page of an apply opens */
    private String page(String url, String aid) throws Exception {
        // Answers the view name only and sets no status expectation; the request runs on the
        // test's session, so the opened apply stays stored for getApplyDetail.
        return mvc.perform(MockMvcRequestBuilders.get(url).param("aid", aid).session(session)).andReturn().getModelAndView().getViewName();
    }
}
