package com.yy.base.utils;

/**
 * Number parsing that gives 0 for null or bad text; see StringUtils.
 */
public final class ParseUtils {

    private ParseUtils() {
    }

    public static long safeParseLong(String s) {
        return StringUtils.safeParseLong(s);
    }

    public static int safeParseInt(String s) {
        return StringUtils.safeParseInt(s);
    }
}
