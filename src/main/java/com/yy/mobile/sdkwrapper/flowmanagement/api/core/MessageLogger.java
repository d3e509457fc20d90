/*
 * Times each message the main Looper dispatches and warns when one runs longer than a threshold,
 * only in debuggable builds. start installs the printer as the main Looper's message logger, and
 * the Looper prints one line before and one after each message. The printer treats a line
 * containing '>' as the start and the next other line as the end. stop removes the printer and
 * clears the running flag.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.api.core;

import android.os.Looper;
import android.os.SystemClock;
import android.util.Printer;

import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;

/**
 * MessageQueue 打印
 */
public class MessageLogger {
    private static final String TAG = "MessageLog";

    private double slowThresholdMs;
    private boolean messageRunning;

    private MessageLogger() {
    }

    public void start(long slowThresholdMs) {
        if (RuntimeContext.sIsDebuggable) {
            this.slowThresholdMs = slowThresholdMs;
            Looper.getMainLooper().setMessageLogging(messagePrinter);
        }
    }

    public void stop() {
        messageRunning = false;
        Looper.getMainLooper().setMessageLogging(null);
    }

    Printer messagePrinter = new Printer() {
        long startTime;

        @Override
        public void println(String log) {
            MLog.info(TAG, log);
            if (log.contains(">")) {
                messageRunning = true;
                startTime = SystemClock.uptimeMillis();
            } else if (messageRunning) {
                long dur = SystemClock.uptimeMillis() - startTime;
                // With a threshold of 100 ms, a start at 1000 and an end at 1250 give dur 250,
                // which is logged as slow.
                if (dur > slowThresholdMs) {
                    MLog.warn(TAG, "Message ran Long time=%d , %s", dur, log);
                }
                messageRunning = false;
            }
        }
    };


    private static class InstanceHolder {
        private static final MessageLogger instance = new MessageLogger();
    }

    public static MessageLogger getInstance() {
        return InstanceHolder.instance;
    }

}
