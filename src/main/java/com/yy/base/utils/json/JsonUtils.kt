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
