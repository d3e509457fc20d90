/*
 * Static logging calls for the channel and web modules. Each passes its tag, template and
 * arguments straight to MLog, alongside queries of MLog's state and of the debuggable flag. It
 * also holds one process-wide capture flag, set through setCapturing and read through isCapturing.
 * None of the logging calls here consult that flag.
 */
package com.yy.base.logger;

import com.yy.base.env.RuntimeContext;

/**
 * Logging front of the channel and web modules, on top of MLog.
 */
public class ChannelLog {

    /**
     * Release is judged by the runtime debuggable flag, not by the log level.
     */
    public static boolean isRelease() {
        return !RuntimeContext.sIsDebuggable;
    }

    /** True until MLog has a logger, while every call is dropped. */
    public static boolean isLogDisabled() {
        return !MLog.isIsInitialized();
    }

    /**
     * isDebugEnabled and isDebugDisabled are exact opposites of the same MLog level check, and
     * isLogLevelAboveDebug equals the latter.
     */
    public static boolean isDebugEnabled() {
        return !MLog.isLogLevelAboveDebug();
    }

    public static boolean isDebugDisabled() {
        return MLog.isLogLevelAboveDebug();
    }

    public static boolean isLogLevelAboveDebug() {
        return MLog.isLogLevelAboveDebug();
    }

    public static boolean isLogLevelAboveVerbose() {
        return MLog.isLogLevelAboveVerbose();
    }

    public static void verbose(Object tag, String msg, Object... args) {
        MLog.verbose(tag, msg, args);
    }

    public static void debug(Object tag, String msg, Object... args) {
        MLog.debug(tag, msg, args);
    }

    public static void info(Object tag, String msg, Object... args) {
        MLog.info(tag, msg, args);
    }

    public static void warn(Object tag, String msg, Object... args) {
        MLog.warn(tag, msg, args);
    }

    public static void error(Object tag, String msg, Object... args) {
        MLog.error(tag, msg, args);
    }

    public static void error(Object tag, String msg, Throwable t, Object... args) {
        MLog.error(tag, msg, t, args);
    }

    public static void error(Object tag, Throwable t) {
        MLog.error(tag, t);
    }

    /**
     * Same call as the three-argument error overload with a throwable, under a separate name.
     */
    public static void errorWithThrowable(Object tag, String msg, Throwable t, Object... args) {
        MLog.error(tag, msg, t, args);
    }

    /**
     * Volatile so a change made on one thread is seen by readers on any other.
     */
    private static volatile boolean sCapturing;

    /** Whether a log capture (page load trace) is running. */
    public static boolean isCapturing() {
        return sCapturing;
    }

    public static void setCapturing(boolean capturing) {
        sCapturing = capturing;
    }

    /**
     * Same as error(tag, t).
     */
    public static void logException(Object tag, Throwable t) {
        MLog.error(tag, t);
    }
}
