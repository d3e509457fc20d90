// Stand-in for the protocol SDK's string helpers (com.yyproto.utils.StringUtils).
package com.yyproto.utils;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEqual(String a, String b) { return a == null ? b == null : a.equals(b); }
}
