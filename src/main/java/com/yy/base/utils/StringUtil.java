package com.yy.base.utils;

/**
 * Text checks; see StringUtils.
 */
public final class StringUtil {

    private StringUtil() {
    }

    public static boolean isEmpty(CharSequence s) {
        return StringUtils.isEmpty(s);
    }

    public static boolean isNullOrEmpty(CharSequence s) {
        return StringUtils.isNullOrEmpty(s);
    }
}
