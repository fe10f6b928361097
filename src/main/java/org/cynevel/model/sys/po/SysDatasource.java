/*
 * Row bean describing one database connection (urls, idc, credentials, driver class, filters and
 * connection properties), all strings, from which DatasourceTool builds a pool per row id.
 */
package org.cynevel.model.sys.po;

import org.cynevel.commons.bean.AbstractEntity;

/**
 * <code>SysDatasource</code>
 * 数据源, 表sys_datasource.
 */
public class SysDatasource extends AbstractEntity<Integer> {

    private String url;

    /**
     * When the row's idc differs from the configured one and the idc is not virtual, the pool uses
     * remoteUrl instead of url; such a row without remoteUrl gives no pool.
     */
    private String remoteUrl;

    /**
     * A null idc, as in the site rows of the datasource tests, gives a pool on the row's own url.
     */
    private String idc;

    private String username;

    private String password;

    /**
     * May stay null: such a row still yields a pool reporting the PostgreSQL driver in the tests.
     */
    private String driverClassName;

    private String filters;

    private String connectionProperties;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public String getIdc() {
        return idc;
    }

    public void setIdc(String idc) {
        this.idc = idc;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getDriverClassName() {
        return driverClassName;
    }

    public void setDriverClassName(String driverClassName) {
        this.driverClassName = driverClassName;
    }

    public String getFilters() {
        return filters;
    }

    public void setFilters(String filters) {
        this.filters = filters;
    }

    public String getConnectionProperties() {
        return connectionProperties;
    }

    public void setConnectionProperties(String connectionProperties) {
        this.connectionProperties = connectionProperties;
    }
}
