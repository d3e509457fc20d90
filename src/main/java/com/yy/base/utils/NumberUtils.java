package com.yy.base.utils;

import java.util.regex.Pattern;

/**
 * Null-safe text checks and number parsing that gives 0 for bad text (as StringUtils does).
 */
public final class NumberUtils {
    private static final Pattern URL = Pattern.compile("(https?://|www\\.)\\S+", Pattern.CASE_INSENSITIVE);

    private NumberUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /** Null, empty or only white space. */
    public static boolean isBlank(CharSequence s) {
        return s == null || s.toString().trim().length() == 0;
    }

    public static boolean isNotBlank(CharSequence s) {
        return !isBlank(s);
    }

    public static boolean isEqual(CharSequence a, CharSequence b) {
        return StringUtils.equals(a, b);
    }

    /** Whether the text holds a web address. */
    public static boolean containsUrl(String s) {
        return s != null && URL.matcher(s).find();
    }

    public static int parseInt(String s) {
        return StringUtils.safeParseInt(s);
    }

    public static long parseLong(String s) {
        return StringUtils.safeParseLong(s);
    }

    public static long safeParseLong(String s) {
        return StringUtils.safeParseLong(s);
    }

    /** A decimal number, 0 for null or bad text. */
    public static double parseNumber(String s) {
        return StringUtils.safeParseDouble(s);
    }

    /** The same as parseNumber. */
    public static double safeParse(String s) {
        return StringUtils.safeParseDouble(s);
    }

    /** Counts as "9999", "1.2万", "3.4亿". */
    public static String formatCount(long count) {
        return StringUtils.formatCount(count);
    }
}
