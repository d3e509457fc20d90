package tv.athena.live.player.model

/**
 * 播放中的一路音视频流：类型（0 视频，1 音频）、编码名、码率（bps）；视频另有宽高。
 */
data class StreamInfo2(
    val streamType: Int,
    val codec: String?,
    val bitRate: Int,
    val width: Int = 0,
    val height: Int = 0
)
