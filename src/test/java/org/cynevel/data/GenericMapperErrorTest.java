/*
 * Checks the calls a mapper refuses before running SQL, the dropping of an Order on a property not
 * marked sortable, and how a null value is matched.
 */
package org.cynevel.data;

import static org.cynevel.data.GenericMapperTest.map;
import static org.cynevel.data.GenericMapperTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.cynevel.commons.exception.SystemException;
import org.cynevel.commons.query.sort.Order;
import org.cynevel.data.mapper.security.privilege.SysUserMapper;
import org.cynevel.model.security.privilege.po.SysUser;
import org.junit.Before;
import org.junit.Test;

/**
 * The rules that SqlStatementProvider enforces before any SQL runs.
 */
public class GenericMapperErrorTest {

    private SysUserMapper users;

    @Before
    public void setUp() {
        users = DataTestContext.start().getBean(SysUserMapper.class);
    }

    /**
     * Mapper calls can wrap the expected exception, so the cause chain is searched and anything
     * else is rethrown; the AssertionError from fail() is not a RuntimeException, so this catch
     * lets it through.
     */
    private static void assertRefused(Class<? extends Exception> expected, Runnable call) {
        try {
            call.run();
            fail("not refused");
        } catch (RuntimeException e) {
            Throwable cause = e;
            while (cause != null && !expected.isInstance(cause)) {
                cause = cause.getCause();
            }
            if (cause == null) {
                throw e;
            }
        }
    }

    /**
     * An empty batch, a batch update or delete with null criteria, page 0 and a negative page size
     * are all refused; pages start at 1.
     */
    @Test
    public void unsafeOrEmptyStatementsAreRefused() {
        assertRefused(SystemException.class, () -> users.batchInsert(Collections.<SysUser>emptyList()));
        assertRefused(SystemException.class, () -> users.batchUpdateProperties(null, map("username", "x")));
        assertRefused(SystemException.class, () -> users.batchDeleteCriteria(null));
        assertRefused(IllegalArgumentException.class, () -> users.pagingSearch(null, 0, 10));
        assertRefused(IllegalArgumentException.class, () -> users.pagingSearch(null, 1, -1));
    }

    @Test
    public void orderOnUnsortablePropertyIsLeftOutOrRefusedInDebug() {
        users.batchInsert(Arrays.asList(user("a", 1), user("b", 2)));
        Order byDeptDesc = new Order("deptId", Order.Direction.DESC);
        // deptId lacks @Sortable, so the DESC order is dropped: a, in dept 1, still comes first,
        // though b in dept 2 would lead if the order applied.
        assertEquals("a", users.allSearch(byDeptDesc).get(0).getUsername());
        System.setProperty("debug", "true");
        try {
            assertRefused(SystemException.class, () -> users.allSearch(byDeptDesc));
        } finally {
            System.clearProperty("debug");
        }
    }

    @Test
    public void nullValueInAndSearchMatchesNullColumn() {
        users.batchInsert(Arrays.asList(user("a", 1), user("b", null)));
        Map<String, Object> properties = map("deptId", null);
        // A null value is matched against a null column: only b, inserted without a dept, comes
        // back.
        assertEquals("b", users.andSearch(properties).get(0).getUsername());
        assertEquals(1, users.andSearch(properties).size());
    }
}
