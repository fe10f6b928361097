package org.cynevel.commons.exception;

import java.text.MessageFormat;

/**
 * Unchecked exception of the framework; the message takes {0}-style arguments.
 */
public class SystemException extends RuntimeException {

    public SystemException(String pattern, Object... args) {
        super(args.length == 0 ? pattern : MessageFormat.format(pattern, args));
    }
}
