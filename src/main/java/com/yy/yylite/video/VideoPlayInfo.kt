/*
 * Wraps a short video item, an async video info or a generic video resource in one VideoPlayInfo,
 * with type telling which kind it holds. Each factory fills exactly one payload field and sets
 * type, and leaves the other payload fields null. Readers should therefore branch on type before
 * reading a payload.
 */
package com.yy.yylite.video

import androidx.recyclerview.widget.RecyclerView
import com.yy.appbase.live.data.LineData
import com.yy.lite.bizapiwrapper.yylite.asyncvideo.msg.AsyncVideoInfo
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.ShortVideoInfo

/**
 * class: 两种视频结构都集成到该结构
 * describe: 短视频和异步视频 统一入口  客户端可以不区分短视频和异步视频
 */
class VideoPlayInfo{
    companion object {
        const val TYPE_SHORT_VIDEO = 1
        const val TYPE_ASYNC_VIDEO = 2

        fun createFromShortVideo(info: ShortVideoInfo?, data: LineData?, position: Int = -1,holder:RecyclerView.ViewHolder?): VideoPlayInfo {
            val result = VideoPlayInfo()
            result.shortVideoItem = ShortVideoItem(info, data, position,holder)
            result.type = TYPE_SHORT_VIDEO

            return result
        }

        fun createFromAsyncVideo(info: AsyncVideoInfo?): VideoPlayInfo {
            val result = VideoPlayInfo()
            result.asyncVideoInfo = info
            result.type = TYPE_ASYNC_VIDEO

            return result
        }

        /**
         * The type is stored both on the wrapper and inside the VideoResource, and any int is
         * accepted, including values other than 1 and 2.
         */
        fun createFromVideoResource(type:Int,videoId:String,videoUrl:String?):VideoPlayInfo{
            val result = VideoPlayInfo()
            result.type = type
            result.videoResource = VideoResource(videoId,type,videoUrl)
            return result
        }
    }

    var type: Int = 0
    var shortVideoItem: ShortVideoItem? = null
    var asyncVideoInfo: AsyncVideoInfo? = null
    var videoResource:VideoResource? = null
}
