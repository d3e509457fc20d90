/*
 * Tracks whether playback was switched away from audience mode for a pure-audio stream, and
 * decides from the current set of LiveInfo streams when to switch away or back.
 * switchToAnchorModeIfNeeded and switchToAudienceModeIfNeeded look only at mixed LiveInfo entries.
 * When a switch is due, they post a toggle message with code 500 through PlayerMessageCenter.
 * hasSwitchedToThunder is the only state: a switch away sets it, a switch back clears it, and
 * onJoinSuccess and onLeave reset it.
 */
package tv.athena.live.streamaudience.audience.play

import tv.athena.live.streamaudience.audience.play.playermessage.PlayerInfos
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessage
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageCenter.INSTANCE as PlayerMessageCenter
import tv.athena.live.streamaudience.model.LiveInfo
import tv.athena.live.streambase.log.StreamLog

/**
 * @suppress
 */
internal class PureAudioManager {
    private var hasSwitchedToThunder = false

    companion object {
        const val TAG = "PureAudioManager"
    }

    fun onJoinSuccess() {
        StreamLog.info(TAG, "onJoinSuccess: ")
        hasSwitchedToThunder = false
    }

    fun onLeave() {
        StreamLog.info(TAG, "onLeave: ")
        hasSwitchedToThunder = false
    }

    /**
     * 是否要切回观众模式
     * @param viewerInfo 流参数
     * @return true表示要切回,false表示无需理会
     */
    fun switchToAudienceModeIfNeeded(viewerInfo: Set<LiveInfo>): Boolean {
        val hasXV = hasVideoStream(viewerInfo)
        StreamLog.info(TAG, "switchToAudienceModeIfNeeded: hasXV:$hasXV, hasSwitchToThunderOnPureAudio:$hasSwitchedToThunder")
        // Switches back only after an earlier switch away, and only once a mixed stream carries
        // video again; an empty set never qualifies.
        if (hasSwitchedToThunder && hasXV) {
            postSwitchModeNotify(true)
            return true
        }
        return false
    }

    /**
     * 是否要切换到会话模式
     * @param viewerInfo 流参数
     * @return true表示要切换,false表示无需理会
     */
    fun switchToAnchorModeIfNeeded(viewerInfo: Set<LiveInfo>): Boolean {
        val toSwitchToCdn = isPureAudio(viewerInfo)
        StreamLog.info(TAG, "switchToAnchorModeIfNeeded: willSwitch=$toSwitchToCdn")
        if (toSwitchToCdn) {
            postSwitchModeNotify(false)
            return true
        }
        return false
    }

    /**
     * 判断是否为纯语音
     * @param streamDescs 流参数
     * @return true 纯语音
     */
    private fun isPureAudio(streamDescs: Set<LiveInfo>): Boolean {
        var hasAudio = false
        // Because forEach is inline, the return false calls below exit isPureAudio itself, and
        // non-mixed entries are skipped. E.g. one mixed entry whose only sub-stream has mixed
        // audio with supportCDN 0 gives true; the same with supportCDN 1, or any sub-stream with
        // video, gives false.
        streamDescs.forEach {
            if (!it.isMix) {
                return@forEach
            }
            it.streamInfoList?.forEach { sub ->
                if (sub.video != null) {
                    return false
                }
                if (sub.audio != null) {
                    if (sub.audio.isMix && sub.audio.supportCDN == 0) {
                        hasAudio = true
                    } else {
                        return false
                    }
                }
            }
        }
        return hasAudio
    }

    /**
     * 判断是否有视频
     * @param descs 流参数
     * @return true 有视频流
     */
    private fun hasVideoStream(descs: Set<LiveInfo>): Boolean {
        if (descs.size == 0) {
            return false
        }
        return descs.any {
            if (!it.isMix) {
                return@any false
            }
            var hasXv = false
            // A null streamInfoList counts as no video for that entry.
            it.streamInfoList?.forEach { sub ->
                if (sub.video != null) {
                    hasXv = true
                }
            }
            hasXv
        }
    }

    /**
     * 发送通知
     * @param switchCdn 是否要切换cdn
     */
    private fun postSwitchModeNotify(switchCdn: Boolean) {
        StreamLog.info(TAG, "postSwitchModeNotify: switchCdn=$switchCdn")
        // Switching to CDN (true) clears the flag; switching away (false) sets it, which is what
        // later lets switchToAudienceModeIfNeeded fire.
        hasSwitchedToThunder = !switchCdn
        val toggleInfo = PlayerInfos.ToggleInfo()
        toggleInfo.enabled = switchCdn
        val message = PlayerMessage.obtain(500, toggleInfo)
        message.sync = false
        PlayerMessageCenter.post(message)
    }
}
