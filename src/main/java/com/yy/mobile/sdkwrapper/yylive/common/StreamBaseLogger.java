/*
 * Adapts the stream-base library's LogHandler to MLog, sending each level's tag and message to the
 * MLog method of the same level. Unlike ProtoLoggerNoLineNumber, it uses the plain MLog calls.
 */
package com.yy.mobile.sdkwrapper.yylive.common;

import com.yy.base.logger.MLog;

import tv.athena.live.streambase.log.LogHandler;

public class StreamBaseLogger implements LogHandler {
    
    @Override
    public void verbose(String tag, String msg) {
        MLog.verbose(tag, msg);
    }

    @Override
    public void debug(String tag, String msg) {
        MLog.debug(tag, msg);
    }

    @Override
    public void info(String tag, String msg) {
        MLog.info(tag, msg);
    }

    @Override
    public void warn(String tag, String msg) {
        MLog.warn(tag, msg);
    }

    @Override
    public void error(String tag, String msg) {
        MLog.error(tag, msg);
    }

    @Override
    public void errorWithThrowable(String tag, String msg, Throwable t) {
        // The throwable variant maps to the three-argument MLog.error.
        MLog.error(tag, msg, t);
    }

}
