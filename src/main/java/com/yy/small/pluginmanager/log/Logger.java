/*
 * Static logging front end: every level method forwards its tag, format and arguments to one
 * shared LogAdapter, which by default writes to the Android system log. setAdapter replaces that
 * adapter for the whole process, so later calls from any class go to the new one. Passing null to
 * setAdapter is ignored and keeps the current adapter.
 */
package com.yy.small.pluginmanager.log;

/**
 * 类Logger的实现描述：提供log d v i w e 所有方法
 */
public class Logger {

    /**
     * Shared by all callers and starts as an AndroidLogAdapter, so logging works without any setup
     * call.
     */
    private static LogAdapter adapter = new AndroidLogAdapter();

    /**
     * 设置打印器 默认使用AndroidLogAdapter
     */
    public static void setAdapter(LogAdapter adapter) {
        if (adapter != null) {
            Logger.adapter = adapter;
        }
    }

    /**
     * Verbose日志1
     *
     * @param tag 日志tag 建议用类名作为tag
     * @param args 变参数，日志内容参数，可以为0到多个
     */
    public static void verbose2(String tag, String format, Object... args) {
        if (adapter != null) {
            adapter.verbose(tag, format, args);
        }
    }

    /**
     * Debug日志2
     */
    public static void debug2(String tag, String format, Object... args) {
        if (adapter != null) {
            adapter.debug(tag, format, args);
        }
    }

    /**
     * Info日志3
     */
    public static void info2(String tag, String format, Object... args) {
        if (adapter != null) {
            adapter.info(tag, format, args);
        }
    }

    /**
     * Warn日志4
     */
    public static void warn2(String tag, String format, Object... args) {
        if (adapter != null) {
            adapter.warn(tag, format, args);
        }
    }

    /**
     * Error日志5
     */
    public static void error2(String tag, String format, Object... args) {
        if (adapter != null) {
            adapter.error(tag, format, args);
        }
    }

    /**
     * Error日志5
     */
    public static void error3(String tag, String format, Throwable tr, Object... args) {
        // Keeps the Throwable apart from args, so the adapter can log its stack trace instead of
        // treating it as a format argument.
        if (adapter != null) {
            adapter.error(tag, format, tr, args);
        }
    }

    /**
     * 日志输出打印接口，默认为系统日志，可以替换接入第三方打印器
     */
    public interface LogAdapter {

        void verbose(String tag, String format, Object... args);

        void debug(String tag, String format, Object... args);

        void info(String tag, String format, Object... args);

        void warn(String tag, String format, Object... args);

        void error(String tag, String format, Object... args);

        /**
         * Adapters receive the raw format and args, and each implementation does its own
         * formatting.
         */
        void error(String tag, String format, Throwable tr, Object... args);
    }
}
