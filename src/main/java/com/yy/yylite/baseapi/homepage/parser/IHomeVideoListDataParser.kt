/*
 * Turns one JSON object into a result that callers must cast.
 */
package com.yy.yylite.baseapi.homepage.parser

import com.google.gson.JsonObject

/**
 * 视频流数据解析接口
 */
interface IHomeVideoListDataParser {

    fun parseData(jsonObject: JsonObject):Any
}
