/*
 * Null-safe emptiness test for any Collection; a null collection counts as empty.
 */
package com.yy.base.utils;

import java.util.Collection;

/**
 * Null-safe list checks.
 */
public final class ListUtils {

    private ListUtils() {
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }
}
