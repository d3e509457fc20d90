/*
 * Text check that treats null as empty.
 */
package com.yy.base.utils;

/**
 * Null-safe checks.
 */
public final class CheckUtils {

    private CheckUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
