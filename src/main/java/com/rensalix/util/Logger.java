package com.rensalix.util;

/**
 * Every log call is a no-op, though callers still build their format strings.
 */
public final class Logger {

    /** Logging is disabled; this does nothing. */
    public static void log(Object obj, String description) {
    }
}
