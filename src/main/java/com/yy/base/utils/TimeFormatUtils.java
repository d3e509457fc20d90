package com.yy.base.utils;

/**
 * Play times and publish times of videos.
 */
public final class TimeFormatUtils {

    private TimeFormatUtils() {
    }

    /** A position or length in milliseconds as "mm:ss", or "h:mm:ss" from an hour on. */
    public static String formatDuration(long millis) {
        return TimeUtils.formatTime(millis);
    }

    public static String formatDuration(int millis) {
        return TimeUtils.formatTime((long) millis);
    }

    /** The same as formatDuration. */
    public static String formatPlayTime(long millis) {
        return TimeUtils.formatTime(millis);
    }

    /**
     * How long ago a video was published, from its time in milliseconds (seconds are taken as
     * such when the value is too small to be milliseconds): "刚刚", "5分钟前", "3小时前", "2天前",
     * then the date "yyyy-MM-dd".
     */
    public static String formatUpdateTime(long time) {
        long millis = time < 100000000000L ? time * 1000 : time;
        long diff = System.currentTimeMillis() - millis;
        if (diff < 60 * 1000L) {
            return "刚刚";
        }
        if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + "分钟前";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + "小时前";
        }
        if (diff < 30 * 24 * 60 * 60 * 1000L) {
            return diff / (24 * 60 * 60 * 1000L) + "天前";
        }
        return TimeUtils.getFormatTimeString(millis, "year-mon-day");
    }
}
