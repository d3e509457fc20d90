/*
 * Wraps a Gson instance that uses NumberTypeAdapter for Int64 and the unsigned protocol integer
 * types and has HTML escaping turned off. It parses single objects, generic types and lists. A
 * shared default parser is built lazily around one static Gson. createCustomJsonParser instead
 * passes a fresh default builder to a caller, who returns the Gson that the new parser will use.
 */
package com.yy.yylite.module.homepage.utils

import android.text.TextUtils

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.yy.base.utils.json.NumberTypeAdapter
import com.yy.base.yyprotocol.Int64
import com.yy.base.yyprotocol.Uint16
import com.yy.base.yyprotocol.Uint32
import com.yy.base.yyprotocol.Uint64
import com.yy.base.yyprotocol.Uint8

import java.lang.reflect.Type

class CustomsJsonParser private constructor(private var gson:Gson?) {



    fun <T> parseJsonObject(json: String, clz: Class<T>): T {
        return gson!!.fromJson(json, clz)
    }

    fun <T> parseJsonObject(json: JsonElement, clz: Class<T>): T {
        return gson!!.fromJson(json, clz)
    }

    /**
     * typeOfT allows generic targets such as a parameterized List, which a Class object cannot
     * express.
     */
    fun <T> parseJsonType(json: JsonElement?, typeOfT: Type?): T {
        return gson!!.fromJson(json, typeOfT)
    }

    @Throws(Exception::class)
    fun <T> parseJsonList(json: String, clz: Class<T>): List<T> {
        val result = ArrayList<T>()
        // An empty string yields an empty list. Any other text must be a JSON array, or
        // asJsonArray throws.
        if (!TextUtils.isEmpty(json)) {
            val arr = JsonParser().parse(json).asJsonArray
            for (element in arr) {
                // Every element is converted to the same clz through the JsonElement overload.
                result.add(parseJsonObject(element, clz))
            }
        }

        return result
    }


    /**
     * Receives a new builder that already carries the default settings and returns the Gson for
     * the new parser.
     */
    interface ICreateCustomGsonProxy {
        fun createGsonProxy(gsonBuilder: GsonBuilder) : Gson
    }

    companion object {
        private val defaultGson = createDefaultGsonBuilder().create()
        private val mDefaultJsonParser by lazy {
            CustomsJsonParser(defaultGson)
        }

        /**
         * A new builder is made on each call, so adding settings to it leaves defaultGson
         * unchanged.
         */
        fun createDefaultGsonBuilder(): GsonBuilder {
            val gsonBuilder = GsonBuilder()
                .registerTypeAdapter(Int64::class.java, NumberTypeAdapter())
                .registerTypeAdapter(Uint8::class.java, NumberTypeAdapter())
                .registerTypeAdapter(Uint16::class.java, NumberTypeAdapter())
                .registerTypeAdapter(Uint32::class.java, NumberTypeAdapter())
                .registerTypeAdapter(Uint64::class.java, NumberTypeAdapter())
                .disableHtmlEscaping()
            return gsonBuilder
        }

        /**
         * 获取默认Parser
         */
        fun getDefault(): CustomsJsonParser = mDefaultJsonParser


        fun createCustomJsonParser(iCreateCustomJsonParser: ICreateCustomGsonProxy) :  CustomsJsonParser{
            return CustomsJsonParser(iCreateCustomJsonParser.createGsonProxy(createDefaultGsonBuilder()))
        }
    }
}
