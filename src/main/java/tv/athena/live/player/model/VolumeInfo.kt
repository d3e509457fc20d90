package tv.athena.live.player.model

/**
 * 一个说话者的音量
 */
data class VolumeInfo(val uid: Long, val volume: Int)
