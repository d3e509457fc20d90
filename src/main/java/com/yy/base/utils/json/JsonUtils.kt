package com.yy.base.utils.json

import com.yy.base.logger.KLog
import org.json.JSONObject

private const val TAG = "JsonUtils"

/**
 * Returns null instead of throwing, and logs the map on failure.
 */
fun Map<String, Any?>.safeToJson(): String? {
    return try {
        JSONObject(this).toString()
    } catch (e: Exception) {
        KLog.e(TAG, e) { "to json error: $this" }
        null
    }
}

/**
 * Json to objects and back, for callers that use this name; the same as JsonParser (parsing
 * never throws: null for an object, an empty list for a list).
 */
object JsonUtils {
    @JvmStatic
    fun toJson(obj: Any?): String = JsonParser.toJson(obj)

    @JvmStatic
    fun <T> fromJson(json: String?, clazz: Class<T>): T? = JsonParser.parseJsonObject(json, clazz)

    @JvmStatic
    fun <T> parseList(json: String?, clazz: Class<T>): List<T> = JsonParser.parseJsonList(json, clazz)

    @JvmStatic
    fun <T> parseArray(json: String?, clazz: Class<T>): List<T> = JsonParser.parseJsonList(json, clazz)
}
