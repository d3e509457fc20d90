package com.yy.sdk.crashreport;

/**
 * The crash reporter's log: to the host's logger once one is set, to logcat before.
 */
public class CrashLogger {
    private static volatile Logger sLogger = new LogcatLogger();

    public static void setLogger(Logger logger) {
        sLogger = logger == null ? new LogcatLogger() : logger;
    }

    /** Takes the host's logger in its short-named form. */
    public static void setLogger(final f hostLogger) {
        if (hostLogger == null) {
            setLogger((Logger) null);
            return;
        }
        setLogger(new Logger() {
            @Override public void verbose(String tag, String msg) { hostLogger.a(tag, msg); }
            @Override public void verbose(String tag, String msg, Throwable e) { hostLogger.a(tag, msg, e); }
            @Override public void debug(String tag, String msg) { hostLogger.b(tag, msg); }
            @Override public void debug(String tag, String msg, Throwable e) { hostLogger.b(tag, msg, e); }
            @Override public void info(String tag, String msg) { hostLogger.c(tag, msg); }
            @Override public void info(String tag, String msg, Throwable e) { hostLogger.c(tag, msg, e); }
            @Override public void warn(String tag, String msg) { hostLogger.d(tag, msg); }
            @Override public void warn(String tag, String msg, Throwable e) { hostLogger.d(tag, msg, e); }
            @Override public void warn(String tag, Throwable e) { hostLogger.a(tag, e); }
            @Override public void error(String tag, String msg) { hostLogger.e(tag, msg); }
            @Override public void error(String tag, String msg, Throwable e) { hostLogger.e(tag, msg, e); }
        });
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
