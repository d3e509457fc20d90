package tv.athena.util;

import java.util.Collection;
import java.util.Map;

/**
 * Null-safe sizes (the shrunk name of the collection helper): {@code i_2.b(x)} is the number of
 * entries of {@code x}, 0 for null.
 */
public final class i_2 {

    private i_2() {
    }

    public static int b(Map<?, ?> map) {
        return map == null ? 0 : map.size();
    }

    public static int b(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }
}
