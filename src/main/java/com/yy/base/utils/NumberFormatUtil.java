/*
 * Formats counts as short texts by forwarding both the int and the long overload to
 * StringUtils.formatCount.
 */
package com.yy.base.utils;

/**
 * Counts as short texts; see StringUtils.formatCount.
 */
public final class NumberFormatUtil {

    private NumberFormatUtil() {
    }

    public static String formatCount(long count) {
        return StringUtils.formatCount(count);
    }

    public static String formatCount(int count) {
        return StringUtils.formatCount(count);
    }
}
