/*
 * Gson deserializer that hands parsing of GuessYouLikeHomeListInfo to CustomsJsonParser's default
 * instance rather than to Gson's reflection.
 */
package com.yy.yylite.module.homepage.model.livedata.jsonparser

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.yy.yylite.module.homepage.model.livedata.GuessYouLikeHomeListInfo
import com.yy.yylite.module.homepage.utils.CustomsJsonParser

import java.lang.reflect.Type

/**
 * <p> 首页视频列表的解析器
 */
class HomeVideoListInfoTypeAdapter : JsonDeserializer<GuessYouLikeHomeListInfo> {

    /**
     * The context is unused, and the result is cast, so a parser result of another type throws
     * ClassCastException.
     */
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): GuessYouLikeHomeListInfo {
        return CustomsJsonParser.getDefault().parseJsonType<GuessYouLikeHomeListInfo>(json, typeOfT) as GuessYouLikeHomeListInfo
    }

}
