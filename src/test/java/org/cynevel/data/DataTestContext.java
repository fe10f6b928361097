package org.cynevel.data;

import org.cynevel.data.datasource.DatasourceTool;
import org.cynevel.data.support.DataContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;

/**
 * The context that the tests share, started once; each test class applies schema.sql anew.
 */
public final class DataTestContext {

    private static ClassPathXmlApplicationContext context;

    private DataTestContext() {
    }

    public static synchronized ClassPathXmlApplicationContext start() {
        if (context == null) {
            context = new ClassPathXmlApplicationContext("applicationContext.xml");
            context.registerShutdownHook();
        }
        new ResourceDatabasePopulator(new ClassPathResource("schema.sql")).execute(DatasourceTool.getBaseDatasource());
        return context;
    }

    /**
     * Closes the shared context, and forgets its base pool that DataContext holds; the next start()
     * starts a new one.
     */
    public static synchronized void close() {
        if (context != null) {
            context.close();
            context = null;
            DataContext.setDataSource(null);
        }
    }
}
