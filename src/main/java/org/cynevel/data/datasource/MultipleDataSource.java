/*
 * Routes each Spring JDBC call to the data source held in DataContext rather than to a keyed
 * lookup. When none is set, it falls back to the base data source and stores that in DataContext,
 * so later calls in the same context reuse it.
 */
package org.cynevel.data.datasource;

import javax.sql.DataSource;

import org.cynevel.commons.log.Log;
import org.cynevel.commons.log.LogFactory;
import org.cynevel.data.support.DataContext;
import org.springframework.jdbc.datasource.lookup.AbstractRoutingDataSource;

public class MultipleDataSource extends AbstractRoutingDataSource {
    private static final Log LOG = LogFactory.getLog(MultipleDataSource.class);

    /**
     * Unused as a key, since the target is chosen in determineTargetDataSource.
     */
    @Override
    protected Object determineCurrentLookupKey() {
        return null;
    }

    @Override
    protected DataSource determineTargetDataSource() {
        DataSource dataSource = DataContext.getDataSource();
        if (dataSource == null) {
            LOG.warn("当前上下文数据源为空，取默认数据源!");
            dataSource = DatasourceTool.getBaseDatasource();
            DataContext.setDataSource(dataSource);
        }
        return dataSource;
    }
}
