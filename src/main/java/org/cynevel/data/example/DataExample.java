/*
 * Runs the data layer end to end: it starts the Spring context, applies schema.sql, inserts two
 * users, then reads them back by id, by a search with sorting, and by a count. The context is
 * closed when main ends.
 */
package org.cynevel.data.example;

import java.util.List;

import org.cynevel.commons.query.Criteria;
import org.cynevel.commons.query.sort.Order;
import org.cynevel.data.mapper.security.privilege.SysUserMapper;
import org.cynevel.data.support.BaseDataBeanFactory;
import org.cynevel.model.security.privilege.po.SysUser;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;

/**
 * Starts the context, applies schema.sql, stores two users through SysUserMapper and reads them back.
 */
public class DataExample {

    /**
     * Both users get deptId 1, so both match the search criteria below.
     */
    private static SysUser newUser(String username) {
        SysUser user = new SysUser();
        user.setUsername(username);
        user.setDeptId(1);
        return user;
    }

    public static void main(String[] args) {
        try (ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("applicationContext.xml")) {
            // Applied before any mapper call, so the tables exist when the inserts run.
            new ResourceDatabasePopulator(new ClassPathResource("schema.sql")).execute(BaseDataBeanFactory.getJdbcTemplate().getDataSource());
            SysUserMapper mapper = context.getBean(SysUserMapper.class);
            SysUser bob = newUser("bob");
            SysUser alice = newUser("alice");
            mapper.insert(bob);
            mapper.insert(alice);
            // Prints the ids the entities carry after insert.
            System.out.println("inserted bob with id " + bob.getId() + ", alice with id " + alice.getId());
            System.out.println("get(" + bob.getId() + "): " + mapper.get(bob.getId()).getUsername());
            // One condition, deptId = 1, joined by nothing else.
            Criteria criteria = new Criteria().add("deptId", Criteria.Operator.EQ, 1);
            // Asks for the matching users ordered by username, ascending.
            List<SysUser> users = mapper.search(criteria, new Order("username", Order.Direction.ASC));
            for (SysUser user : users) {
                System.out.println("search: id " + user.getId() + ", username " + user.getUsername());
            }
            // The same Criteria is reused, so count and search share one condition.
            System.out.println("count: " + mapper.count(criteria));
        }
    }
}
