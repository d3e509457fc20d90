package tv.athena.live.streamaudience.audience.play.cdn

import tv.athena.live.player.IAthLiveMediaPlayer

/**
 * 简单处理Cdn常用事件
 *
 * 内部事件回调接口
 */
interface CdnEventListener {
    /**
     * 播流错误回调
     */
    fun onPlayerError(player: IAthLiveMediaPlayer?, what: Int, extra: Int, url: String?)

    /**
     * 视频开始播放时回调
     */
    fun onVideoPlay(player: IAthLiveMediaPlayer?, width: Int, height: Int, elapsed: Int)

    /**
     * 播放器音视频码率回调
     */
    fun onPlayBitRateBps(player: IAthLiveMediaPlayer?, bitrateBps: Int)
}
