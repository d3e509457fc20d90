// Stand-in for the protocol SDK's collection helpers (com.yyproto.util.CollectionUtils).
package com.yyproto.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> c) { return c == null || c.isEmpty(); }

    public static boolean isEmpty(Map<?, ?> m) { return m == null || m.isEmpty(); }

    public static boolean isEmpty(Object[] a) { return a == null || a.length == 0; }

    public static boolean isEmpty(CharSequence s) { return s == null || s.length() == 0; }

    public static boolean isEmptyArray(Object[] a) { return isEmpty(a); }

    public static boolean isEmptyCollection(Collection<?> c) { return isEmpty(c); }

    public static boolean isEmptyString(CharSequence s) { return isEmpty(s); }

    public static boolean isEqual(Object a, Object b) { return Objects.equals(a, b); }

    public static int size(Collection<?> c) { return c == null ? 0 : c.size(); }

    public static int size(Map<?, ?> m) { return m == null ? 0 : m.size(); }

    public static int sizeOf(Collection<?> c) { return size(c); }

    public static int sizeOf(Map<?, ?> m) { return size(m); }

    public static <T> T first(Collection<T> c) { return isEmpty(c) ? null : c.iterator().next(); }

    public static <T> T firstOfList(List<T> l) { return isEmpty(l) ? null : l.get(0); }

    public static <T> T firstOfSet(Set<T> s) { return first(s); }

    public static List<Integer> asIntList(int[] a) {
        List<Integer> l = new ArrayList<>();
        if (a != null) for (int v : a) l.add(v);
        return l;
    }
}
