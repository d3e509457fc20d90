// Stand-in for the protocol SDK's collection helpers (com.yyproto.utils.CollectionUtils).
package com.yyproto.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> c) { return c == null || c.isEmpty(); }

    public static boolean isEmpty(Map<?, ?> m) { return m == null || m.isEmpty(); }

    public static boolean isEmpty(Object[] a) { return a == null || a.length == 0; }

    public static boolean isEmpty(CharSequence s) { return s == null || s.length() == 0; }

    public static boolean isEmpty(long[] a) { return a == null || a.length == 0; }

    public static boolean isEmpty(int[] a) { return a == null || a.length == 0; }

    public static boolean isEmpty(byte[] a) { return a == null || a.length == 0; }

    public static boolean empty(Collection<?> c) { return isEmpty(c); }

    public static boolean isCollectionEmpty(Collection<?> c) { return isEmpty(c); }

    public static boolean isNullOrEmpty(Collection<?> c) { return isEmpty(c); }

    public static boolean isNullOrEmpty(Map<?, ?> m) { return isEmpty(m); }

    public static boolean isNullOrEmpty(CharSequence s) { return isEmpty(s); }

    public static boolean isArrayEmpty(Object[] a) { return isEmpty(a); }

    public static boolean isArrayEmpty(int[] a) { return isEmpty(a); }

    public static boolean isArrayEmpty(long[] a) { return isEmpty(a); }

    public static boolean isEmptyArray(Object[] a) { return isEmpty(a); }

    public static boolean isEmptyMap(Map<?, ?> m) { return isEmpty(m); }

    public static boolean isMapEmpty(Map<?, ?> m) { return isEmpty(m); }

    public static boolean isTextEmpty(CharSequence s) { return isEmpty(s); }

    public static boolean isTextBlank(CharSequence s) { return s == null || s.toString().trim().isEmpty(); }

    public static boolean isTextBlank(Object[] a) { return isEmpty(a); }

    public static boolean isEqual(Object a, Object b) { return Objects.equals(a, b); }

    public static int size(Collection<?> c) { return c == null ? 0 : c.size(); }

    public static int size(Map<?, ?> m) { return m == null ? 0 : m.size(); }

    public static int size(Object[] a) { return a == null ? 0 : a.length; }

    public static int sizeOf(Collection<?> c) { return size(c); }

    public static int sizeOf(Map<?, ?> m) { return size(m); }

    public static int sizeOf(Object[] a) { return size(a); }

    public static int collectionSize(Collection<?> c) { return size(c); }

    public static int mapSize(Map<?, ?> m) { return size(m); }

    public static <T> T first(Collection<T> c) {
        if (isEmpty(c)) return null;
        Iterator<T> it = c.iterator();
        return it.next();
    }

    public static <T> T firstOrNull(Collection<T> c) { return first(c); }

    public static <T> T getFirst(Collection<T> c) { return first(c); }

    public static <T> List<T> toList(T[] a) { return a == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(a)); }
}
