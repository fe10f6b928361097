/*
 * Smoke test that the data context starts and a mapper can insert rows, read one back by id, and
 * search by criteria with sorting.
 */
package org.cynevel.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.List;

import org.cynevel.commons.query.Criteria;
import org.cynevel.commons.query.sort.Order;
import org.cynevel.data.mapper.security.privilege.SysUserMapper;
import org.cynevel.model.security.privilege.po.SysUser;
import org.junit.Test;

public class StartTest {

    @Test
    public void contextStartsAndMapperStoresAndReadsBack() {
        SysUserMapper mapper = DataTestContext.start().getBean(SysUserMapper.class);
        SysUser bob = new SysUser();
        bob.setUsername("bob");
        bob.setDeptId(7);
        mapper.insert(bob);
        SysUser alice = new SysUser();
        alice.setUsername("alice");
        alice.setDeptId(7);
        mapper.insert(alice);
        // insert writes the generated id back into the entity, and the lookups below rely on it.
        assertNotNull(bob.getId());

        assertEquals("bob", mapper.get(bob.getId()).getUsername());
        List<SysUser> found = mapper.search(new Criteria().add("deptId", Criteria.Operator.EQ, 7),
                new Order("username", Order.Direction.ASC));
        assertEquals(2, found.size());
        assertEquals("alice", found.get(0).getUsername());
        assertEquals(bob.getId(), found.get(1).getId());
    }
}
