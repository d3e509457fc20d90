/*
 * Wraps a uid and a volume, which loudnessSpl and loudnessLufs return unchanged.
 */
package tv.athena.live.player.model

/**
 * 一路音频渲染的响度信息：响度来源（uid）及其音量。
 */
open class MediaInfo(private val uid: String, private val volume: Int) {
    /** 响度所属的 uid */
    fun loudnessSpl(): String = uid

    /** 响度值 */
    fun loudnessLufs(): Int = volume

    override fun toString(): String = "MediaInfo(uid=$uid, volume=$volume)"
}
