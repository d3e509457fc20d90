package com.yy.sdk.crashreport;

/**
 * The crash reporter's log: to the host's logger once one is set, to logcat before.
 */
public class CrashLogger {
    private static volatile Logger sLogger = new LogcatLogger();

    public static void setLogger(Logger logger) {
        sLogger = logger == null ? new LogcatLogger() : logger;
    }

    /** A plain line, at info level. */
    public static void log(String tag, String msg) {
        sLogger.info(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        sLogger.debug(tag, msg);
    }

    public static void info(String tag, String msg) {
        sLogger.info(tag, msg);
    }

    public static void warn(String tag, String msg) {
        sLogger.warn(tag, msg);
    }

    public static void error(String tag, String msg) {
        sLogger.error(tag, msg);
    }

    public static void error(String tag, String msg, Throwable e) {
        sLogger.error(tag, msg, e);
    }
}
