package com.yy.yylite.asyncvideo

import com.yy.lite.bizapiwrapper.yylite.asyncvideo.msg.AsyncVideoInfo

/**
 * A request to open the video page at one video: its [info] and the channel and texts the page
 * shows before the video's details arrive.
 */
class AsyncVideoRequest(val info: AsyncVideoInfo) {
    var sid: Long = 0L
    var ssid: Long = 0L
    var thumb: String? = null
    var desc: String? = null
    var name: String? = null
    var pid: String? = null
}
