/*
 * Checks the hand-written SQL of several mappers: login counters, role and resource lookups, audit
 * log aggregation, paged message lists and notice send history. Before each test a context is
 * taken from DataTestContext.start(). Each test inserts a small fixture through the mappers
 * themselves and asserts on what a statement returns. Expected ids such as get(3) assume every
 * test starts on empty tables whose ids run 1, 2, 3 in insert order.
 */
package org.cynevel.data;

import static org.cynevel.data.GenericMapperTest.map;
import static org.cynevel.data.GenericMapperTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.cynevel.commons.bean.Pair;
import org.cynevel.data.mapper.mq.MqExceptionMsgMapper;
import org.cynevel.data.mapper.msg.notice.NoticeReceiverGroupMapper;
import org.cynevel.data.mapper.msg.notice.NoticeSendMapper;
import org.cynevel.data.mapper.msg.notice.NoticeTextMapper;
import org.cynevel.data.mapper.msg.notice.VNoticeSendTextMapper;
import org.cynevel.data.mapper.security.privilege.SysResourceMapper;
import org.cynevel.data.mapper.security.privilege.SysRoleResourceMapper;
import org.cynevel.data.mapper.security.privilege.SysUserMapper;
import org.cynevel.data.mapper.security.privilege.SysUserRoleMapper;
import org.cynevel.data.mapper.security.privilege.VSysUserResourceMapper;
import org.cynevel.data.mapper.sys.SysAuditLogMapper;
import org.cynevel.model.mq.po.MqExceptionMsg;
import org.cynevel.model.msg.notice.po.NoticeReceiverGroup;
import org.cynevel.model.msg.notice.po.NoticeSend;
import org.cynevel.model.msg.notice.po.NoticeText;
import org.cynevel.model.msg.notice.po.VNoticeSendText;
import org.cynevel.model.security.privilege.po.SysResource;
import org.cynevel.model.security.privilege.po.SysRoleResource;
import org.cynevel.model.security.privilege.po.SysUser;
import org.cynevel.model.security.privilege.po.SysUserRole;
import org.cynevel.model.security.privilege.po.VSysUserResource;
import org.cynevel.model.sys.po.SysAuditLog;
import org.cynevel.model.sys.so.SysAuditLogSo;
import org.junit.Before;
import org.junit.Test;
import org.springframework.context.ApplicationContext;

/**
 * The statements that the mappers' XML files declare themselves.
 */
public class MapperStatementsTest {

    private ApplicationContext context;

    @Before
    public void setUp() {
        context = DataTestContext.start();
    }

    /**
     * Turns a minute offset into a fixed timestamp so ordering and time windows are reproducible;
     * the product is computed in long, so at(20) is 1,200,000 ms after the base.
     */
    private static Date at(int minutes) {
        return new Date(1_700_000_000_000L + minutes * 60_000L);
    }

    @Test
    public void sysUserStatements() {
        SysUserMapper users = context.getBean(SysUserMapper.class);
        users.batchInsert(Arrays.asList(user("a", 1), user("b", 1), user("c", 2)));
        // The two users built with 1 are the two rows findOwner(1) returns.
        assertEquals(2, users.findOwner(1).size());
        // Each increment reports one updated row, and two of them leave the counter at 2, so the
        // update adds to the stored value.
        assertEquals(1, users.incLoginErrorTimes(3));
        assertEquals(1, users.incLoginErrorTimes(3));
        assertEquals(Integer.valueOf(2), users.get(3).getLoginErrorTimes());
        assertEquals(1, users.resetLoginErrorTimes(3));
        assertEquals(Integer.valueOf(0), users.get(3).getLoginErrorTimes());
        assertEquals(1, users.updateByLogout(3));
        assertNotNull(users.get(3).getLogoutTime());
        // An id with no row updates nothing and returns 0 rather than failing.
        assertEquals(0, users.updateByLogout(99));
    }

    /**
     * Inserts a user-role join row; both ids must match rows from privileges() for the join
     * lookups to find them.
     */
    private void grant(int userId, int roleId) {
        SysUserRole userRole = new SysUserRole();
        userRole.setUserId(userId);
        userRole.setRoleId(roleId);
        context.getBean(SysUserRoleMapper.class).insert(userRole);
    }

    /**
     * Shared fixture: users 1 (site 1), 2 (site 2) and 3 (no roles); resources 1 (/report, stat)
     * and 2 (/admin, sys); role 10 grants resource 1, role 20 grants resource 2; user 1 holds role
     * 10, user 2 holds both. So /report reaches users 1 and 2, /admin only user 2, and user 3
     * never appears.
     */
    private void privileges() {
        SysUser site1 = user("s1", 1);
        site1.setSiteId(1);
        SysUser site2 = user("s2", 1);
        site2.setSiteId(2);
        context.getBean(SysUserMapper.class).batchInsert(Arrays.asList(site1, site2, user("none", 1)));
        SysResource report = new SysResource();
        report.setUrl("/report");
        report.setSubsysCode("stat");
        SysResource admin = new SysResource();
        admin.setUrl("/admin");
        admin.setSubsysCode("sys");
        context.getBean(SysResourceMapper.class).batchInsert(Arrays.asList(report, admin));
        SysRoleResource first = new SysRoleResource();
        first.setRoleId(10);
        first.setResourceId(1);
        SysRoleResource second = new SysRoleResource();
        second.setRoleId(20);
        second.setResourceId(2);
        context.getBean(SysRoleResourceMapper.class).batchInsert(Arrays.asList(first, second));
        grant(1, 10);
        grant(2, 10);
        grant(2, 20);
    }

    @Test
    public void sysUserRoleStatements() {
        privileges();
        SysUserRoleMapper userRoles = context.getBean(SysUserRoleMapper.class);
        // Compared as sets because row order is not part of the check.
        assertEquals(new HashSet<>(Arrays.asList(1, 2)), new HashSet<>(userRoles.findUserIdByUrl("/report")));
        // Adding siteId 2 drops user 1, who belongs to site 1.
        assertEquals(Arrays.asList(2), userRoles.findUserIdByUrlAndSiteId(map("url", "/report", "siteId", 2)));
    }

    @Test
    public void vSysUserResourceStatement() {
        privileges();
        List<VSysUserResource> resources = context.getBean(VSysUserResourceMapper.class)
                .getResourceBySubSysCode(map("userId", 2, "subsysCode", "sys"));
        assertEquals(1, resources.size());
        assertEquals("/admin", resources.get(0).getUrl());
        assertEquals(Integer.valueOf(2), resources.get(0).getId());
    }

    /**
     * The user name is derived from the id, so audit(2, ...) gives user2, the form used in the
     * expected keys below.
     */
    private static SysAuditLog audit(int userId, String session, int minutes, int operatorId) {
        SysAuditLog log = new SysAuditLog();
        log.setAuditUserId(userId);
        log.setAuditUserName("user" + userId);
        log.setSessionId(session);
        log.setResourceUrl("/pay");
        log.setCreateTime(at(minutes));
        log.setOperatorId(operatorId);
        return log;
    }

    @Test
    public void sysAuditLogStatements() {
        SysAuditLogMapper audits = context.getBean(SysAuditLogMapper.class);
        // Six rows: user 1 once; user 2 twice in session s2 and once in s3; user 3 once in s4 at
        // minute 14 and once in s5 at minute 99.
        audits.batchInsert(Arrays.asList(audit(1, "s1", 10, 100), audit(2, "s2", 11, 200), audit(2, "s2", 12, 200),
                audit(2, "s3", 13, 300), audit(3, "s4", 14, 400), audit(3, "s5", 99, 500)));
        SysAuditLogSo so = new SysAuditLogSo();
        so.setAuditUserId(1);
        so.setResourceUrl("/pay");
        so.setStartTime(at(0));
        // The window spans minutes 0 to 20, which leaves the minute-99 row outside it.
        so.setEndTime(at(20));
        Map<String, Integer> counts = new HashMap<>();
        for (SysAuditLog log : audits.queryWithOtherUserCount(so)) {
            // Keys each row by name/id/session so the check does not depend on row order.
            counts.put(log.getAuditUserName() + "/" + log.getAuditUserId() + "/" + log.getSessionId(), log.getCount());
        }
        // Only users other than 1 appear, one row per session: s2 counts its two rows, s3 and s4
        // one each, and s5 is absent because it falls outside the window.
        assertEquals(map("user2/2/s2", 2, "user2/2/s3", 1, "user3/3/s4", 1), new HashMap<>(counts));
        // Compared as a set, so the repeated 200 counts once; user 1's operator 100 is included,
        // while 500 from the minute-99 row is not.
        assertEquals(new HashSet<>(Arrays.asList(100, 200, 300, 400)), new HashSet<>(audits.queryOperatorId(so)));
    }

    @Test
    public void mqExceptionMsgListPage() {
        MqExceptionMsgMapper messages = context.getBean(MqExceptionMsgMapper.class);
        for (int i = 1; i <= 3; i++) {
            MqExceptionMsg message = new MqExceptionMsg();
            message.setContent("m" + i);
            message.setCreateTime(at(i));
            messages.insert(message);
        }
        // Rows come newest first: offset 1 skips m3, leaving only m2 and m1, fewer than the limit
        // of 5.
        List<MqExceptionMsg> page = messages.listPage(map("offset", 1, "limit", 5));
        assertEquals(Arrays.asList("m2", "m1"), Arrays.asList(page.get(0).getContent(), page.get(1).getContent()));
    }

    @Test
    public void noticeReceiverGroupNames() {
        NoticeReceiverGroupMapper groups = context.getBean(NoticeReceiverGroupMapper.class);
        for (String name : Arrays.asList("g1", "g2", "g3")) {
            NoticeReceiverGroup group = new NoticeReceiverGroup();
            group.setName(name);
            groups.insert(group);
        }
        // Only ids 1 and 3 are requested, so g2 is left out; each row comes back as an id/name
        // map.
        List<Map<String, Object>> names = groups.fetchReceiverGroupNames(map("ids", Arrays.asList(1, 3)));
        assertEquals(new HashSet<>(Arrays.asList(map("id", 1, "name", "g1"), map("id", 3, "name", "g3"))), new HashSet<>(names));
    }

    /**
     * Inserts a send for notice text 1 with both counters at zero and returns the same object,
     * whose id the insert fills in for the callers.
     */
    private NoticeSend send(int senderId) {
        NoticeSend send = new NoticeSend();
        send.setNoticeTextId(1);
        send.setSenderId(senderId);
        send.setSuccessCount(0);
        send.setFailCount(0);
        context.getBean(NoticeSendMapper.class).insert(send);
        return send;
    }

    @Test
    public void noticeSendCounts() {
        NoticeSendMapper sends = context.getBean(NoticeSendMapper.class);
        NoticeSend send = send(1);
        // Each Pair is (send id, amount); the two success calls add up to 5 and the fail count
        // gets 4, so each call adds to the stored value.
        sends.increateSuccessCount(new Pair<>(send.getId(), 3));
        sends.increateSuccessCount(new Pair<>(send.getId(), 2));
        sends.increateFailCount(new Pair<>(send.getId(), 4));
        NoticeSend read = sends.get(send.getId());
        assertEquals(Arrays.asList(5, 4), Arrays.asList(read.getSuccessCount(), read.getFailCount()));
    }

    @Test
    public void vNoticeSendTextHistory() {
        NoticeText text = new NoticeText();
        text.setTitle("hello");
        // Inserted first so it gets id 1, the text id every send() row points to; the history view
        // takes its title through that id.
        context.getBean(NoticeTextMapper.class).insert(text);
        // Sends get ids 1 to 4: sender 7 owns 1, 3 and 4, and sender 8 owns 2.
        send(7);
        send(8);
        send(7);
        send(7);
        VNoticeSendTextMapper history = context.getBean(VNoticeSendTextMapper.class);
        // Offset 0 and limit 2 take sender 7's two newest sends, highest id first.
        List<VNoticeSendText> page = history.fetchSendHistory(map("senderId", 7, "offset", 0, "limit", 2));
        assertEquals(Arrays.asList(4, 3), Arrays.asList(page.get(0).getId(), page.get(1).getId()));
        assertEquals("hello", page.get(0).getTitle());
        // The count applies only the sender filter, so all three of sender 7's sends count despite
        // the page size of 2.
        assertEquals(3, history.countSendHistory(map("senderId", 7)));
    }
}
