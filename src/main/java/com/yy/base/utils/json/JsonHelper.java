package com.yy.base.utils.json;

/**
 * Json parsing under the other name; see JsonParser.
 */
public final class JsonHelper {

    private JsonHelper() {
    }

    public static <T> T parseJsonObject(String json, Class<T> clazz) {
        return JsonParser.parseJsonObject(json, clazz);
    }

    public static String toJson(Object obj) {
        return JsonParser.toJson(obj);
    }
}
