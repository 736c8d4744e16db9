/*
 * Integration tests for the /base customer, region, project, contact and meeting endpoints, plus
 * the matching /sale ones. Each test instance has its own suffix. The CustomerJobsTestSupport
 * helpers create a region R and a province P for it on the first addCustomer call, so JSONPath
 * filters on suffix-tagged names find only this test's rows. addMeeting saves meetings through
 * SaleTrackService directly.
 */
package com.zenronix.traffic.crm;

import static org.assertj.core.api.Assertions.assertThat;

import com.zenronix.traffic.crm.entity.TCrmMeetingRecord;
import com.zenronix.traffic.crm.service.SaleTrackService;

import java.util.Date;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The customer jobs of /base, with the /sale endpoints of the same customers, projects and contacts.
 */
class BaseCustomJobsTest extends CustomerJobsTestSupport {

    @Autowired
    private SaleTrackService saleTrackService;

    @Test
    void customerTreeGroupsCustomersUnderTheirProvinceCodeAndProjectsUnderTheirCustomer() throws Exception {
        int first = addCustomer("first " + suffix);
        addCustomer("second " + suffix);
        // Province Q sits under the same region but holds only a customer posted without a region.
        addTree(region, "Q" + suffix, "province Q " + suffix);
        post("/base/customer/create", "cname", "third " + suffix, "province", "Q" + suffix);
        // A customer with no province, expected to appear nowhere in the tree.
        post("/base/customer/create", "cname", "loose " + suffix);
        int project = addProject(first, "grouped");
        // Level 1 nodes are regions, level 2 nodes are provinces matched by alias, and level 3
        // nodes are customers; this path picks the children of this test's region.
        String provinces = "$[?(@.id=='" + region + "' && @.level==1)].children";
        String customers = provinces + "[?(@.alias=='P" + suffix + "' && @.level==2)].children[*]";
        assertThat(values(get("/base/list"), customers + ".name")).containsExactly("first " + suffix, "second " + suffix);
        String tree = get("/base/getProTree");
        assertThat(values(tree, provinces + "[?(@.alias=='Q" + suffix + "')].children[*].name")).containsExactly("third " + suffix);
        // The project of first is the only node expected one level below the customers of this
        // region.
        assertThat(values(tree, provinces + "[*].children[*].children[*].id")).containsExactly("" + project);
        // The project node's pid is expected to hold the province's cid, not the customer's.
        assertThat(values(tree, customers + ".children[*].pid")).containsExactly(province);
        assertThat(values(tree, "$..[?(@.name=='loose " + suffix + "')]")).isEmpty();
        // getFirstTreeId answers the id of the tree's first top node as bare text.
        assertThat(get("/base/getFirstTreeId")).isEqualTo(value(tree, "$[0].id"));
    }

    @Test
    void regionTreeEditingAddsAndDeletesRowsAndCustomers() throws Exception {
        int root = group("00003");
        int added = addTree(root, "N" + suffix, "new region " + suffix);
        assertThat(values(get("/base/list"), "$[?(@.id=='" + added + "')].name")).containsExactly("new region " + suffix);
        // Type 1 in the path deletes a region tree row; "1" reports one row removed.
        assertThat(post("/base/delTree/" + added + "/1")).isEqualTo("1");
        int hidden = addTree(root, "H" + suffix, "hidden " + suffix);
        assertThat(post("/base/deleteChild", "cid", hidden)).isEqualTo("true");
        assertThat(values(get("/base/list"), "$[?(@.id in ['" + added + "','" + hidden + "'])]")).isEmpty();
        // deleteChild removes the row from /base/list, but the dictionary still lists it under the
        // root. The page size is large enough to hold the whole group.
        assertThat(values(get("/sys/getCode/" + root, "pageSize", 100000), "$.results[?(@.cid==" + hidden + ")].name")).hasSize(1);
        int customer = addCustomer("deleted " + suffix);
        // Type 3 deletes a customer; deleting again answers "0" because no row is left.
        assertThat(post("/base/delTree/" + customer + "/3")).isEqualTo("1");
        assertThat(get("/base/findCustById/" + customer)).isEmpty();
        assertThat(post("/base/delTree/" + customer + "/3")).isEqualTo("0");
    }

    @Test
    void optionListsComeFromTheDictionary() throws Exception {
        // Each entry is a dictionary group code followed by the endpoints expected to list a row
        // added to that group.
        String[][] lists = {{"00001", "/base/getSex", "/sale/linkManSex"}, {"00003", "/base/getRegion", "/sale/customerArea"},
                {"00004", "/base/getSource", "/sale/customerSource"}, {"00005", "/base/getUnitType", "/sale/customerCategory"},
                {"00008", "/base/getProjectPhase", "/sale/itemStage"}, {"00009", "/base/getSuperDept", "/sale/linkManSuperDept"},
                {"00010", "/base/getDept", "/sale/linkManDept"}, {"00011", "/base/getPost", "/sale/linkManPost"},
                {"00013", "/sale/extImport"}, {"00014", "/sale/extTheme"}};
        int area = 0;
        for (String[] list : lists) {
            int cid = addCode(group(list[0]), "O" + suffix, list[0] + " " + suffix);
            // Keeps the cid of the row added to the region group, so that a child can be added
            // below it.
            area = "00003".equals(list[0]) ? cid : area;
            for (int i = 1; i < list.length; i++) {
                assertThat(values(get(list[i]), "$[?(@.code=='O" + suffix + "')].name")).as(list[i]).containsExactly(list[0] + " " + suffix);
            }
        }
        addCode(area, "V" + suffix, "province " + suffix);
        // getProvince looks up its parent by code and lists the children, so only V appears.
        assertThat(values(get("/base/getProvince/O" + suffix), "$[*].name")).containsExactly("province " + suffix);
        // An unknown code gives an empty body.
        assertThat(get("/base/getProvince/none" + suffix)).isEmpty();
        assertThat(values(get("/sale/apprMan"), "$[*].eno")).contains("00001");
    }

    @Test
    void leaderListsFollowTheStation() throws Exception {
        addEmployee("", "B" + suffix, "business " + suffix, "01");
        addEmployee("", "S" + suffix, "presale " + suffix, "02");
        addEmployee("", "D" + suffix, "delivery " + suffix, "03");
        // JSONPath regex that keeps only employees whose eno is one character followed by this
        // suffix.
        String mine = "$[?(@.eno =~ /." + suffix + "/)].eno";
        assertThat(values(get("/base/getBusLeader"), mine)).containsExactly("B" + suffix);
        assertThat(values(get("/base/getPreLeader"), mine)).containsExactly("S" + suffix);
        assertThat(values(get("/base/getDelLeader"), mine)).containsExactly("D" + suffix);
        // The name search matches part of ename and returns only employees of station 01.
        assertThat(values(get("/base/getBusLeaderByName", "ename", "ness " + suffix), "$[*].eno")).containsExactly("B" + suffix);
        // The presale employee has station 02, so it is not found.
        assertThat(values(get("/base/getBusLeaderByName", "ename", "presale " + suffix), "$")).isEmpty();
    }

    @Test
    void customersAreCreatedUpdatedAndFound() throws Exception {
        int customer = addCustomer("customer " + suffix);
        assertThat(post("/base/customer/update", "cid", customer, "addr", "street " + suffix)).isEqualTo("1");
        String found = get("/base/findCustById/" + customer);
        assertThat(value(found, "$.cname")).isEqualTo("customer " + suffix);
        assertThat(value(found, "$.addr")).isEqualTo("street " + suffix);
        // creator is expected to be 管理员 although the request never sends it.
        assertThat(value(found, "$.creator")).isEqualTo("管理员");
        // Updating cid -1 changes nothing and answers "0".
        assertThat(post("/base/customer/update", "cid", -1, "addr", "nowhere")).isEqualTo("0");
        assertThat(value(get("/sale/getCustomer", "custId", saleCustomer("sale " + suffix)), "$.cname")).isEqualTo("sale " + suffix);
    }

    @Test
    void projectsAreCreatedListedUpdatedAndDeleted() throws Exception {
        int customer = addCustomer("projects " + suffix);
        // stage() gives a code whose value is its own cid, so both /base and /sale resolve it to
        // "stage " plus the suffix.
        post("/base/project/create", "cid", customer, "shortName", "base", "stage", stage());
        String page = get("/base/queryProjectList", "id", customer);
        // fullName is expected to equal the shortName sent.
        assertThat(values(page, "$.results[*].fullName")).containsExactly("base");
        assertThat(values(page, "$.results[*].stageName")).containsExactly("stage " + suffix);
        int project = (Integer) value(page, "$.results[0].pid");
        assertThat(post("/base/project/update", "pid", project, "shortName", "renamed")).isEqualTo("1");
        assertThat(value(get("/base/findProjectById/" + project), "$.shortName")).isEqualTo("renamed");
        assertThat(values(get("/base/getProjectList"), "$[?(@.pid==" + project + ")].stageName")).containsExactly("stage " + suffix);
        assertThat(post("/base/delProject/" + project)).isEqualTo("1");
        assertThat(get("/base/findProjectById/" + project)).isEmpty();
        int pid = addProject(customer, "sale");
        assertThat(value(get("/sale/getProject", "checkId", pid), "$.shortName")).isEqualTo("sale");
        assertThat(values(get("/sale/getAllProject"), "$[?(@.cid==" + customer + ")].pid")).containsExactly(pid);
        assertThat(value(get("/sale/getProDetail", "pid", pid), "$.data.stage")).isEqualTo("stage " + suffix);
        // An unknown pid answers with code "0" instead of failing.
        assertThat(value(get("/sale/getProDetail", "pid", -1), "$.code")).isEqualTo("0");
        post("/base/project/create", "cid", customer, "shortName", "bare");
        post("/base/project/create", "cid", customer, "shortName", "unknown", "stage", "none");
        // A project with no stage and one whose stage matches no code both get a null stageName.
        assertThat(values(get("/base/getProjectList"), "$[?(@.cid==" + customer + " && @.pid != " + pid + ")].stageName")).containsExactly(null, null);
    }

    @Test
    void contactsAreCreatedFoundUpdatedAndDeleted() throws Exception {
        int customer = addCustomer("contacts " + suffix);
        int project = addProject(customer, "project");
        post("/base/linkman/create", "cid", customer, "pid", project, "name", "base " + suffix);
        int contact = (Integer) value(get("/base/queryLinkmanListByPid", "pid", project), "$.results[0].lid");
        assertThat(values(get("/base/queryLinkmanList", "id", customer), "$.results[*].lid")).containsExactly(contact);
        assertThat(value(get("/base/findLinkmanById/" + contact), "$.creator")).isEqualTo("管理员");
        assertThat(post("/base/linkman/update", "lid", contact, "name", "renamed " + suffix)).isEqualTo("1");
        // Partial match: "med " plus the suffix is the tail of the renamed contact's name.
        assertThat(values(get("/base/queryLinkmanListByName", "name", "med " + suffix), "$[*].lid")).containsExactly(contact);
        assertThat(values(get("/base/queryBusLeaderByName", "name", "med " + suffix), "$[*].lid")).containsExactly(contact);
        // Page 2 of size 1 is expected to hold a single contact.
        assertThat(values(get("/base/getLinkmanList", "pageSize", 1, "pageNumber", 2), "$.results")).hasSize(1);
        assertThat(post("/base/delLinkman/" + contact)).isEqualTo("1");
        // A second delete finds no row and answers "0".
        assertThat(post("/base/delLinkman/" + contact)).isEqualTo("0");
        Object saved = value(saveLinkman(customer, "sale", ""), "$.lid");
        assertThat(value(get("/sale/editTCrmLinkman", "checkid", saved), "$.name")).isEqualTo("sale");
    }

    @Test
    void meetingListsKeepCustomerAndProjectEachInItsOwnPlace() throws Exception {
        int customer = saleCustomer("meetings " + suffix);
        int project = addProject(customer, "first");
        int late = addMeeting(customer, project, 3);
        int early = addMeeting(customer, project, 1);
        int secondProject = addMeeting(customer, addProject(customer, "second"), 2);
        // Same project but another customer, which neither list below may show.
        addMeeting(saleCustomer("other " + suffix), project, 0);
        String path = "$.results[*].id";
        // Sorted by meeting time (days 1, 2, 3) across both projects.
        assertThat(values(get("/base/queryMeetingListById", "id", customer), path)).containsExactly(early, secondProject, late);
        String page = get("/base/queryMeetingListByPid", "cid", customer, "pid", project);
        assertThat(values(page, path)).containsExactly(early, late);
        // No pageSize was sent, so 10 is the default page size.
        assertThat(value(page, "$.pageSize")).isEqualTo(10);
        // Swapping cid and pid matches nothing, so each value is compared with its own column.
        assertThat(values(get("/base/queryMeetingListByPid", "cid", project, "pid", customer), path)).isEmpty();
    }

    private int addMeeting(int customer, int project, int day) {
        TCrmMeetingRecord meeting = new TCrmMeetingRecord();
        meeting.setCid(customer);
        meeting.setPid(project);
        // 86400000 ms is one day, so this is midnight UTC of day 18000 plus day since the epoch;
        // day 1 sorts before day 2.
        meeting.setMtime(new Date(86400000L * (18000 + day)));
        saleTrackService.createCom(meeting);
        // createCom fills in the generated id.
        return meeting.getId();
    }
}
