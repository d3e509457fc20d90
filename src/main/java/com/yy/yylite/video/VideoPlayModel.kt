/*
 * Keeps process-wide playback state in a singleton: the current and previous VideoPlayInfo plus a
 * numeric play state. Assigning currentPlayInfo moves the old value into previousPlayInfo, so the
 * model remembers the last two videos. findPlayInfoByResUrl searches those two, current first,
 * through matchesResUrl. The state setters only record a state, and nothing here checks the order
 * of transitions.
 */
package com.yy.yylite.video

import tv.athena.klog.api.KLog

object VideoPlayModel {
    /**
     * 0 未知(未初始化或者释放资源)
     */
    private const val PS_IDEL = 0

    /**
     * 1 正在播放
     */
    private const val PS_PLAYING = 1
    /**
     * 2 正在停止当中
     */
    private const val PS_STOPING = 2

    /**
     * 3 准备完毕(相对于停止) 已缓冲数据准备播放中
     */
    private const val PS_PREPARED = 3

    /**
     * 4 释放结束
     */
    private const val PS_RELEASED = 4

    var currentPlayInfo: VideoPlayInfo? = null
        set(value) {
            // The old value is captured before it is overwritten so that previousPlayInfo receives
            // the replaced object; assigning the same object again makes both fields point to it.
            val oldValue = field
            field = value
            previousPlayInfo = oldValue
            KLog.i("VideoPlayModel") {
                // Only async videos carry an id here, so switching between short videos logs null
                // ids.
                val curId =value?.asyncVideoInfo?.videoId
                val oldId=oldValue?.asyncVideoInfo?.videoId
                "pre set curPlayInfo = $curId oldPlayinfo=$oldId"
            }
        }

    var previousPlayInfo: VideoPlayInfo? = null
        private set

    var playState = PS_IDEL
        set(value) {
            field = value
        }

    fun setStatePlaying() {
        playState = PS_PLAYING
    }

    fun setStatePrepared() {
        playState = PS_PREPARED
    }

    fun setStateStopped() {
        playState = PS_STOPING
    }

    fun setStateReleased() {
        playState = PS_RELEASED
    }

    /**
     * Prepared and stopping count as in-between states; idle, playing and released do not.
     */
    fun isTransitioning(): Boolean {
        return when (playState) {
            PS_PREPARED -> true
            PS_STOPING -> true
            else -> false
        }
    }

    fun isPlaying():Boolean{
        return playState==PS_PLAYING
    }

    fun isReleased():Boolean{
        return playState== PS_RELEASED
    }

    fun findPlayInfoByResUrl(resUrl: String): VideoPlayInfo? {
        //视频地址
        if (matchesResUrl(currentPlayInfo, resUrl)) {
            return currentPlayInfo

        }
        if (matchesResUrl(previousPlayInfo, resUrl)) {
            return previousPlayInfo
        }

        return null
    }

    fun matchesResUrl(playInfo: VideoPlayInfo?, resUrl: String): Boolean {
        var ret = false
        playInfo?.let {
            if (it.type == VideoPlayInfo.TYPE_SHORT_VIDEO) {
                if (it.shortVideoItem?.videoInfo?.resUrl == resUrl) {
                    ret = true
                }
            } else if (it.type == VideoPlayInfo.TYPE_ASYNC_VIDEO) {
                if (it.asyncVideoInfo?.videoUrl == resUrl) {
                    ret = true
                }
            } else if (it.type > VideoPlayInfo.TYPE_ASYNC_VIDEO) {
                ret = true
            }
        }

        return ret
    }

}
