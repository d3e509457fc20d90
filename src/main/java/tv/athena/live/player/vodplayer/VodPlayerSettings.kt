/*
 * Holds process-wide mutable player switches, readable and writable from anywhere.
 */
package tv.athena.live.player.vodplayer

/**
 * 用于控制播放器的相关开关
 */
object VodPlayerSettings{
    var longSetting: Long = -1L

    var stringSettingA: String = ""

    var stringSettingB: String = ""
}
