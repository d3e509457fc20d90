package com.duowan.mobile.main.kinds

/**
 * Parses a json string into an object of the given class.
 */
interface JsonService {
    fun <T> fromJson(json: String, clz: Class<T>): T?
}
