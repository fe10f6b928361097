/*
 * Formats messages and writes them through a java.util.logging Logger. Each public method maps to
 * one JUL level and hands off to one private log method, which formats only when the level is
 * enabled.
 */
package org.cynevel.commons.log;

import java.text.MessageFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Log over java.util.logging; messages take {0}-style MessageFormat arguments.
 */
public class Log {

    private final Logger logger;

    /**
     * Package-private, so instances come from LogFactory.
     */
    Log(Logger logger) {
        this.logger = logger;
    }

    public void debug(String message, Object... args) {
        log(Level.FINE, null, message, args);
    }

    public void info(String message, Object... args) {
        log(Level.INFO, null, message, args);
    }

    public void warn(String message, Object... args) {
        log(Level.WARNING, null, message, args);
    }

    public void error(String message, Object... args) {
        log(Level.SEVERE, null, message, args);
    }

    public void error(Throwable e) {
        // The null argument array makes log skip MessageFormat, so braces or quotes in the
        // exception text are printed as they are.
        log(Level.SEVERE, e, String.valueOf(e), null);
    }

    public void error(Throwable e, String message, Object... args) {
        log(Level.SEVERE, e, message, args);
    }

    private void log(Level level, Throwable e, String message, Object[] args) {
        // The check comes first, so a disabled level costs no formatting.
        if (logger.isLoggable(level)) {
            // Without arguments the message is taken as it is, so quotes and braces stay.
            String text = args == null || args.length == 0 ? message : MessageFormat.format(message, args);
            logger.log(level, text, e);
        }
    }
}
