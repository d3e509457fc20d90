/*
 * Builds an inflate-comment-layout log line with the given AsyncVideoInfo's short video info,
 * which is read at invoke time rather than at construction.
 */
package com.yy.yylite.asyncvideo.videopanel

import com.yy.lite.bizapiwrapper.yylite.asyncvideo.msg.AsyncVideoInfo

internal class InflateCommentLog(private val value: AsyncVideoInfo):()->String {
    override fun invoke(): String {
        return "inflateCommentLayout: getCurAsyncVideoInfoData: ${value.shortVideoInfo}"
    }
}
