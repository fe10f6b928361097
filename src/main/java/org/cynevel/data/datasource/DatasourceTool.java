/*
 * Caches Druid connection pools by integer id in two map pairs, one for regular and one for report
 * sources, with each pool paired with a version stamp. clearDataSource replaces the global stamp,
 * so every cached pool counts as stale on its next lookup and its record is read again. A lookup
 * reads the SysDatasource record through the base data source. The class-synchronized
 * createDataSource then reuses or builds the pool, picks the local or remote URL by comparing idc
 * settings, and stores it. The class also turns JDBC URLs into "host= port= dbname=" strings and
 * closes JDBC resources.
 */
package org.cynevel.data.datasource;

import com.alibaba.druid.pool.DruidDataSource;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.sql.DataSource;

import org.cynevel.commons.bean.BeanTool;
import org.cynevel.commons.init.context.CommonContext;
import org.cynevel.commons.lang.string.StringTool;
import org.cynevel.commons.log.Log;
import org.cynevel.commons.log.LogFactory;
import org.cynevel.commons.spring.utils.CommonBeanFactory;
import org.cynevel.commons.spring.utils.SpringTool;
import org.cynevel.commons.support.CommonConf;
import org.cynevel.data.support.BaseDataBeanFactory;
import org.cynevel.data.support.DataContext;
import org.cynevel.model.sys.po.SysDatasource;

/**
 * 数据源工具类.
 */
public class DatasourceTool {
    /**
     * Key under which each pool keeps the record's remote URL, or "" when that is blank, in its
     * connect properties; getDbLink4StatDb reads it back.
     */
    private static final String DS_PROP_REMOTE_URL = "ds.prop.remote.url";
    private static final Log LOG = LogFactory.getLog(DatasourceTool.class);
    /**
     * Regular and report pools sit in separate maps under the same id, so one id can have a pool
     * in each.
     */
    private static volatile Map<Integer, DruidDataSource> dataSourceMap = new ConcurrentHashMap<>();
    private static volatile Map<Integer, DruidDataSource> dataSourceReportMap = new ConcurrentHashMap<>();
    /**
     * Stamp that each cached pool was built or refreshed under; a pool whose stamp differs from
     * _dataSourceVersion is rebuilt.
     */
    private static volatile Map<Integer, Long> dataSourceVersionMap = new ConcurrentHashMap<>();
    private static volatile Map<Integer, Long> dataSourceReportVersionMap = new ConcurrentHashMap<>();
    /**
     * Starts as the current milliseconds at class load.
     */
    private static Long _dataSourceVersion = new Date().getTime();

    private DatasourceTool() {
    }

    /**
     * Nothing is closed or removed here; each pool is refreshed lazily by its next getDataSource
     * call.
     */
    public static void clearDataSource() {
        _dataSourceVersion = new Date().getTime();
    }

    public static DruidDataSource getDruidDatasource(Integer dsId) {
        return getDataSource(dsId, dataSourceMap, dataSourceVersionMap, false);
    }

    public static DruidDataSource getDruidReportDatasource(Integer dsId) {
        return getDataSource(dsId, dataSourceReportMap, dataSourceReportVersionMap, true);
    }

    private static DruidDataSource getDataSource(Integer dsId, Map<Integer, DruidDataSource> map, Map<Integer, Long> versionMap, Boolean isReport) {
        if (dsId == null) {
            return null;
        }

        DruidDataSource dataSource = map.get(dsId);
        Long version = versionMap.get(dsId);

        // With no cached pool, || short-circuits before the version is unboxed; a cached pool has
        // a version because createDataSource stores the version before the pool.
        if (dataSource == null || version.longValue() != _dataSourceVersion.longValue()) {
            // The SysDatasource record is read through the base data source; the caller's data
            // source is put back afterwards.
            DataSource callerDataSource = DataContext.getDataSource();
            DataContext.setDataSource(getBaseDatasource());
            try {
                SysDatasource ds;
                if (isReport) {
                    ds = BaseDataBeanFactory.getSysReportDatasourceMapper().get(dsId);
                } else {
                    ds = BaseDataBeanFactory.getSysDatasourceMapper().get(dsId);
                }
                // On a missing record or a failure this yields null, and a stale pool stays cached
                // with its old stamp, so the next call retries.
                dataSource = createDataSource(dsId, map, versionMap, ds);
            } finally {
                DataContext.setDataSource(callerDataSource);
            }
        }
        return dataSource;
    }

    /**
     * The lock covers both maps, so two threads missing the same id cannot each build a pool; the
     * second one finds the first one's pool in the map and reuses it.
     */
    private static synchronized DruidDataSource createDataSource(Integer dsId, Map<Integer, DruidDataSource> map, Map<Integer, Long> versionMap, SysDatasource ds) {
        try {
            if (ds == null) {
                LOG.error("数据源站点:{0}未找到！", dsId);
                return null;
            }

            // Stays "" for a new pool, so the restart branch below runs only for a reused pool.
            String oldUrl = "";
            String remoteUrl = StringTool.isBlank(ds.getRemoteUrl()) ? "" : ds.getRemoteUrl();
            DruidDataSource druidDataSource;
            // A reused pool gets only its filters, connection properties, remote-URL property and
            // URL from the record, plus a driver if it has none.
            if (map.containsKey(dsId)) {
                druidDataSource = map.get(dsId);
                oldUrl = druidDataSource.getUrl();
            } else {
                //创建对象
                druidDataSource = new DruidDataSource();
                BeanTool.copyProperties(ds, druidDataSource);
                druidDataSource.setValidationQuery("select 1");
                druidDataSource.setTestOnBorrow(true);
                druidDataSource.setRemoveAbandoned(true);
                // Abandoned connections are reclaimed after 1800 seconds and logged; borrowed
                // connections are checked with "select 1".
                druidDataSource.setRemoveAbandonedTimeout(1800);
                druidDataSource.setLogAbandoned(true);
            }

            String url = ds.getUrl();

            CommonConf commonConf = CommonBeanFactory.getCommonConf();
            String idc = commonConf.getIdc();
            boolean isVirtualIdc = commonConf.isVirtualIdc();
            // The remote URL is used only when both idc values are set, they differ and the node
            // is not virtual. For example, node "X" and record "Y" switch to the remote URL, and a
            // blank remote URL returns null without caching.
            if (StringTool.isNotBlank(idc) && StringTool.isNotBlank(ds.getIdc()) && !idc.equals(ds.getIdc()) && !isVirtualIdc) {
                if (StringTool.isNotBlank(ds.getRemoteUrl())) {
                    url = ds.getRemoteUrl();
                    LOG.info("数据源站点:{0}创建成功,远程机房:{1}_{2}", dsId, idc, ds.getIdc());
                } else {
                    LOG.error("数据源站点:{0}创建失败,远程机房:{1}_{2}", dsId, idc, ds.getIdc());
                    return null;
                }
            }

            String driverClassName = druidDataSource.getDriverClassName();
            if (StringTool.isBlank(driverClassName)) {
                druidDataSource.setDriverClassName("org.postgresql.Driver");
            }

            druidDataSource.setFilters(ds.getFilters());
            druidDataSource.setConnectionProperties(ds.getConnectionProperties());
            druidDataSource.getConnectProperties().put(DS_PROP_REMOTE_URL, remoteUrl);

            // A URL change restarts the pool before the new URL is set. A pool with an unchanged
            // URL is left running, and a pool not yet initialised just takes the URL.
            if (StringTool.isNotBlank(oldUrl) && !url.equals(oldUrl)) {
                druidDataSource.restart();
                druidDataSource.setUrl(url);
            } else if (!druidDataSource.isInited()) {
                druidDataSource.setUrl(url);
            }
            // The version goes in first, so a pool that another thread finds has its version.
            versionMap.put(dsId, _dataSourceVersion);
            map.put(dsId, druidDataSource);
            return druidDataSource;
        } catch (Exception e) {
            LOG.error(e, "数据源站点:{0}创建失败", dsId);
            return null;
        }
    }

    /**
     * Bean name comes from the base data config and is resolved in the Spring context.
     */
    public static DataSource getBaseDatasource() {
        String datasourceIdBase = BaseDataBeanFactory.getBaseDataConf().getDatasourceIdBase();
        return (DataSource) SpringTool.getBean(datasourceIdBase);
    }

    public static String getDbLink4StatDb(DruidDataSource dataSource) {
        CommonConf commonConf = CommonBeanFactory.getCommonConf();
        String idc = commonConf.getIdc();
        boolean isVirtualIdc = commonConf.isVirtualIdc();
        // Outside idc "A", and on non-virtual nodes, the link uses the stored remote URL; a blank
        // one is logged with the current site id and still passed on.
        if (!"A".equals(idc) && !isVirtualIdc) {
            String remoteUrl = (String) dataSource.getConnectProperties().getProperty(DS_PROP_REMOTE_URL);
            if (StringTool.isBlank(remoteUrl)) {
                LOG.error("数据源ID:{0},远程数据源未配置.", CommonContext.get().getSiteId());
            }
            return jdbcUrlToDblink(remoteUrl, dataSource.getUsername(), dataSource.getPassword());
        }
        return jdbcUrlToDblink(dataSource.getUrl(), dataSource.getUsername(), dataSource.getPassword());
    }

    public static String getDbLink(DruidDataSource dataSource) {
        return jdbcUrlToDblink(dataSource.getUrl(), dataSource.getUsername(), dataSource.getPassword());
    }

    private static String jdbcUrlToDblink(String url, String userName, String pwd) {
        url = url.substring(url.indexOf("//"));
        int queryIndex = url.indexOf("?");
        if (queryIndex >= 0) {
            url = url.substring(0, queryIndex);
        }
        url = url.replace("//", "host=");
        url = url.replace(":", " port=");
        url = url.replace("/", " dbname=");
        url = url + " user=" + userName + " password=" + pwd;
        return url;
    }

    public static String getDateHost(String beanName) {
        // The named bean must be a DruidDataSource or the cast fails.
        DruidDataSource dataSource = (DruidDataSource) SpringTool.getBean(beanName);
        return getDbLink(dataSource);
    }

    /**
     * 释放资源.
     *
     * @param conn 数据库连接对象.
     * @param cs   语句执行对象.
     * @param rs   数据库查询的结果集.
     */
    public static void release(Connection conn, PreparedStatement cs, ResultSet rs) {
        // Closes the result set, then the statement, then the connection; an SQLException on one
        // close is logged and skips the closes after it.
        try {
            if (rs != null) {
                rs.close();
                rs = null;
            }
            if (cs != null) {
                cs.close();
                cs = null;
            }
            if (conn != null) {
                conn.close();
                conn = null;
            }
        } catch (SQLException e) {
            LOG.error(e);
        }
    }
}
