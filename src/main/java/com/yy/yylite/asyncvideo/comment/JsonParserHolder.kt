/*
 * Holds one Gson-based parser in which every ShortVideoInfo goes through
 * ShortVideoInfoTypeAdapter.
 */
package com.yy.yylite.asyncvideo.comment

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.ShortVideoInfo
import com.yy.yylite.module.homepage.utils.CustomsJsonParser

object JsonParserHolder {
    /**
     * Built once, on first access to the object, so every parse through it also records comment
     * counts.
     */
    val jsonParser = CustomsJsonParser.createCustomJsonParser(object : CustomsJsonParser.ICreateCustomGsonProxy {
        override fun createGsonProxy(gsonBuilder: GsonBuilder): Gson {
            return gsonBuilder
                .registerTypeAdapter(ShortVideoInfo::class.java,ShortVideoInfoTypeAdapter())
                .create()
        }

    })
}
