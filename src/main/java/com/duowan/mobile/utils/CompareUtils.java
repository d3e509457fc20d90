/*
 * Compares two possibly null objects: two nulls are equal; otherwise a's equals decides.
 */
package com.duowan.mobile.utils;

/**
 * Null-safe comparisons.
 */
public final class CompareUtils {
    private CompareUtils() {
    }

    public static boolean isEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
