package com.yy.base.utils;

import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Time texts and day checks, in the device's time zone.
 */
public final class TimeUtils {
    public static final TimeUnit MILLIS = TimeUnit.MILLISECONDS;

    private TimeUtils() {
    }

    /** Seconds since the epoch. */
    public static long curSec() {
        return System.currentTimeMillis() / 1000;
    }

    /** Whether two times (milliseconds) fall on the same calendar day. */
    public static boolean isSameDay(long time1, long time2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * A time (milliseconds) written with a word pattern: "year", "mon", "day", "hour", "min" and
     * "sec" become the four-digit year and the two-digit month, day, hour, minute and second; the
     * rest is kept, e.g. "year-mon-day hour:min:sec" gives "2024-05-01 08:30:00".
     */
    public static String getFormatTimeString(long timeMillis, String pattern) {
        if (pattern == null) {
            return "";
        }
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeMillis);
        return pattern
                .replace("year", String.format(Locale.US, "%04d", c.get(Calendar.YEAR)))
                .replace("mon", String.format(Locale.US, "%02d", c.get(Calendar.MONTH) + 1))
                .replace("day", String.format(Locale.US, "%02d", c.get(Calendar.DAY_OF_MONTH)))
                .replace("hour", String.format(Locale.US, "%02d", c.get(Calendar.HOUR_OF_DAY)))
                .replace("min", String.format(Locale.US, "%02d", c.get(Calendar.MINUTE)))
                .replace("sec", String.format(Locale.US, "%02d", c.get(Calendar.SECOND)));
    }

    /** The same as getFormatTimeString. */
    public static String formatTime(long timeMillis, String pattern) {
        return getFormatTimeString(timeMillis, pattern);
    }

    /** A play position or length in milliseconds as "mm:ss", or "h:mm:ss" from an hour on. */
    public static String formatTime(int millis) {
        return formatSeconds(millis / 1000L);
    }

    /** A play position or length in milliseconds as "mm:ss", or "h:mm:ss" from an hour on. */
    public static String formatTime(long millis) {
        return formatSeconds(millis / 1000L);
    }

    /** A length in seconds as "mm:ss", or "h:mm:ss" from an hour on. */
    public static String formatToTimeConsuming(long seconds) {
        return formatSeconds(seconds);
    }

    private static String formatSeconds(long seconds) {
        long s = Math.max(0, seconds);
        long h = s / 3600;
        long m = s % 3600 / 60;
        long sec = s % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, sec);
        }
        return String.format(Locale.US, "%02d:%02d", m, sec);
    }

    /** How long a live has run, from seconds: "25分钟", "2小时5分钟". */
    public static String formatLiveDuration(long seconds) {
        long s = Math.max(0, seconds);
        long h = s / 3600;
        long m = s % 3600 / 60;
        if (h > 0) {
            return h + "小时" + m + "分钟";
        }
        return Math.max(1, m) + "分钟";
    }

    /** A time (milliseconds) as "yyyy-MM-dd HH:mm:ss". */
    public static String getTimeStringFromMillis(long timeMillis) {
        return getTimeStringFromMillis(timeMillis, "%04d-%02d-%02d %02d:%02d:%02d");
    }

    /**
     * A time (milliseconds) through a printf format that takes, in order, the year, month, day,
     * hour, minute and second (a format may use fewer).
     */
    public static String getTimeStringFromMillis(long timeMillis, String format) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeMillis);
        return String.format(Locale.US, format, c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
                c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE),
                c.get(Calendar.SECOND));
    }
}
