// Stand-in for the protocol SDK's helpers (com.yyproto.h.SdkUtils): emptiness, sizes, parsing.
package com.yyproto.h;

import java.util.Collection;

public final class SdkUtils {
    private SdkUtils() {
    }

    /** Whether the collection is null or empty. */
    public static boolean isEmpty(Collection<?> c) { return c == null || c.isEmpty(); }

    /** Whether the text (or bytes) is null or empty. */
    public static boolean isEmpty(CharSequence s) { return s == null || s.length() == 0; }

    public static boolean isEmpty(byte[] b) { return b == null || b.length == 0; }

    /** The size of the collection, 0 for null. */
    public static int size(Collection<?> c) { return c == null ? 0 : c.size(); }

    /** The collection as text. */
    public static String toText(Collection<?> c) { return String.valueOf(c); }

    /** The value, def when there is none. */
    public static int toInt(Integer v, int def) {
        return v == null ? def : v;
    }

    /** The text as an int, def when it is not a number. */
    public static int toInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return def;
        }
    }
}
