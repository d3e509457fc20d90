/*
 * Parses a JSON object into a ShortVideoInfo and keeps it for later reads.
 */
package com.yy.yylite.asyncvideo.protocol

import com.yy.appbase.model.AbsModel
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.ShortVideoInfo
import com.yy.yylite.asyncvideo.comment.JsonParserHolder

import org.json.JSONObject

internal class ShortVideoModel : AbsModel(){

    private var shortVideoInfo: ShortVideoInfo? = null

    override fun parseJsonObj(obj: JSONObject) {
        super.parseJsonObj(obj)
        // Runs after the base parse and re-serializes the whole object to a string for the shared
        // parser; until this runs, getShortVideoInfo returns null.
        shortVideoInfo = JsonParserHolder.jsonParser.parseJsonObject(obj.toString(), ShortVideoInfo::class.java)
    }

    fun getShortVideoInfo(): ShortVideoInfo? {
        return shortVideoInfo
    }

}
