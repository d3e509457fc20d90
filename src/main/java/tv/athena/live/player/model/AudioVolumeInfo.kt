package tv.athena.live.player.model

/**
 * 一路音频流的音量
 */
data class AudioVolumeInfo(val uid: Long, val volume: Int, val pts: Long)
