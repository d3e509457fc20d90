/*
 * Puts an AsyncVideoInfo into a new Bundle under one key and reads it back, giving null when
 * absent or another type.
 */
package com.yy.yylite.asyncvideo

import android.os.Bundle
import com.yy.lite.bizapiwrapper.yylite.asyncvideo.msg.AsyncVideoInfo

const val ASYNC_VIDEO_INFO_KEY = "KEY_ASYNC_VIDEO_INFO"

fun AsyncVideoInfo.toBundle(): Bundle{
    return Bundle().apply {
        putSerializable(ASYNC_VIDEO_INFO_KEY,this@toBundle)
    }
}

fun Bundle.getAsyncVideoInfo():AsyncVideoInfo?{
    return getSerializable(ASYNC_VIDEO_INFO_KEY) as? AsyncVideoInfo
}
