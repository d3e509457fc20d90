/*
 * Sends protocol-layer log calls straight to the MLog method of the same level, with tag and
 * message unchanged. ProtoLoggerNoLineNumber does the same through the WithoutLineNumber variants.
 */
package com.yy.mobile.sdkwrapper.yylive.utils;

import com.yy.base.logger.MLog;
import com.yyproto.log.ProtoLogHandler;

public class ProtoLogger implements ProtoLogHandler {
    @Override
    public void verbose(String TAG, String msg) {
        MLog.verbose(TAG, msg);
    }

    @Override
    public void debug(String TAG, String msg) {
        MLog.debug(TAG, msg);
    }

    @Override
    public void info(String TAG, String msg) {
        MLog.info(TAG, msg);
    }

    @Override
    public void warn(String TAG, String msg) {
        MLog.warn(TAG, msg);
    }

    @Override
    public void error(String TAG, String msg) {
        MLog.error(TAG, msg);
    }

    @Override
    public void errorWithThrowable(String TAG, String msg, Throwable e) {
        // The throwable variant maps to the three-argument MLog.error.
        MLog.error(TAG, msg, e);
    }
}
