package org.cynevel.data.example;

import java.util.Arrays;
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

    public static void main(String[] args) {
        try (ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("applicationContext.xml")) {
            new ResourceDatabasePopulator(new ClassPathResource("schema.sql")).execute(BaseDataBeanFactory.getJdbcTemplate().getDataSource());
            SysUserMapper mapper = context.getBean(SysUserMapper.class);
            for (String username : Arrays.asList("bob", "alice")) {
                SysUser user = new SysUser();
                user.setUsername(username);
                user.setDeptId(1);
                mapper.insert(user);
                System.out.println("inserted " + username + " with id " + user.getId());
            }
            System.out.println("get(1): " + mapper.get(1).getUsername());
            Criteria criteria = new Criteria().add("deptId", Criteria.Operator.EQ, 1);
            List<SysUser> users = mapper.search(criteria, new Order("username", Order.Direction.ASC));
            for (SysUser user : users) {
                System.out.println("search: id " + user.getId() + ", username " + user.getUsername());
            }
            System.out.println("count: " + mapper.count(criteria));
        }
    }
}
