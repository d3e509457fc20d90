/*
 * Logs each unexpected-state report as an error and keeps a running count per tag. report
 * increments the tag's counter, then formats the message and writes it through MLog. reportBug and
 * logBug only forward to report, and count reads the tally back.
 */
package com.yy.mobile.util.exception;

import com.yy.base.logger.MLog;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Records states the code should never reach: each one is logged as an error and counted by tag.
 */
public final class BugReporter {
    /**
     * ConcurrentHashMap together with AtomicInteger lets reports from several threads add up
     * without a lock.
     */
    private static final Map<String, AtomicInteger> COUNTS = new ConcurrentHashMap<>();

    private BugReporter() {
    }

    private static String format(String fmt, Object... args) {
        if (args == null || args.length == 0) {
            return fmt;
        }
        // A pattern that does not match its args, such as %d given a String, throws; the raw
        // pattern is then logged instead.
        try {
            return String.format(Locale.US, fmt, args);
        } catch (RuntimeException e) {
            return fmt;
        }
    }

    public static void report(String tag, String fmt, Object... args) {
        COUNTS.computeIfAbsent(tag, k -> new AtomicInteger()).incrementAndGet();
        MLog.error(tag, "[BugReport] " + format(fmt, args));
    }

    public static void reportBug(String tag, String fmt, Object... args) {
        report(tag, fmt, args);
    }

    public static void logBug(String tag, String fmt, Object... args) {
        report(tag, fmt, args);
    }

    /** How many bugs were reported under tag. */
    public static int count(String tag) {
        AtomicInteger c = COUNTS.get(tag);
        return c == null ? 0 : c.get();
    }
}
