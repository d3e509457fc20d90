package tv.athena.util

import com.google.gson.Gson
import java.lang.reflect.Type

/**
 * JSON to objects and back with one shared Gson.
 */
object JsonUtils {

    private val gson = Gson()

    /** [json] parsed into [type]; throws when it does not fit. */
    fun <T> fromJson(json: String, type: Type): T = gson.fromJson(json, type)

    fun <T> fromJson(json: String, clazz: Class<T>): T = gson.fromJson(json, clazz)

    fun toJson(any: Any?): String = gson.toJson(any)
}
