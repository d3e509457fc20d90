/*
 * Null-safe emptiness and size checks for texts, collections, maps, SparseArrays and arrays, plus
 * null-safe equality, array-to-list copying and byte-size formatting. Each overload treats null as
 * empty with size 0, so callers can skip null checks. The methods keep no state.
 */
package com.yy.base.utils;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Small null-safe helpers for strings, arrays, collections and maps: a null container counts as
 * empty and has size 0.
 */
public final class FP {

    private FP() {
    }

    /**
     * Only the length counts, so "  " has length 2 and is not empty here, unlike
     * ObjectUtils.isEmpty, which trims first.
     */
    public static boolean empty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean empty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean empty(Map<?, ?> m) {
        return m == null || m.isEmpty();
    }

    public static boolean empty(SparseArray<?> a) {
        return a == null || a.size() == 0;
    }

    /**
     * Covers object arrays only, because an int[] is not a T[]; primitive arrays go to the int,
     * long and byte overloads below.
     */
    public static <T> boolean empty(T[] a) {
        return a == null || a.length == 0;
    }

    public static boolean empty(int[] a) {
        return a == null || a.length == 0;
    }

    public static boolean empty(long[] a) {
        return a == null || a.length == 0;
    }

    public static boolean empty(byte[] a) {
        return a == null || a.length == 0;
    }

    public static int size(CharSequence s) {
        return s == null ? 0 : s.length();
    }

    public static int size(Collection<?> c) {
        return c == null ? 0 : c.size();
    }

    public static int size(Map<?, ?> m) {
        return m == null ? 0 : m.size();
    }

    public static int size(SparseArray<?> a) {
        return a == null ? 0 : a.size();
    }

    public static <T> int size(T[] a) {
        return a == null ? 0 : a.length;
    }

    public static int size(int[] a) {
        return a == null ? 0 : a.length;
    }

    public static int size(long[] a) {
        return a == null ? 0 : a.length;
    }

    public static int size(byte[] a) {
        return a == null ? 0 : a.length;
    }

    /** Null-safe equality: two nulls are equal. */
    public static boolean eq(Object a, Object b) {
        // Uses a's equals, so the result follows a's type; eq(null, x) is false for any non-null
        // x.
        return a == null ? b == null : a.equals(b);
    }

    /** A new modifiable list holding the array's items; a null array gives an empty list. */
    public static <T> List<T> toList(T[] a) {
        List<T> list = new ArrayList<>();
        if (a != null) {
            // Copies the items, so later writes to the array don't reach the returned list.
            Collections.addAll(list, a);
        }
        return list;
    }

    /** Bytes as a short human text: "512B", "1.5K", "2.0M", "1.2G". */
    public static String formatSize(long bytes) {
        // Below 1024 the exact count is kept: 1023 gives "1023B".
        if (bytes < 1024) {
            return bytes + "B";
        }
        double k = bytes / 1024.0;
        if (k < 1024) {
            // Locale.US keeps a dot as the decimal separator on every device; 1536 bytes gives k =
            // 1.5 and "1.5K".
            return String.format(Locale.US, "%.1fK", k);
        }
        double m = k / 1024.0;
        if (m < 1024) {
            return String.format(Locale.US, "%.1fM", m);
        }
        // There is no unit above G, so 2048 GiB shows as "2048.0G".
        return String.format(Locale.US, "%.1fG", m / 1024.0);
    }
}
