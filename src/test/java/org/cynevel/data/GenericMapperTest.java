/*
 * Runs the generic insert, update, delete, search, paging and aggregate calls through the mapper
 * beans, mostly SysUserMapper. setUp calls DataTestContext.start(), which reapplies schema.sql
 * before every test, so each test begins with empty tables and ids counting from 1 and can assert
 * exact ids and counts. The static helpers build users, dept criteria and property maps, and the
 * other tests in this package share them.
 */
package org.cynevel.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cynevel.commons.bean.IEntity;
import org.cynevel.commons.query.Criteria;
import org.cynevel.commons.query.sort.Order;
import org.cynevel.commons.security.CryptoTool;
import org.cynevel.data.mapper.msg.notice.NoticeContactWayMapper;
import org.cynevel.data.mapper.msg.notice.NoticeReceiverGroupMapper;
import org.cynevel.data.mapper.pay.PayLogMapper;
import org.cynevel.data.mapper.security.privilege.SysUserMapper;
import org.cynevel.data.rdb.mybatis.IBaseQueryMapper;
import org.cynevel.data.rdb.mybatis.service.IEntityMappingHolder;
import org.cynevel.data.support.BaseDataBeanFactory;
import org.cynevel.model.common.UuidEntity;
import org.cynevel.model.msg.notice.po.NoticeContactWay;
import org.cynevel.model.msg.notice.po.NoticeReceiverGroup;
import org.cynevel.model.pay.po.PayLog;
import org.cynevel.model.security.privilege.po.SysUser;
import org.cynevel.model.security.privilege.po.VSysUserRole;
import org.junit.Before;
import org.junit.Test;
import org.springframework.context.ApplicationContext;

/**
 * The generic calls of IBaseMapper and IBaseQueryMapper through the context's mapper beans.
 */
public class GenericMapperTest {

    private static final Order BY_USERNAME = new Order("username", Order.Direction.ASC);

    private ApplicationContext context;

    private SysUserMapper users;

    @Before
    public void setUp() {
        context = DataTestContext.start();
        users = context.getBean(SysUserMapper.class);
    }

    static SysUser user(String username, Integer deptId) {
        SysUser user = new SysUser();
        user.setUsername(username);
        user.setDeptId(deptId);
        return user;
    }

    private static Criteria dept(int deptId) {
        return new Criteria().add("deptId", Criteria.Operator.EQ, deptId);
    }

    /**
     * Reads the arguments as key, value pairs: map("username", "a", "deptId", 2) gives two
     * entries. An odd count throws ArrayIndexOutOfBoundsException, and HashMap accepts the null
     * values that andSearch is tested with.
     */
    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /**
     * Keeps the result order, so the assertions check sorting as well as content.
     */
    private List<Object> names(List<SysUser> list) {
        return Arrays.asList(list.stream().map(SysUser::getUsername).toArray());
    }

    @Test
    public void inserts() {
        SysUser bob = user("bob", 1);
        // Insert fills the generated id into the entity, which the get calls below rely on.
        assertTrue(users.insert(bob));
        PayLog payLog = new PayLog();
        payLog.setOrderNo("o-1");
        context.getBean(PayLogMapper.class).insert(payLog);
        // PayLog's id is a 32-character UUID string set on insert, and batchInsert sets one on
        // each element too.
        assertEquals(32, payLog.getId().length());
        assertEquals("o-1", context.getBean(PayLogMapper.class).get(payLog.getId()).getOrderNo());
        PayLog second = new PayLog();
        assertEquals(2, context.getBean(PayLogMapper.class).batchInsert(Arrays.asList(second, new PayLog())));
        assertEquals(32, second.getId().length());

        SysUser only = user("only", 2);
        assertTrue(users.insertOnly(only, "username"));
        SysUser exclude = user("exclude", 3);
        // Excluding id still gives the entity its id, since get(exclude.getId()) finds the row;
        // the excluded deptId is stored as null.
        assertTrue(users.insertExclude(exclude, "id", "deptId"));
        assertNull(users.get(only.getId()).getDeptId());
        assertEquals("exclude", users.get(exclude.getId()).getUsername());
        assertNull(users.get(exclude.getId()).getDeptId());

        assertEquals(2, users.batchInsert(Arrays.asList(user("b1", 4), user("b2", 4))));
        assertEquals(1, users.batchInsertOnly(Collections.singletonList(user("b3", 5)), "username"));
        assertEquals(1, users.batchInsertExclude(Collections.singletonList(user("b4", 6)), "id", "username"));
        assertEquals(Arrays.asList("b1", "b2"), names(users.search(dept(4), BY_USERNAME)));
        assertNull(users.oneSearch("username", "b3").get(0).getDeptId());
        // b4 was inserted with username excluded, so its username reads null.
        assertNull(users.oneSearch("deptId", 6).get(0).getUsername());
        assertEquals(bob.getId(), users.get(bob.getId()).getId());
    }

    /**
     * Takes one row through each update form; a When variant returns false and writes nothing when
     * its criteria do not match the stored row.
     */
    @Test
    public void updates() {
        SysUser a = user("a", 1);
        users.insert(a);
        a.setUsername("a2");
        a.setDeptId(2);
        assertTrue(users.update(a));
        assertFalse(users.updateWhen(a, dept(9)));
        assertTrue(users.updateWhen(a, dept(2)));
        assertEquals("a2", users.get(a.getId()).getUsername());

        assertTrue(users.updateProperties(a.getId(), map("username", "a3")));
        assertFalse(users.updatePropertiesWhen(a.getId(), map("username", "x"), dept(9)));
        assertTrue(users.updatePropertiesWhen(a.getId(), map("deptId", 3), dept(2)));
        assertEquals("a3", users.get(a.getId()).getUsername());

        a.setUsername("a4");
        a.setDeptId(4);
        assertTrue(users.updateOnly(a, "username"));
        // updateOnly wrote only username, so deptId is still 3 from updatePropertiesWhen, not the
        // entity's 4.
        assertEquals(Integer.valueOf(3), users.get(a.getId()).getDeptId());
        assertFalse(users.updateOnlyWhen(a, dept(9), "deptId"));
        assertTrue(users.updateOnlyWhen(a, dept(3), "deptId"));
        a.setUsername("a5");
        a.setDeptId(5);
        // This writes everything but username, giving dept 5 and leaving a4; the matching call
        // below then writes everything but deptId, giving username a5.
        assertTrue(users.updateExcludeProperties(a, "username"));
        assertFalse(users.updateExcludePropertiesWhen(a, dept(9), "deptId"));
        assertTrue(users.updateExcludePropertiesWhen(a, dept(5), "deptId"));
        SysUser read = users.get(a.getId());
        assertEquals("a5", read.getUsername());
        assertEquals(Integer.valueOf(5), read.getDeptId());
    }

    /**
     * Batch updates return the number of rows changed; the When variants count only rows whose
     * stored values match.
     */
    @Test
    public void batchUpdates() {
        SysUser a = user("a", 1);
        SysUser b = user("b", 1);
        users.insert(a);
        users.insert(b);
        List<SysUser> both = Arrays.asList(a, b);
        a.setUsername("a1");
        b.setUsername("b1");
        assertEquals(2, users.batchUpdate(both));
        a.setDeptId(2);
        b.setDeptId(2);
        assertEquals(0, users.batchUpdateWhen(both, dept(9)));
        assertEquals(2, users.batchUpdateWhen(both, dept(1)));
        a.setUsername("a3");
        a.setDeptId(3);
        assertEquals(2, users.batchUpdateOnly(both, "username"));
        // Only a has username a3 in the table, so only its deptId becomes 3.
        assertEquals(1, users.batchUpdateOnlyWhen(both, new Criteria().add("username", Criteria.Operator.EQ, "a3"), "deptId"));
        b.setUsername("b4");
        b.setDeptId(4);
        assertEquals(2, users.batchUpdateExcludeProperties(both, "username"));
        // Username was excluded, so b keeps b1 while its dept becomes 4.
        assertEquals("b1", users.get(b.getId()).getUsername());
        b.setDeptId(5);
        b.setLoginErrorTimes(5);
        // Only b is in dept 4: it gets username b4 and loginErrorTimes 5, and its dept stays 4
        // because deptId was excluded.
        assertEquals(1, users.batchUpdateExcludePropertiesWhen(both, dept(4), "deptId"));
        // Only a is in dept 3, so only a gets loginErrorTimes 7.
        assertEquals(1, users.batchUpdateProperties(dept(3), map("loginErrorTimes", 7)));
        SysUser readA = users.get(a.getId());
        SysUser readB = users.get(b.getId());
        assertEquals(Arrays.asList("a3", 3, 7), Arrays.asList(readA.getUsername(), readA.getDeptId(), readA.getLoginErrorTimes()));
        assertEquals(Arrays.asList("b4", 4, 5), Arrays.asList(readB.getUsername(), readB.getDeptId(), readB.getLoginErrorTimes()));
    }

    @Test
    public void deletes() {
        SysUser a = user("a", 1);
        SysUser b = user("b", 1);
        SysUser c = user("c", 2);
        users.batchInsert(Arrays.asList(a, b, c, user("d", 2)));
        List<Object> ids = users.allSearchProperty("id", new Order("id", Order.Direction.ASC));
        assertTrue(users.delete((Integer) ids.get(0)));
        // Deleting an id that is already gone returns false rather than throwing.
        assertFalse(users.delete((Integer) ids.get(0)));
        // Returns 1: the first id was already deleted, so only the second row goes.
        assertEquals(1, users.batchDelete(Arrays.asList((Integer) ids.get(0), (Integer) ids.get(1))));
        assertEquals(2, users.batchDeleteCriteria(dept(2)));
        // Null criteria count every row.
        assertEquals(0, users.count(null));
    }

    @Test
    public void lookUps() {
        // With fresh tables, insertion order gives c id 1, a id 2 and b id 3, which the id lookups
        // below use.
        users.batchInsert(Arrays.asList(user("c", 1), user("a", 1), user("b", 2)));
        Order[] byIdDesc = {new Order("id", Order.Direction.DESC)};
        assertEquals("c", users.get(1).getUsername());
        assertEquals(Arrays.asList("a", "c"), names(users.oneSearch("deptId", 1, BY_USERNAME)));
        assertEquals(Arrays.asList("b", "a", "c"), names(users.allSearch(byIdDesc)));
        Map<String, Object> aOrB = map("username", "a", "deptId", 2);
        Map<String, Object> cOfDept1 = map("username", "c", "deptId", 1);
        assertEquals(Arrays.asList("c"), names(users.andSearch(cOfDept1, BY_USERNAME)));
        // orSearch matches any entry, username a or dept 2, giving a and b; andSearch needs every
        // entry to match.
        assertEquals(Arrays.asList("a", "b"), names(users.orSearch(aOrB, BY_USERNAME)));
        assertEquals(Arrays.asList("b", "c"), names(users.inSearch("username", Arrays.asList("b", "c"), BY_USERNAME)));
        assertEquals(Arrays.asList("b", "a"), names(users.inSearchById(Arrays.asList(2, 3), byIdDesc)));

        // The Property variants return one column's values; the Properties variants return one map
        // per row, keyed by the requested names.
        assertEquals(Arrays.asList("a", "c"), users.oneSearchProperty("deptId", 1, "username", BY_USERNAME));
        assertEquals(Arrays.asList(3, 2, 1), users.allSearchProperty("id", byIdDesc));
        assertEquals(Arrays.asList("a", "c"), users.andSearchProperty(map("deptId", 1), "username", BY_USERNAME));
        assertEquals(Arrays.asList("a", "b"), users.orSearchProperty(aOrB, "username", BY_USERNAME));
        assertEquals(Arrays.asList(2), users.inSearchProperty("username", Arrays.asList("a"), "id"));
        assertEquals(Arrays.asList("a", "b"), users.inSearchPropertyById(Arrays.asList(2, 3), "username", BY_USERNAME));

        List<String> returned = Arrays.asList("id", "username");
        Map<String, Object> a = map("id", 2, "username", "a");
        assertEquals(Arrays.asList(a), users.oneSearchProperties("username", "a", returned));
        assertEquals(a, users.allSearchProperties(returned, BY_USERNAME).get(0));
        assertEquals(Arrays.asList(a), users.andSearchProperties(map("username", "a"), returned));
        assertEquals(a, users.orSearchProperties(aOrB, returned, BY_USERNAME).get(0));
        assertEquals(Arrays.asList(a), users.inSearchProperties("username", Arrays.asList("a"), returned));
        assertEquals(Arrays.asList(a), users.inSearchPropertiesById(Arrays.asList(2), returned));
    }

    @Test
    public void criteriaPagingAndAggregates() {
        // i % 2 puts u1, u3 and u5 in dept 1 and u2, u4 in dept 0; loginErrorTimes equals i.
        for (int i = 1; i <= 5; i++) {
            SysUser user = user("u" + i, i % 2);
            user.setLoginErrorTimes(i);
            users.insert(user);
        }
        Criteria odd = dept(1);
        assertEquals(Arrays.asList("u1", "u3", "u5"), names(users.search(odd, BY_USERNAME)));
        // The criteria entries must all hold: names like u% with 1 < loginErrorTimes <= 3 leave u2
        // and u3.
        assertEquals(Arrays.asList("u2", "u3"), names(users.search(new Criteria().add("username", Criteria.Operator.LIKE, "u%")
                .add("loginErrorTimes", Criteria.Operator.GT, 1).add("loginErrorTimes", Criteria.Operator.LE, 3), BY_USERNAME)));
        // Pages count from 1: page 2 of size 2 is the third and fourth rows, u3 and u4; for the
        // odd criteria it is u5 alone.
        assertEquals(Arrays.asList("u3", "u4"), names(users.pagingSearch(null, 2, 2, BY_USERNAME)));
        assertEquals(Arrays.asList("u5"), users.pagingReturnProperty(odd, "username", 2, 2, BY_USERNAME));
        assertEquals(Arrays.asList(map("username", "u1")), users.pagingReturnProperties(odd, Arrays.asList("username"), 1, 1, BY_USERNAME));
        assertEquals(3, users.count(odd));
        assertEquals(5, users.count(null));
        // In dept 1, loginErrorTimes are 1, 3 and 5: sum 9, average 3.
        assertEquals(9, users.sum(odd, "loginErrorTimes").intValue());
        assertEquals(3.0, users.avg(odd, "loginErrorTimes").doubleValue(), 0.0001);
        // max and min take any column: the max over all rows is 5, and the least username in dept
        // 1 is u1.
        assertEquals(5, users.max(null, "loginErrorTimes"));
        assertEquals("u1", users.min(odd, "username"));
    }

    @Test
    public void arrayEncryptedAndNumericColumns() {
        NoticeReceiverGroupMapper groups = context.getBean(NoticeReceiverGroupMapper.class);
        NoticeReceiverGroup group = new NoticeReceiverGroup();
        group.setName("g");
        group.setReceiverIds(new Integer[] {3, 5});
        groups.insert(group);
        // An Integer[] property round-trips through insert and get with its order kept.
        assertArrayEquals(new Integer[] {3, 5}, groups.get(group.getId()).getReceiverIds());

        String password = NoticeContactWay.class.getAnnotation(org.cynevel.commons.security.anno.CryptEntity.class).password();
        NoticeContactWayMapper ways = context.getBean(NoticeContactWayMapper.class);
        NoticeContactWay way = new NoticeContactWay();
        // The contact is stored AES-encrypted with the password from @CryptEntity on
        // NoticeContactWay; get and allSearchProperty return the plain text, and criteria on the
        // plain text find the row.
        way.setContact(CryptoTool.aesEncrypt("bob@example.org", password));
        ways.insert(way);
        assertEquals("bob@example.org", ways.get(way.getId()).getContact());
        assertEquals(Arrays.asList("bob@example.org"), ways.allSearchProperty("contact"));
        assertEquals(way.getId(), ways.search(new Criteria().add("contact", Criteria.Operator.EQ, "bob@example.org")).get(0).getId());

        PayLogMapper payLogs = context.getBean(PayLogMapper.class);
        PayLog payLog = new PayLog();
        payLog.setAmount(12.5);
        payLogs.insert(payLog);
        // A Double amount round-trips as 12.5.
        assertEquals(Double.valueOf(12.5), payLogs.get(payLog.getId()).getAmount());
    }

    @Test
    public void everyMapperIsBoundAndHolderMapsNames() {
        IEntityMappingHolder holder = BaseDataBeanFactory.getEntityMappingHolder();
        Map<Class<IEntity>, IBaseQueryMapper> mappers = holder.getAllMappers();
        // 30 mapped entities, each with an empty table after schema.sql, so count(null) is 0 for
        // every mapper.
        assertEquals(30, mappers.size());
        for (IBaseQueryMapper mapper : mappers.values()) {
            assertEquals(0, mapper.count(null));
        }
        assertEquals("v_sys_user_role", holder.getTableName(VSysUserRole.class));
        assertEquals("id", holder.getKeyColumnName(SysUser.class));
        // The holder maps camelCase properties to snake_case columns and back: loginErrorTimes to
        // login_error_times, role_name to roleName.
        assertEquals("login_error_times", holder.getColumnName(SysUser.class, "loginErrorTimes"));
        assertEquals("roleName", holder.getPropertyName(VSysUserRole.class, "role_name"));
        assertTrue(holder.getAllColumnsInMapper(SysUser.class).contains("logout_time"));
        // UuidEntity itself maps no columns.
        assertTrue(holder.getAllColumns(UuidEntity.class).isEmpty());
        // getMapper gives a mapper of the same class as the SysUserMapper bean.
        assertEquals(users.getClass(), holder.getMapper(SysUser.class).getClass());
    }
}
