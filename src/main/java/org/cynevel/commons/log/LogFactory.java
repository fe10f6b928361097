package org.cynevel.commons.log;

/**
 * Hands out a {@link Log} per class.
 */
public class LogFactory {

    private LogFactory() {
    }

    public static Log getLog(Class<?> clazz) {
        return new Log(java.util.logging.Logger.getLogger(clazz.getName()));
    }
}
