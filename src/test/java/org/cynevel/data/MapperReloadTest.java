/*
 * Checks that editing a mapper XML file on disk changes the running SQL without restarting the
 * context. The test rewrites one WHERE clause in SysUserMapper.xml and polls the same mapper bean
 * until the new statement answers. It then checks that generic calls, another mapper and the
 * interceptor list still work, and the finally block writes the original bytes back.
 */
package org.cynevel.data;

import static org.cynevel.data.GenericMapperTest.user;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.cynevel.commons.query.Criteria;
import org.cynevel.data.mapper.msg.notice.VNoticeSendTextMapper;
import org.cynevel.data.mapper.security.privilege.SysUserMapper;
import org.cynevel.model.security.privilege.po.SysUser;
import org.junit.Test;
import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.context.ApplicationContext;
import org.springframework.core.io.ClassPathResource;

/**
 * MyBatisMapperReloader picks up a changed mapper XML in the running context.
 */
public class MapperReloadTest {

    @Test
    public void changedStatementTakesEffectAndGenericCallsKeepWorking() throws Exception {
        ApplicationContext context = DataTestContext.start();
        // getFile resolves the classpath resource to a plain file so it can be rewritten in place;
        // it throws if the resource lives inside a jar.
        File xml = new ClassPathResource("mapper/SysUserMapper.xml").getFile();
        byte[] original = Files.readAllBytes(xml.toPath());
        try {
            SysUserMapper users = context.getBean(SysUserMapper.class);
            users.batchInsert(Arrays.asList(user("a", 1), user("b", 2), user("c", 3)));
            // Before the edit findOwner(1) matches one of the three rows; after the edit it must
            // match the other two.
            assertEquals(1, users.findOwner(1).size());

            // &lt;&gt; is the XML-escaped form of SQL's <> operator, so equality becomes
            // inequality; a raw < would make the XML invalid.
            String changed = new String(original, StandardCharsets.UTF_8)
                    .replace("WHERE dept_id = #{deptId}", "WHERE dept_id &lt;&gt; #{deptId}");
            Files.write(xml.toPath(), changed.getBytes(StandardCharsets.UTF_8));
            // Calls made while the configuration is being rebuilt fail; they count as not reloaded yet.
            List<SysUser> owners = null;
            // Polls every 500 ms for up to 30 s and stops early only once the new statement
            // returns two rows and get(2) still finds a row.
            for (long end = System.currentTimeMillis() + 30_000; System.currentTimeMillis() < end; Thread.sleep(500)) {
                try {
                    owners = users.findOwner(1);
                    if (owners.size() == 2 && users.get(2) != null) {
                        break;
                    }
                } catch (RuntimeException e) {
                    owners = null;
                }
            }
            assertEquals(2, owners.size());
            assertEquals("b", users.get(2).getUsername());
            assertEquals("c", users.search(new Criteria().add("deptId", Criteria.Operator.EQ, 3)).get(0).getUsername());
            assertEquals(3, users.count(null));
            assertEquals(0, context.getBean(VNoticeSendTextMapper.class).countSendHistory(new HashMap<>()));
            // Exactly one interceptor must remain, so rebuilding the configuration must not
            // register it a second time.
            assertEquals(1, context.getBean(SqlSessionTemplate.class).getConfiguration().getInterceptors().size());
        } finally {
            // The file is restored before the context closes, so later tests see the original
            // statement.
            Files.write(xml.toPath(), original);
            DataTestContext.close();
        }
    }
}
