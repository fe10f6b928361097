/*
 * Configuration bean extending CommonConf that adds the id of the built-in datasource, set and
 * read through plain accessors.
 */
package org.cynevel.data.support;

import org.cynevel.commons.support.CommonConf;

public class BaseDataConf extends CommonConf {

    /**
     * 内置数据源id
     */
    private String datasourceIdBase;

    public String getDatasourceIdBase() {
        return datasourceIdBase;
    }

    public void setDatasourceIdBase(String datasourceIdBase) {
        this.datasourceIdBase = datasourceIdBase;
    }
}
