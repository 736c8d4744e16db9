/*
 * Covers the dictionary rows under /sys, the permission tree under /saleTrack, project stage
 * names, and roles and role permissions under /role, all on SysJobsTestSupport's admin session.
 * Rows carry sfx, so filters by code, name or title match just this test's rows. Dictionary
 * changes are checked through /base/getSex, which lists group 00001's rows, to show that the
 * cached list follows each add, update and delete. Several endpoints answer with a status code:
 * "1", "200" or the row for success, and "-1", "0" or "500" for refusals.
 */
package com.zenronix.traffic.crm;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import java.time.LocalDate;

import org.junit.jupiter.api.Test;

/**
 * Dictionary, permission, role and role permission jobs, the dictionary's duplicate check and paging totals.
 */
class SysJobsTest extends SysJobsTestSupport {

    @Test
    void dictionaryRowsAreAddedUpdatedAndDeletedAndTheCacheFollows() throws Exception {
        // The cid that getCodeMenu gives for group 00001 is the same one the cache gives through
        // group().
        assertThat(read(call(get("/sys/getCodeMenu")), "$.data[?(@.code == '00001')].cid")).isEqualTo(singletonList(group("00001")));
        int cid = addCode(group("00001"), "X" + sfx, "sex" + sfx);
        assertThat(read(post("/base/getSex"), "$[?(@.cid == " + cid + ")].name")).isEqualTo(singletonList("sex" + sfx));
        // The same code a second time under the same parent answers -1.
        assertThat(code(post("/sys/addCodeMenu", "cid", "" + group("00001"), "code", "X" + sfx, "name", "again"))).isEqualTo("-1");
        // The update answers "200", and getSex shows the new name at once.
        assertThat(code(post("/sys/updateCodeMenu", "cid", "" + cid, "code", "Y" + sfx, "name", "new" + sfx, "sequence", "3"))).isEqualTo("200");
        assertThat(read(post("/base/getSex"), "$[?(@.cid == " + cid + ")].name")).isEqualTo(singletonList("new" + sfx));
        assertThat(code(call(delete("/sys/deleteCodeMenu/" + cid)))).isEqualTo("200");
        assertThat(read(post("/base/getSex"), "$[*].cid")).asList().doesNotContain(cid);
        // Deleting a cid that is already gone answers "500".
        assertThat(code(call(delete("/sys/deleteCodeMenu/" + cid)))).isEqualTo("500");
    }

    @Test
    void duplicateCodeIsAnotherRowWithTheSameCodeUnderTheSameParent() throws Exception {
        int first = addCode(group("00013"), "A" + sfx, "a");
        int second = addCode(group("00013"), "B" + sfx, "b");
        // A B row under A, so that B's code also occurs under another parent.
        addCode(first, "B" + sfx, "b under a");
        // Changing B's code to A clashes with its sibling and answers -1; keeping B is allowed,
        // because the B under A has a different parent and the row is not compared with itself.
        assertThat(code(post("/sys/updateCodeMenu", "cid", "" + second, "code", "A" + sfx, "name", "b2"))).isEqualTo("-1");
        assertThat(code(post("/sys/updateCodeMenu", "cid", "" + second, "code", "B" + sfx, "name", "b2"))).isEqualTo("200");
    }

    @Test
    void pagesCountEveryMatchingRowAndHoldTheAskedOnes() throws Exception {
        int parent = addCode(group("00013"), "P" + sfx, "p");
        for (int i = 0; i < 3; i++) {
            addCode(parent, i + "P" + sfx, "p" + i);
        }
        // Three children with pages of 2: page 2 holds only the third child, 2P, and the total
        // still counts all 3.
        String page = call(get("/sys/getCode/" + parent), "pageNo", "2", "pageSize", "2");
        assertThat(read(page, "$.total")).isEqualTo(3);
        assertThat(read(page, "$.results[*].code")).isEqualTo(singletonList("2P" + sfx));
    }

    @Test
    void permissionsAreMaintainedAndProjectsCarryTheirStageNames() throws Exception {
        String p = "P" + sfx;
        addPermission(p, "1", "01", "top" + sfx);
        int menu = addPermission(p + "01", p, "01", "menu" + sfx);
        int button = addPermission(p + "02", p, "02", "button" + sfx);
        // every type under the top level, only menus (type 01) below it
        String tree = post("/saleTrack/getAllPermission");
        // The top-level permissions sit as children of the node with code "1".
        String node = "$[?(@.code == '1')].children[?(@.code == '" + p + "')]";
        // Under p only the menu p01 shows; the button p02 is left out.
        assertThat(read(tree, node + ".children[*].code")).isEqualTo(singletonList(p + "01"));
        // For p the answer's id is the button's; after the button is deleted, p01, which has
        // nothing under it, answers an empty body.
        assertThat(read(post("/saleTrack/getListCount/" + p), "$.id")).isEqualTo(button);
        // The update answers plain "1" and keeps the type.
        assertThat(post("/saleTrack/permission/update", "id", "" + menu, "title", "new" + sfx)).isEqualTo("1");
        assertThat(one(post("/saleTrack/findPermissionById/" + menu), "$")).containsEntry("title", "new" + sfx).containsEntry("type", "01");
        // The search by title fragment and pcode answers menu then button.
        assertThat(read(post("/saleTrack/search", "title", sfx, "pcode", p), "$.results[*].id")).isEqualTo(asList(menu, button));
        String page = post("/saleTrack/queryPermissionList", "pcode", p, "pageNumber", "2", "pageSize", "1");
        assertThat(read(page, "$.total")).isEqualTo(2);
        assertThat(read(page, "$.results[*].id")).isEqualTo(singletonList(button));
        assertThat(post("/saleTrack/delPermission/" + button)).isEqualTo("1");
        assertThat(post("/saleTrack/getListCount/" + p + "01")).isEmpty();
        assertThat(post("/saleTrack/delTree/" + menu)).isEqualTo("1");
        // A second delTree on the same id answers "0".
        assertThat(post("/saleTrack/delTree/" + menu)).isEqualTo("0");

        int stage = addCode(group("00008"), "G" + sfx, "stage" + sfx);
        // The stage is sent as the dictionary cid; findAllLinkman answers its name, and a project
        // with no stage gets a null stageName.
        assertThat(post("/base/project/create", "shortName", "pro" + sfx, "stage", "" + stage)).isEqualTo("1");
        post("/base/project/create", "shortName", "bare" + sfx);
        String projects = post("/saleTrack/findAllLinkman");
        assertThat(read(projects, "$[?(@.shortName == 'pro" + sfx + "')].stageName")).isEqualTo(singletonList("stage" + sfx));
        assertThat(read(projects, "$[?(@.shortName == 'bare" + sfx + "')].stageName")).isEqualTo(singletonList(null));
    }

    @Test
    void rolesAreSavedListedEditedAndDeleted() throws Exception {
        String today = LocalDate.now().toString();
        int first = addRole("R" + sfx + "a");
        int second = addRole("R" + sfx + "b");
        assertThat(read(post("/role/queryRole"), "$.data[*].rid")).asList().contains(first, second);
        assertThat(read(post("/role/getRole"), "$[*].rid")).asList().contains(first, second);
        // Both roles match the name prefix and today's dates; page 2 of size 1 holds the second
        // one.
        String page = post("/role/getRoleByPage", "rname", "R" + sfx, "startDate", today, "endDate", today, "pageNumber", "2", "pageSize", "1");
        assertThat(read(page, "$.total")).isEqualTo(2);
        assertThat(read(page, "$.results[*].rid")).isEqualTo(singletonList(second));
        // getCreater answers text that includes the admin's eno.
        assertThat(post("/role/getCreater")).contains("\"eno\":\"00001\"");
        assertThat(code(post("/role/editRole", "rid", "" + first, "rname", "E" + sfx, "rdesc", "d"))).isEqualTo("1");
        // The edit keeps the creator the admin session wrote.
        assertThat(one(post("/role/editRoleInfo", "checkid", "" + first), "$")).containsEntry("rname", "E" + sfx)
                .containsEntry("rdesc", "d").containsEntry("creator", "管理员");
        assertThat(code(post("/role/delRole", "checkids", first + "," + second))).isEqualTo("1");
        // A deleted role answers the literal text "null"; deleting it again answers -1.
        assertThat(post("/role/editRoleInfo", "checkid", "" + first)).isEqualTo("null");
        assertThat(code(post("/role/delRole", "checkids", "" + first))).isEqualTo("-1");
    }

    @Test
    void rolePermissionsAreReplacedAndFlaggedInTheTree() throws Exception {
        int rid = addRole("Q" + sfx);
        String q = "Q" + sfx;
        // top sits under "1", menu (01) under top, and under menu a button (02) and a submenu
        // (01).
        int top = addPermission(q, "1", "01", "top");
        int menu = addPermission(q + "01", q, "01", "menu");
        int button = addPermission(q + "0101", q + "01", "02", "button");
        addPermission(q + "0102", q + "01", "01", "submenu");
        // Grants top and button only, without their parents or children.
        assertThat(permit(rid, top + "," + button)).isEqualTo("1");
        // the top level is the children of "1", below the second level only buttons (type 02)
        assertThat(read(post("/role/getRoleList", "rid", "" + rid), "$..[?(@.code =~ /" + q + ".*/)].code")).isEqualTo(asList(q, q + "01", q + "0101"));
        // The flags mark exactly the granted ids, here top and button, and do not fill in the menu
        // between them.
        assertThat(flags(rid, q)).isEqualTo(asList(true, false, true));
        // A new grant replaces the old one outright, so only menu is flagged.
        assertThat(permit(rid, "" + menu)).isEqualTo("1");
        assertThat(flags(rid, q)).isEqualTo(asList(false, true, false));
        // An empty list clears the grants and answers "1"; clearing again when nothing is left
        // answers -1.
        assertThat(permit(rid, "")).isEqualTo("1");
        assertThat(permit(rid, "")).isEqualTo("-1");
    }

    private Object permit(int rid, String ids) throws Exception {
        // Answers the code of the permission save for the role.
        return code(post("/role/permissionManager", "rid", "" + rid, "permissionCheckIds", ids));
    }

    private Object flags(int rid, String code) throws Exception {
        // The flags of the nodes whose code starts with the given code, in tree order.
        return read(post("/role/getRoleList", "rid", "" + rid), "$..[?(@.code =~ /" + code + ".*/)].flag");
    }
}
