// Stand-in for the protocol SDK's collection helpers (com.yyproto.utils.CollectionUtil).
package com.yyproto.utils;

import java.util.List;
import java.util.Map;

public final class CollectionUtil {
    private CollectionUtil() {
    }

    public static boolean isMapEmpty(Map<?, ?> m) { return m == null || m.isEmpty(); }

    public static int listSize(List<?> l) { return l == null ? 0 : l.size(); }

    public static int mapSize(Map<?, ?> m) { return m == null ? 0 : m.size(); }
}
