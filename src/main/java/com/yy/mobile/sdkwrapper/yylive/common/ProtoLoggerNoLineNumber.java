/*
 * Routes protocol-layer log calls of each level to MLog through its WithoutLineNumber variants.
 * Each method passes the tag and message through unchanged and adds no formatting of its own.
 */
package com.yy.mobile.sdkwrapper.yylive.common;

import com.yy.base.logger.MLog;
import com.yyproto.log.ProtoLogHandler;

public class ProtoLoggerNoLineNumber implements ProtoLogHandler {
    public ProtoLoggerNoLineNumber() {
    }

    @Override
    public void verbose(String tag, String msg) {
        MLog.verboseWithoutLineNumber(tag, msg);
    }

    @Override
    public void debug(String tag, String msg) {
        MLog.debugWithoutLineNumber(tag, msg);
    }

    @Override
    public void info(String tag, String msg) {
        MLog.infoWithoutLineNumber(tag, msg);
    }

    @Override
    public void warn(String tag, String msg) {
        MLog.warnWithoutLineNumber(tag, msg);
    }

    @Override
    public void error(String tag, String msg) {
        MLog.errorWithoutLineNumber(tag, msg);
    }

    @Override
    public void errorWithThrowable(String tag, String msg, Throwable tr) {
        // The throwable variant has no separately named MLog method, so it maps to the
        // errorWithoutLineNumber overload that takes the throwable as a third argument.
        MLog.errorWithoutLineNumber(tag, msg, tr);
    }
}
