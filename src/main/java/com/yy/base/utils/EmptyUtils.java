package com.yy.base.utils;

/**
 * Whether a value is empty: null, a white-space text, or an empty collection, map or array.
 */
public final class EmptyUtils {

    private EmptyUtils() {
    }

    public static boolean isEmpty(Object o) {
        return ObjectUtils.isEmpty(o);
    }

    public static boolean isNotEmpty(Object o) {
        return !ObjectUtils.isEmpty(o);
    }
}
