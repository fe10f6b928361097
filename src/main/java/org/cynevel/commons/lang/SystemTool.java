package org.cynevel.commons.lang;

/**
 * 系统工具类.
 */
public class SystemTool {

    private SystemTool() {
    }

    /**
     * Debug mode is on when the system property "debug" is "true".
     */
    public static boolean isDebug() {
        return Boolean.getBoolean("debug");
    }
}
