/*
 * Emptiness checks where null counts as empty, so callers need no null check first.
 */
package com.yy.base.utils;

import java.util.Collection;
import java.util.Map;

/**
 * Null-safe collection checks.
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> m) {
        return m == null || m.isEmpty();
    }

    /**
     * True only for a non-null collection with at least one element.
     */
    public static boolean isNotEmpty(Collection<?> c) {
        return !isEmpty(c);
    }
}
