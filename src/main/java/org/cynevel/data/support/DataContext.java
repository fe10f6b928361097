/*
 * Per-thread data context: parameters are delegated to CommonContext, while the current DataSource
 * sits in a thread-local on one static instance.
 */
package org.cynevel.data.support;

import javax.sql.DataSource;

import org.cynevel.commons.init.context.CommonContext;
import org.cynevel.commons.init.context.ContextParam;

public class DataContext {

    /**
     * Inheritable, so a thread started after setDataSource gets the parent's DataSource at
     * creation; later sets in either thread stay separate.
     */
    private ThreadLocal<DataSource> dataSource = new InheritableThreadLocal<DataSource>();

    private static volatile DataContext self = new DataContext();

    public static ContextParam getParam() {
        return CommonContext.get();
    }

    public static void setParam(ContextParam contextParam) {
        CommonContext.set(contextParam);
    }

    public static DataSource getDataSource() {
        return self.dataSource.get();
    }

    public static void setDataSource(DataSource dataSource) {
        self.dataSource.set(dataSource);
    }
}
