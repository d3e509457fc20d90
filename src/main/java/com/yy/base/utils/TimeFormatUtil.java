package com.yy.base.utils;


/**
 * Play times in seconds.
 */
public final class TimeFormatUtil {

    private TimeFormatUtil() {
    }

    /** Seconds as "mm:ss", or "h:mm:ss" from an hour on. */
    public static String formatTime(int seconds) {
        return TimeUtils.formatToTimeConsuming(seconds);
    }

    public static String formatTime(long seconds) {
        return TimeUtils.formatToTimeConsuming(seconds);
    }
}
