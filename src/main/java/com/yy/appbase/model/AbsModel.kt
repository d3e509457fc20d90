/*
 * Parses a JSON response envelope: it reads code and message, keeps the raw data text in json,
 * then passes data to a subclass hook, parseJsonObj if it is an object or parseJsonArray if it is
 * an array. Subclasses override one hook to fill their own fields. Callers check isSuccess (code
 * 0) or isParseCode (parsing threw) afterwards.
 */
package com.yy.appbase.model

import com.yy.base.logger.KLog
import com.yy.base.utils.DontProguardClass
import org.json.JSONArray
import org.json.JSONObject

/**
 * 解析json用的javaBean基类
 */
@DontProguardClass
open class AbsModel {

    companion object {
        const val PARSE_ERROR = -666
    }

    var code = -1//-666为数据解析错误
    var message = ""

    /** json去掉Code,Message的部分data */
    var json = "";

    open fun parseJson(res: String) {
        try {
            val jObject = JSONObject(res)
            // optInt gives 0 when "code" is absent or not numeric, so such a response counts as a
            // success in isSuccess.
            code = jObject.optInt("code")
            message = jObject.optString("message")
            json = jObject.optString("data")


            // The object form is tried first, and return skips both the array check and the log
            // below.
            jObject.optJSONObject("data")?.let { obj ->
                parseJsonObj(obj)
                return
            }

            jObject.optJSONArray("data")?.let { array ->
                parseJsonArray(array)
                return
            }

            KLog.i("AbsModel") { "parseData data is not JSONObject or JSONArray: data=$jObject" }
        } catch (e: Exception) {
            KLog.e("AbsModel", e) { "parseJson error" }
            code = PARSE_ERROR
            e.printStackTrace()
        }
    }

    open fun parseJsonObj(obj: JSONObject) {

    }

    open fun parseJsonArray(array: JSONArray) {

    }

    /**
     * 是否返回成功
     */
    fun isSuccess(): Boolean {
        return code == 0
    }

    /**
     * 是否解析Json失败
     */
    fun isParseCode(): Boolean {
        return code == PARSE_ERROR
    }

    override fun toString(): String {
        return "AbsModel(code=$code, message='$message' , json=$json)"
    }
}
