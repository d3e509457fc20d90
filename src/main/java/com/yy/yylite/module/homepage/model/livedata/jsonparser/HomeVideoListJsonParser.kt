/*
 * Gives CustomsJsonParser a Gson that routes GuessYouLikeHomeListInfo through
 * HomeVideoListInfoTypeAdapter.
 */
package com.yy.yylite.module.homepage.model.livedata.jsonparser

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.yy.yylite.module.homepage.model.livedata.GuessYouLikeHomeListInfo
import com.yy.yylite.module.homepage.utils.CustomsJsonParser

class HomeVideoListJsonParser : CustomsJsonParser.ICreateCustomGsonProxy {
    override fun createGsonProxy(gsonBuilder: GsonBuilder): Gson {
        // registerTypeAdapter changes and returns the same builder, so the caller's builder keeps
        // the adapter too.
        return gsonBuilder.registerTypeAdapter(GuessYouLikeHomeListInfo::class.java, HomeVideoListInfoTypeAdapter()).create()
    }
}
