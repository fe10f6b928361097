/*
 * Tests that per-site pools are built from sys_datasource rows and cached by id. setUpSiteDatabase
 * creates test_site, inserts four rows into the base database and gives the site database its
 * tables. tearDown restores the idc settings, the DataContext routing and the pool cache after
 * each test, so no test depends on another. The tests cover caching, idc choice, routing,
 * connection strings and the bean accessors.
 */
package org.cynevel.data;

import static org.cynevel.data.GenericMapperTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Collections;

import javax.sql.DataSource;

import com.alibaba.druid.pool.DruidDataSource;

import org.cynevel.commons.init.context.ContextParam;
import org.cynevel.data.datasource.DatasourceTool;
import org.cynevel.data.mapper.security.privilege.SysUserMapper;
import org.cynevel.data.mapper.sys.SysDatasourceMapper;
import org.cynevel.data.mapper.sys.SysReportDatasourceMapper;
import org.cynevel.data.support.BaseDataBeanFactory;
import org.cynevel.data.support.BaseDataConf;
import org.cynevel.data.support.DataContext;
import org.cynevel.model.sys.po.SysDatasource;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;

/**
 * Per-site Druid pools read from sys_datasource, against a second database test_site.
 */
public class DatasourceTest {

    private static ApplicationContext context;

    private static String baseUrl;

    private static String siteUrl;

    private static SysDatasourceMapper datasources;

    @BeforeClass
    public static void setUpSiteDatabase() {
        context = DataTestContext.start();
        JdbcTemplate base = BaseDataBeanFactory.getJdbcTemplate();
        // FORCE drops the database even while pools from an earlier run are still connected to it.
        base.execute("DROP DATABASE IF EXISTS test_site WITH (FORCE)");
        base.execute("CREATE DATABASE test_site");
        baseUrl = ((DruidDataSource) DatasourceTool.getBaseDatasource()).getUrl();
        // Swaps the last path segment of the base url: a url ending in /test becomes one ending in
        // /test_site, on the same host and port.
        siteUrl = baseUrl.substring(0, baseUrl.lastIndexOf('/') + 1) + "test_site";
        // The tests look these rows up by the ids their insert order gives, 1 to 4, in a
        // sys_datasource just recreated by start().
        datasources = context.getBean(SysDatasourceMapper.class);
        // 1: the site; 2: its url is changed; 3: another idc with a remote url; 4: another idc without
        datasources.insert(row(siteUrl, null, null));
        datasources.insert(row(siteUrl, null, null));
        datasources.insert(row(baseUrl, siteUrl, "B"));
        datasources.insert(row(siteUrl, null, "B"));
        // Pool 1 is read from row 1, so this must follow the inserts; it gives test_site the
        // sys_user table that the routing test counts.
        new ResourceDatabasePopulator(new ClassPathResource("schema.sql")).execute(DatasourceTool.getDruidDatasource(1));
    }

    /**
     * driverClassName stays null, yet the built pool reports the PostgreSQL driver.
     */
    private static SysDatasource row(String url, String remoteUrl, String idc) {
        SysDatasource row = new SysDatasource();
        row.setUrl(url);
        row.setRemoteUrl(remoteUrl);
        row.setIdc(idc);
        row.setUsername("postgres");
        row.setPassword("");
        return row;
    }

    @After
    public void tearDown() {
        // Resets everything a test may change, so one test's idc, routing or cached pools cannot
        // reach the next.
        BaseDataConf conf = BaseDataBeanFactory.getBaseDataConf();
        conf.setIdc("A");
        conf.setVirtualIdc(false);
        DataContext.setDataSource(null);
        DatasourceTool.clearDataSource();
    }

    /**
     * A second lookup returns the same instance; the report pool for the row is another instance
     * cached on its own, and an id with no row gives null.
     */
    @Test
    public void poolIsBuiltFromRowAndCached() {
        DruidDataSource pool = DatasourceTool.getDruidDatasource(1);
        assertEquals(siteUrl, pool.getUrl());
        assertEquals("postgres", pool.getUsername());
        assertEquals("org.postgresql.Driver", pool.getDriverClassName());
        assertSame(pool, DatasourceTool.getDruidDatasource(1));
        DruidDataSource report = DatasourceTool.getDruidReportDatasource(1);
        assertNotSame(pool, report);
        assertSame(report, DatasourceTool.getDruidReportDatasource(1));
        assertEquals(siteUrl, report.getUrl());
        assertNull(DatasourceTool.getDruidDatasource(99));
    }

    /**
     * The cache is not refreshed from the table: after row 2's url changes, the old pool comes
     * back until clearDataSource drops it.
     */
    @Test
    public void changedUrlIsTakenAfterClearDataSource() {
        assertEquals(siteUrl, DatasourceTool.getDruidDatasource(2).getUrl());
        datasources.updateProperties(2, Collections.singletonMap("url", baseUrl));
        assertEquals(siteUrl, DatasourceTool.getDruidDatasource(2).getUrl());
        DatasourceTool.clearDataSource();
        assertEquals(baseUrl, DatasourceTool.getDruidDatasource(2).getUrl());
    }

    /**
     * Under idc A, row 3 of idc B is reached through its remoteUrl and row 4, lacking one, gives
     * null; with the virtual idc on, both rows use their own url.
     */
    @Test
    public void otherIdcUsesRemoteUrlUnlessVirtual() {
        assertEquals(siteUrl, DatasourceTool.getDruidDatasource(3).getUrl());
        assertNull(DatasourceTool.getDruidDatasource(4));
        BaseDataBeanFactory.getBaseDataConf().setVirtualIdc(true);
        DatasourceTool.clearDataSource();
        assertEquals(baseUrl, DatasourceTool.getDruidDatasource(3).getUrl());
        assertEquals(siteUrl, DatasourceTool.getDruidDatasource(4).getUrl());
    }

    /**
     * Counts through a new JdbcTemplate on the given pool, so DataContext routing cannot affect
     * the result.
     */
    private static int users(DataSource dataSource) {
        return new JdbcTemplate(dataSource).queryForObject("SELECT COUNT(*) FROM sys_user", Integer.class);
    }

    @Test
    public void callsAreRoutedByDataContext() {
        SysUserMapper users = context.getBean(SysUserMapper.class);
        DruidDataSource site = DatasourceTool.getDruidDatasource(1);
        int siteBefore = users(site);
        int baseBefore = users(DatasourceTool.getBaseDatasource());
        DataContext.setDataSource(site);
        users.insert(user("site", 1));
        // a stale pool is looked up again through the base pool; the caller's pool stays in DataContext
        DatasourceTool.clearDataSource();
        assertSame(site, DatasourceTool.getDruidDatasource(1));
        users.insert(user("site", 1));
        // Both inserts, before and after the cache was cleared, reached the site database: two
        // more rows there.
        assertEquals(siteBefore + 2, users(site));
        DataContext.setDataSource(null);
        users.insert(user("base", 1));
        assertEquals(baseBefore + 1, users(DatasourceTool.getBaseDatasource()));
        // With the routing cleared, the context reports the baseDataSource bean, where the third
        // insert went.
        assertSame(context.getBean("baseDataSource"), DataContext.getDataSource());

        ContextParam param = new ContextParam();
        param.setSiteId(5);
        DataContext.setParam(param);
        assertSame(param, DataContext.getParam());
    }

    @Test
    public void dbLinksAndRelease() throws Exception {
        String site = "host=localhost port=5432 dbname=test_site user=postgres password=";
        String base = "host=localhost port=5432 dbname=test user=postgres password=";
        // Connection strings give host, port, dbname, user and password; for pool 1 they name
        // test_site.
        assertEquals(site, DatasourceTool.getDbLink(DatasourceTool.getDruidDatasource(1)));
        DruidDataSource remote = DatasourceTool.getDruidDatasource(3);
        assertEquals(site, DatasourceTool.getDbLink4StatDb(remote));
        BaseDataBeanFactory.getBaseDataConf().setIdc("B");
        DatasourceTool.clearDataSource();
        remote = DatasourceTool.getDruidDatasource(3);
        // Under idc B the row counts as local, so the pool and getDbLink use its own url, the base
        // database, while getDbLink4StatDb still names the remote url's database.
        assertEquals(base, DatasourceTool.getDbLink(remote));
        assertEquals(site, DatasourceTool.getDbLink4StatDb(remote));
        assertEquals(base, DatasourceTool.getDateHost("baseDataSource"));

        Connection conn = DatasourceTool.getBaseDatasource().getConnection();
        PreparedStatement ps = conn.prepareStatement("SELECT 1");
        ResultSet rs = ps.executeQuery();
        DatasourceTool.release(conn, ps, rs);
        assertTrue(rs.isClosed() && ps.isClosed() && conn.isClosed());
    }

    /**
     * The static accessors return the same singleton beans the context holds.
     */
    @Test
    public void beanFactoryGivesContextBeans() {
        assertSame(context.getBean("jdbcTemplate"), BaseDataBeanFactory.getJdbcTemplate());
        assertSame(context.getBean("entityMappingHolder"), BaseDataBeanFactory.getEntityMappingHolder());
        assertSame(context.getBean("baseDataConf"), BaseDataBeanFactory.getBaseDataConf());
        assertSame(context.getBean(SysDatasourceMapper.class), BaseDataBeanFactory.getSysDatasourceMapper());
        assertSame(context.getBean(SysReportDatasourceMapper.class), BaseDataBeanFactory.getSysReportDatasourceMapper());
        assertEquals("baseDataSource", BaseDataBeanFactory.getBaseDataConf().getDatasourceIdBase());
    }
}
