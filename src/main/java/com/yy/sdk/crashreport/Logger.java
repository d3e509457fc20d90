/*
 * Methods a host implements to receive the crash reporter's log lines at five levels, some with a
 * Throwable. CrashLogger calls only the two-argument debug, info, warn and error, plus error with
 * a Throwable.
 */
package com.yy.sdk.crashreport;

/**
 * Where the crash reporter's log lines go (see {@link CrashLogger}).
 */
public interface Logger {
    void verbose(String tag, String msg);

    void verbose(String tag, String msg, Throwable e);

    void debug(String tag, String msg);

    void debug(String tag, String msg, Throwable e);

    void info(String tag, String msg);

    void info(String tag, String msg, Throwable e);

    void warn(String tag, String msg);

    void warn(String tag, String msg, Throwable e);

    void warn(String tag, Throwable e);

    void error(String tag, String msg);

    void error(String tag, String msg, Throwable e);
}
