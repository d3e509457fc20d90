/*
 * Helpers that tolerate null and turn collections into counts and debug strings. A null list
 * counts as zero, and a null iterable or map renders as the text "null".
 */
package com.yy.small.pluginmanager.log;

import java.util.List;
import java.util.Map;

public class CollectionUtils {
    /**获取数量*/
    public static int size(List list) {
        if (null == list) {
            return 0;
        }
        return list.size();
    }

    /**获取字符串*/
    public static <E> String join(Iterable<E> iterable) {
        if (null != iterable) {
            StringBuilder stringBuilder = new StringBuilder();
            // Each element is followed by a comma, so [a, b] yields "a,b," and an empty iterable
            // yields an empty string.
            for(E e : iterable) {
                stringBuilder.append(e.toString());
                stringBuilder.append(",");
            }
            return stringBuilder.toString();
        } else {
            return "null";
        }
    }

    public static <E> String mapToString(Map<String, E> map) {
        if (null != map) {
            StringBuffer sb = new StringBuffer();
            // Entries come out in the map's key-set order; {x=1} renders as "key=x--value=1,".
            for (String key : map.keySet()) {
                E value = map.get(key);
                sb.append("key=").append(key)
                        .append("--value=").append(value)
                        .append(",");
            }
            return sb.toString();
        }
        return "null";
    }
}
