/*
 * Routes the crash report SDK's log calls into MLog. For verbose and debug, the level check skips
 * both the call and the throwable-message concatenation whenever MLog's level is above them.
 */
package com.yy.yylite.crash;

import com.yy.base.logger.MLog;

/**
 * Maps the SDK callbacks to MLog, each at its own level: verbose, debug, info, warn (also with only
 * a throwable), error.
 */
class CrashReportLogger implements com.yy.sdk.crashreport.Logger {

    @Override
    public void verbose(String tag, String message) {
        if (!MLog.isLogLevelAboveVerbose())
            MLog.verbose(tag,message);
    }

    @Override
    public void verbose(String tag, String message, Throwable throwable) {
        // The throwable variants append only the throwable's toString text to the message, so they
        // log no stack trace.
        if (!MLog.isLogLevelAboveVerbose())
            MLog.verbose(tag,message + " throwable:" + throwable);
    }

    @Override
    public void debug(String tag, String message) {
        if (!MLog.isLogLevelAboveDebug())
            MLog.debug(tag,message);
    }

    @Override
    public void debug(String tag, String message, Throwable throwable) {
        if (!MLog.isLogLevelAboveDebug())
            MLog.debug(tag,message + " throwable:" + throwable);
    }

    @Override
    public void info(String tag, String message) {
        MLog.info(tag,message);
    }

    @Override
    public void info(String tag, String message, Throwable throwable) {
        MLog.info(tag,message + " throwable:" + throwable);
    }

    @Override
    public void warn(String tag, String message) {
        MLog.warn(tag,message);
    }

    @Override
    public void warn(String tag, String message, Throwable throwable) {
        MLog.warn(tag,message + " throwable:" + throwable);
    }

    @Override
    public void warn(String tag, Throwable throwable) {
        MLog.warn(tag,"throwable:" + throwable);
    }

    @Override
    public void error(String tag, String message) {
        MLog.error(tag,message);
    }

    @Override
    public void error(String tag, String message, Throwable throwable) {
        // Unlike the other throwable overloads, this one passes the throwable object itself on to
        // MLog.
        MLog.error(tag,message,throwable);
    }
}
