package com.yy.base.utils;

/**
 * Whether a value is blank: null, a white-space text, or an empty collection, map or array.
 */
public final class BlankUtil {

    private BlankUtil() {
    }

    public static boolean isBlank(Object o) {
        return ObjectUtils.isEmpty(o);
    }

    public static boolean isNotBlank(Object o) {
        return !ObjectUtils.isEmpty(o);
    }
}
