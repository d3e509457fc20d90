/*
 * Deserializes ShortVideoInfo with the default CustomsJsonParser, then writes its pid and comment
 * count to CommentRepository. Parsing a feed therefore also updates the counts that
 * AsyncVideoExtService exposes.
 */
package com.yy.yylite.asyncvideo.comment

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.yy.lite.bizapiwrapper.yylite.module.homepage.comment.CommentRepository
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.ShortVideoInfo
import com.yy.yylite.module.homepage.utils.CustomsJsonParser
import java.lang.reflect.Type

class ShortVideoInfoTypeAdapter : JsonDeserializer<ShortVideoInfo> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): ShortVideoInfo {
        return parseShortVideoInfo(json, typeOfT, context)
    }

    fun parseShortVideoInfo(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): ShortVideoInfo {
        // The cast is non-null, so this parse must yield a ShortVideoInfo; otherwise deserialize
        // throws.
        val shortVideoInfo = CustomsJsonParser.getDefault()
            .parseJsonType(json, typeOfT) as ShortVideoInfo

        // Each parse overwrites the stored count for its pid. For example, if the same pid is
        // parsed with 5 and then with 8, observers end up with 8.
        CommentRepository.setCommentCount(shortVideoInfo.pid, shortVideoInfo.commentCount)

        return shortVideoInfo
    }
}
