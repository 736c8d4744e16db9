/*
 * Integration tests for login and the permission menu, user accounts and role grants, and meeting
 * records and sale files. Each test makes its own rows, tagged with sfx, through the inherited
 * helpers. It then checks them through HTTP answers or by calling sysUserService and
 * SaleTrackService directly. The record and roles helpers at the end keep the meeting and role
 * checks short.
 */
package com.zenronix.traffic.crm;

import static java.util.Arrays.asList;
import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.tuple;

import com.zenronix.traffic.crm.entity.TCrmMeetingRecord;
import com.zenronix.traffic.crm.entity.TSaleFiles;
import com.zenronix.traffic.crm.entity.TSysUser;
import com.zenronix.traffic.crm.entity.TSysUserRefRole;
import com.zenronix.traffic.crm.service.SaleTrackService;
import com.zenronix.traffic.crm.vo.PermissMenu;
import com.zenronix.traffic.tafa.daf.page.Page;

import java.sql.Timestamp;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Login and menu, accounts and meeting records (the last two through their services), the menu and the grant.
 */
class AccountJobsTest extends SysJobsTestSupport {

    @Autowired
    private SaleTrackService saleTrackService;

    @Test
    @SuppressWarnings("unchecked")
    void loginKeepsTheUserAndItsPermissionCodesBuildItsMenu() throws Exception {
        String m = "M" + sfx;
        int rid = addRole(m);
        int top = addPermission(m, "1", "01", "top");
        // Grants both the top permission and its child, whose parent code is m, to the role as one
        // comma-joined id list.
        post("/role/permissionManager", "rid", "" + rid, "permissionCheckIds", top + "," + addPermission(m + "1", m, "01", "child"));
        addUser(m, addEmp(m), "" + rid);
        // logIn answers "1" for a good password; the checks that follow run as this new user.
        assertThat(logIn(m, "pw")).isEqualTo("1");
        assertThat(read(post("/employee/getEmpInfo"), "$.data.eno")).isEqualTo(m);
        // A second login is posted to read the permission codes from its answer; they feed
        // queryPerMenu directly.
        List<String> codes = (List<String>) read(post("/login", "uname", m, "upass", "pw"), "$.data.perCodeList");
        assertThat(codes).containsExactlyInAnyOrder(m, m + "1");
        List<PermissMenu> menu = sysUserService.queryPerMenu(codes);
        assertThat(menu).extracting(PermissMenu::getTitle).containsExactly("top");
        assertThat(menu.get(0).getChildren()).extracting(PermissMenu::getTitle).containsExactly("child");
        // No codes means an empty menu rather than an error.
        assertThat(sysUserService.queryPerMenu(Collections.emptyList())).isEmpty();
    }

    @Test
    void menuTakesType01RootsUnderCode1WithAllTheirDescendants() throws Exception {
        String n = "N" + sfx;
        addPermission(n + "A", "1", "01", "a");
        addPermission(n + "B", "1", "01", "b");
        addPermission(n + "A1", n + "A", "01", "a1");
        addPermission(n + "A11", n + "A1", "01", "a11");
        addPermission(n + "A2", n + "A", "02", "a button");
        addPermission(n + "O", n + "Z", "01", "orphan");
        // The codes come out of order and include an orphan, whose parent N+sfx+Z does not exist,
        // and a type 02 button. The menu is expected to drop both and still list a before b.
        List<PermissMenu> menu = sysUserService.queryPerMenu(asList(n + "A11", n + "O", n + "A2", n + "A1", n + "B", n + "A"));
        // Only the first root is expected with spread true; a1 below it is false even though it
        // has a child.
        assertThat(menu).extracting(PermissMenu::getTitle, PermissMenu::getSpread).containsExactly(tuple("a", true), tuple("b", false));
        assertThat(menu.get(0).getChildren()).extracting(PermissMenu::getTitle, PermissMenu::getSpread).containsExactly(tuple("a1", false));
        assertThat(menu.get(0).getChildren().get(0).getChildren()).extracting(PermissMenu::getTitle).containsExactly("a11");
        assertThat(menu.get(1).getChildren()).isEmpty();
    }

    @Test
    void accountsAreAssignedAndTheirPasswordAndStatusChanged() throws Exception {
        int eid = addEmp("U" + sfx);
        int first = addRole("U" + sfx + "a");
        int second = addRole("U" + sfx + "b");
        // The empty item in "first,,second" is skipped, leaving exactly the two roles.
        int uid = addUser("u" + sfx, eid, first + ",," + second);
        assertThat(roles(uid)).containsExactlyInAnyOrder(first, second);
        TSysUser user = new TSysUser();
        user.setUname("u" + sfx);
        user.setEid(eid);
        // the user carries the old password, the second argument is the new one
        user.setUpass("wrong");
        // -1 means the old password did not match; the later login with "new" shows that the 1
        // case did change it.
        assertThat(sysUserService.updatePwd(user, "new")).isEqualTo(-1);
        user.setUpass("pw");
        assertThat(sysUserService.updatePwd(user, "new")).isEqualTo(1);
        assertThat(logIn("u" + sfx, "new")).isEqualTo("1");
        user.setUpass("reset");
        // resetPwd sets the password to the one the user object carries.
        assertThat(sysUserService.resetPwd(user)).isTrue();
        assertThat(logIn("u" + sfx, "reset")).isEqualTo("1");
        user.setUstatus(0);
        assertThat(sysUserService.changeStatus(user)).isTrue();
        // After status 0 the same credentials give "-1".
        assertThat(logIn("u" + sfx, "reset")).isEqualTo("-1");
        user.setEid(eid + 1);
        // The same name with a different eid is expected to reset nothing.
        assertThat(sysUserService.resetPwd(user)).isFalse();
    }

    @Test
    void grantAddsTheNewRolesAndRemovesTheDroppedOnes() throws Exception {
        int first = addRole("G" + sfx + "a");
        int second = addRole("G" + sfx + "b");
        int third = addRole("G" + sfx + "c");
        int uid = addUser("g" + sfx, null, first + "," + second);
        // The trailing comma is ignored: first is removed, second is kept and third is added.
        assertThat(sysUserService.grant(uid, second + "," + third + ",")).isTrue();
        assertThat(roles(uid)).containsExactlyInAnyOrder(second, third);
        // An empty list removes every role.
        assertThat(sysUserService.grant(uid, "")).isTrue();
        assertThat(roles(uid)).isEmpty();
    }

    @Test
    void meetingRecordsAreKeptListedShownAndFlaggedDeleted() throws Exception {
        addEmp("A" + sfx, "ename", "peerA" + sfx);
        addEmp("B" + sfx, "ename", "peerB" + sfx);
        // A random customer id keeps rows from other runs out of this customer's list.
        int cid = new Random().nextInt(1000000000);
        TCrmMeetingRecord record = record(cid, null, "2020-01-02", "A" + sfx + ",nobody,B" + sfx);
        record(cid, 0, "2020-01-01", null);
        record(cid, 7, "2020-01-03", null);
        Page<TCrmMeetingRecord> page = new Page<>();
        page.setPageNo(2);
        page.setPageSize(1);
        // Pid 0 is expected to take the records with null and 0 pid, a total of 2, but not pid 7.
        // Page 2 of size 1 holds the record of the second day, so the first day's record sorts
        // first.
        saleTrackService.getMeetingList(page, cid, 0);
        assertThat(page.getTotal()).isEqualTo(2);
        assertThat(page.getResults()).extracting(TCrmMeetingRecord::getId).containsExactly(record.getId());
        TCrmMeetingRecord change = new TCrmMeetingRecord();
        change.setId(record.getId());
        change.setIsDelete("0");
        assertThat(saleTrackService.updateMeetingRecord(change)).isEqualTo(1);
        TCrmMeetingRecord shown = saleTrackService.getMeeting(record.getId());
        // getMeeting is expected to turn the stored enos into employee names joined by ", ",
        // skipping "nobody", which matches no employee.
        assertThat(shown).extracting(TCrmMeetingRecord::getPeer, TCrmMeetingRecord::getCid, TCrmMeetingRecord::getIsDelete)
                .containsExactly("peerA" + sfx + ", peerB" + sfx, cid, "0");
        TSaleFiles files = new TSaleFiles();
        files.setFname("file" + sfx);
        // createSaleFiles writes the new id onto the object passed in and returns an object with
        // that id.
        assertThat(saleTrackService.createSaleFiles(files).getId()).isNotNull().isEqualTo(files.getId());
        TSaleFiles again = new TSaleFiles();
        again.setFname(files.getFname());
        // A second file with the same name is still saved.
        assertThat(saleTrackService.createSaleFiles(again).getId()).isEqualTo(again.getId());
        assertThat(saleTrackService.delMeeting(record.getId())).isEqualTo(1);
        // delMeeting only flags the row: getMeeting still finds it, with isDelete "1".
        assertThat(saleTrackService.getMeeting(record.getId()).getIsDelete()).isEqualTo("1");
    }

    /**
     * Saves a meeting at 10:00 on the given day; createCom must report 1 row, and it fills in the
     * id that callers use.
     */
    private TCrmMeetingRecord record(int cid, Integer pid, String day, String peer) {
        TCrmMeetingRecord record = new TCrmMeetingRecord();
        record.setCid(cid);
        record.setPid(pid);
        record.setMtime(Timestamp.valueOf(day + " 10:00:00"));
        record.setPeer(peer);
        assertThat(saleTrackService.createCom(record)).isEqualTo(1);
        return record;
    }

    /**
     * Role ids the user currently holds, read back through queryRefRole.
     */
    private List<Integer> roles(int uid) {
        return sysUserService.queryRefRole(uid).stream().map(TSysUserRefRole::getRid).collect(Collectors.toList());
    }
}
