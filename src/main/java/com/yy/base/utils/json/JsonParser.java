/*
 * One shared Gson serves every method. Each parse path returns early on null or empty text and
 * catches any exception from Gson, logging it. Object and Type parses then give null, and list
 * parses give an empty list. parseJsonMap and parseJsonTye both go through fromJson(String, Type).
 */
package com.yy.base.utils.json;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.yy.base.logger.MLog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Json to objects and back through one shared Gson. Parsing never throws: a bad or empty text
 * gives null for an object and an empty list for a list.
 */
public final class JsonParser {
    private static final String TAG = "JsonParser";
    /**
     * Gson instances are thread-safe, so this single static one can be used from any thread.
     */
    private static final Gson GSON = new Gson();

    private JsonParser() {
    }

    public static Gson getGson() {
        return GSON;
    }

    public static String toJson(Object obj) {
        // This call is not guarded: a null object gives "null", and exceptions from Gson reach the
        // caller.
        return GSON.toJson(obj);
    }

    public static <T> T parseJsonObject(String json, Class<T> clazz) {
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            // Gson returns null for the text "null", which callers cannot tell apart from a
            // failure.
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            MLog.error(TAG, "parseJsonObject %s failed: %s", clazz, e);
            return null;
        }
    }

    public static <T> T parseJsonObject(JsonElement json, Class<T> clazz) {
        // The element is turned back into text and parsed again.
        return json == null ? null : parseJsonObject(json.toString(), clazz);
    }

    /** A json object as a map of the given key and value classes (null if the text is bad). */
    public static <K, V> Map<K, V> parseJsonMap(String json, Class<K> keyClass, Class<V> valueClass) {
        // TypeToken.getParameterized builds the Map<K,V> type at runtime, since class literals
        // cannot name a generic type. Unlike parseJsonList, a failure here gives null, not an
        // empty map.
        return fromJson(json, TypeToken.getParameterized(Map.class, keyClass, valueClass).getType());
    }

    public static <T> T parseJsonTye(String json, Type type) {
        return fromJson(json, type);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return parseJsonObject(json, clazz);
    }

    public static <T> T fromJson(String json, Type type) {
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            MLog.error(TAG, "fromJson %s failed: %s", type, e);
            return null;
        }
    }

    public static <T> List<T> parseJsonList(String json, Class<T> clazz) {
        if (json == null || json.length() == 0) {
            return new ArrayList<>();
        }
        try {
            // Building ArrayList<T> keeps the element type past erasure: "[{},{}]" with Foo.class
            // gives two Foo objects.
            Type type = TypeToken.getParameterized(ArrayList.class, clazz).getType();
            List<T> list = GSON.fromJson(json, type);
            // Gson gives null for the text "null"; that case becomes an empty list here.
            return list != null ? list : new ArrayList<T>();
        } catch (Exception e) {
            MLog.error(TAG, "parseJsonList %s failed: %s", clazz, e);
            return new ArrayList<>();
        }
    }
}
