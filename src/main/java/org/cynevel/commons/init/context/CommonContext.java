/*
 * Keeps one ContextParam per thread, so a value is seen only by the thread that set it.
 */
package org.cynevel.commons.init.context;

/**
 * Holds the ContextParam of the current thread.
 */
public class CommonContext {

    private static final ThreadLocal<ContextParam> PARAM = new ThreadLocal<>();

    private CommonContext() {
    }

    public static ContextParam get() {
        // Returns null in a thread that has not called set.
        return PARAM.get();
    }

    public static void set(ContextParam contextParam) {
        PARAM.set(contextParam);
    }
}
