// Stand-in for the protocol SDK's helpers (com.yyproto.utils.ProtoUtils).
package com.yyproto.utils;

import java.util.Collection;
import java.util.Map;

public final class ProtoUtils {
    private ProtoUtils() {
    }

    public static boolean isEmpty(Collection<?> c) { return c == null || c.isEmpty(); }

    public static boolean isEmpty(Map<?, ?> m) { return m == null || m.isEmpty(); }

    public static boolean isEmpty(CharSequence s) { return s == null || s.length() == 0; }

    public static boolean isEmpty(byte[] b) { return b == null || b.length == 0; }
}
