// Stand-in for the protocol SDK's obfuscated helpers (com.yyproto.h.bvq): emptiness, sizes, parsing.
package com.yyproto.h;

import java.util.Collection;

public final class bvq {
    private bvq() {
    }

    /** Whether the collection is null or empty. */
    public static boolean pfx(Collection<?> c) { return c == null || c.isEmpty(); }

    /** Whether the text (or bytes) is null or empty. */
    public static boolean pgd(CharSequence s) { return s == null || s.length() == 0; }

    public static boolean pgd(byte[] b) { return b == null || b.length == 0; }

    /** The size of the collection, 0 for null. */
    public static int pgf(Collection<?> c) { return c == null ? 0 : c.size(); }

    /** The collection as text. */
    public static String phs(Collection<?> c) { return String.valueOf(c); }

    /** The value, def when there is none. */
    public static int pif(Integer v, int def) {
        return v == null ? def : v;
    }

    /** The text as an int, def when it is not a number. */
    public static int pif(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return def;
        }
    }
}
