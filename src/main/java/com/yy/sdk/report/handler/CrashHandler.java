/*
 * Turns an uncaught exception into a crash event. uncaughtException builds a text from the
 * session's machine and version plus the full stack trace, and derives the event type from a
 * shortened, encoded form of that stack. It records the event through ReportManager, then hands
 * the exception on to the handler saved by install. getStackTrace renders any Throwable to text,
 * and formatStack trims frames outside the app package before encoding.
 */
package com.yy.sdk.report.handler;

import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.Thread.UncaughtExceptionHandler;

import com.yy.sdk.report.BaseReporter;
import com.yy.sdk.report.util.ReportLogger;
import com.yy.sdk.report.util.StringUtils2;
import com.yy.sdk.report.entity.KeyValue;

public class CrashHandler implements UncaughtExceptionHandler {

    private UncaughtExceptionHandler defaultHandler;
    private Context context;
    /**
     * Set at construction; the crash event's cost is the number of milliseconds elapsed since
     * then.
     */
    private long startTime;

    private String category = "error/crash";

    private BaseReporter reporter;

    private static String EMPTY_STACK = "empty-stack";

    public CrashHandler(Context context, BaseReporter reporter) {
        this.context = context;
        this.reporter = reporter;
        startTime = System.currentTimeMillis();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        String exceptionStr = "machine:" + reporter.session.getMachine() + "\n" + 
                              "verName:" + reporter.session.getIve() + ";\n" + getStackTrace(ex);
        // The type is the category plus the formatted stack, so crashes with the same trimmed
        // frames share one event type.
        String incaseType = category + "/" + formatStack(exceptionStr);
        try {
            // The event is recorded only while ReportLogger.enabled is false; otherwise only the
            // saved handler runs.
            if (!ReportLogger.enabled) {
                KeyValue kv = new KeyValue("content", exceptionStr);
                long cost = System.currentTimeMillis() - startTime;
                ReportManager.recordSession(reporter.session,
                        ReportManager.buildEvent(reporter.session, context, incaseType, null, cost, 0, kv));
            }
        } catch (Exception e) {
            // Recording failures are swallowed here so the saved handler still receives the
            // exception.
            e.printStackTrace();
        }
        // defaultHandler stays null until install has been called, and in that case nothing
        // further runs.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    public static String getStackTrace(Throwable th) {
        if (th == null) {
            return "uncaughtException(Thread thread, Throwable ex)'s param ex is null value.";
        }
        String ret = null;
        PrintWriter pw = null;

        try {
            StringWriter sw = new StringWriter();
            pw = new PrintWriter(sw);
            // Writes the trace, including its cause chain, into the in-memory writer.
            th.printStackTrace(pw);

            ret = sw.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return EMPTY_STACK;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return EMPTY_STACK;
        } finally {
            if (null != pw) {
                pw.close();
            }
        }
        return ret;
    }

    private String formatStack(String stack) {
        String appPakageName = context.getPackageName();
        String[] array = stack.split("\n");
        String s = "";
        for (int i = 0; i < array.length; i++) {
            String lineLog = array[i];
            // Lines from the app's own package stay whole; others are cut before "("
            if (lineLog.contains(appPakageName)) {
                s += lineLog;
                s += "\n";
            } else {
                // Example: "at java.lang.Thread.run(Thread.java:764)" becomes "at
                // java.lang.Thread.run", which drops the file and line so that frames outside the
                // app do not vary with line numbers.
                int index = lineLog.indexOf("(");
                if (index < 0) {
                    s += lineLog;
                    s += "\n";
                } else {
                    s += lineLog.substring(0, index);
                    s += "\n";
                }
            }
        }
        return StringUtils2.encode(s);
    }

    /**
     * 保存当前的默认 UncaughtExceptionHandler，崩溃处理后会继续交给它处理。
     */
    public void install() {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

}
