package com.yy.base.utils.json;

/**
 * Results handed back to web pages as json; see JsonParser.
 */
public final class ResultUtils {

    private ResultUtils() {
    }

    public static String toJson(Object result) {
        return JsonParser.toJson(result);
    }
}
