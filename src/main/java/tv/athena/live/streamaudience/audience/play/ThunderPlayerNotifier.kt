/*
 * Turns Thunder engine callbacks into PlayerMessage posts on PlayerMessageCenter, each with a
 * numeric code and a PlayerInfos payload. registerThunderEventListener must be called first; it
 * attaches this listener and a ThunderSeiInfoCallback to the manager's engine. Every override
 * calls super before doing its own work. Network-quality and remote-video-state events go to a
 * shared NetworkQualityProcessor instead of being posted, and onMediaInfo clears that processor.
 */
package tv.athena.live.streamaudience.audience.play

import tv.athena.live.streamaudience.audience.play.network.NetworkQualityProcessor
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerEventCodes.ModeCodes
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerInfos.AudioRenderVolumeInfo
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerInfos.BitRateInfo
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerInfos.FirstFrameSeeInfo
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerInfos.FlvHttpStatusInfo
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerInfos.FpsInfo
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerInfos.LiveAudioStreamStatusInfo
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerInfos.VideoDecoderInfo
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerInfos.VideoLinkInfo
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerInfos.VideoSizeInfo2
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerInfos.VideoStreamStatus
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerInfos.VolumeInfo
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessage
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageCenter.INSTANCE as PlayerMessageCenter
import tv.athena.live.streambase.Env
import tv.athena.live.streambase.log.StreamLog
import tv.athena.live.streambase.thunder.ThunderEventListener
import tv.athena.live.streambase.thunder.ThunderManager
import tv.athena.live.thunderapi.ThunderApiTypes
import tv.athena.live.thunderapi.factory.ViewType

/**
 * @suppress
 */
class ThunderPlayerNotifier : ThunderEventListener() {

    private val tag = "ThunderPlayerNotify"

    /**
     * Receives the network-quality and remote-video-state events and is cleared on each
     * onMediaInfo call.
     */
    private val eventHandler = NetworkQualityProcessor()

    fun registerThunderEventListener(manager: ThunderManager) {
        manager.registerEventListener(this)

        // Without an engine, the SEI callback is not set and only an error is logged, though the
        // listener stays registered.
        manager.getThunderEngine()?.let {
            it.setMediaExtraInfoCallback(ThunderSeiInfoCallback())
        } ?: let {
            StreamLog.error(tag, "registerThunderEventListener: null engine")
        }
    }

    override fun onVideoStreamBroadcasting(uid: String?, broadcasting: Boolean) {
        super.onVideoStreamBroadcasting(uid, broadcasting)

        // Code 102 is posted when the stream starts broadcasting and 100 when it stops.
        postMessage(if (broadcasting) 102 else 100, VideoStreamStatus(uid))
    }

    override fun onFirstFrameDecoded(uid: String?, w: Int, h: Int, elapsed: Int) {
        super.onFirstFrameDecoded(uid, w, h, elapsed)

        // Two messages go out in order for the same uid: status code 101, then first-frame code
        // 300.
        postMessage(101, VideoStreamStatus(uid))

        val firstFrameSeeInfo = FirstFrameSeeInfo(uid)
        postMessage(300, firstFrameSeeInfo)
    }

    override fun onVideoSizeChanged(uuid: String?, w: Int, h: Int, rot: Int) {
        super.onVideoSizeChanged(uuid, w, h, rot)

        postMessage(302, VideoSizeInfo2(uuid, w, h))
    }

    override fun onRemoteVideoStats(uid: String, stats: ThunderApiTypes.StreamStats) {
        super.onRemoteVideoStats(uid, stats)

        // One stats report yields three messages: fps (307), bitrate (308), and decoder type with
        // info (301).
        postMessage(307, FpsInfo(uid, stats.fps))
        postMessage(308, BitRateInfo(uid, stats.bitrate))

        postMessage(301, VideoDecoderInfo(uid, stats.decoderType, stats.decoderInfo))
    }

    override fun onRemoteAudioStateChanged(uid: String?, state: Int, error: Int, elapsed: Int) {
        super.onRemoteAudioStateChanged(uid, state, error, elapsed)
        var thunderState = 0
        // State 1 maps to ModeCodes.CODE_1 and state 0 to CODE_3; any other state keeps 0 and,
        // like any non-positive result, posts nothing.
        when (state) {
            1 -> thunderState = ModeCodes.CODE_1
            0 -> {
                thunderState = ModeCodes.CODE_3
            }
        }
        if (thunderState > 0) {
            postMessage(406, LiveAudioStreamStatusInfo(Env.instance().appIds.appId, thunderState, arrayOf(uid)))
        }
    }

    override fun onConnectionStatus(state: Int) {
        super.onConnectionStatus(state)

        // map the connection state to a link status and an http-flv status, -1 when not applicable
        var linkStatus = -1
        var httpStatus = -1
        // Only states 0, 1 and 2 give a link status, which is posted as code 400 with the app id.
        when (state) {
            0 -> linkStatus = 0
            1 -> linkStatus = 1
            2 -> linkStatus = 2
        }

        // States 1 and 2 also give an http status of 0 and 1, posted as code 402; e.g. state 0
        // posts only link 0, state 2 posts link 2 and http 1, and state 3 posts nothing.
        when (state) {
            1 -> {
                httpStatus = 0
            }
            2 -> {
                httpStatus = 1
            }
        }
        if (linkStatus >= 0) {
            postMessage(400, VideoLinkInfo(Env.instance().appIds.appId, linkStatus))
        }
        if (httpStatus >= 0) {
            val status = FlvHttpStatusInfo()
            status.status = httpStatus
            postMessage(402, status)
        }
    }

    override fun onNetworkQuality(uid: String?, txQuality: Int, rxQuality: Int) {
        super.onNetworkQuality(uid, txQuality, rxQuality)

        eventHandler.onNetworkQuality(uid, txQuality, rxQuality)
    }

    override fun onRemoteVideoStateChanged(
        uid: String?,
        state: Int,
        reason: Int,
        elapsed: Int
    ) {
        super.onRemoteVideoStateChanged(uid, state, reason, elapsed)

        eventHandler.onRemoteVideoStateChanged(uid, state, reason, elapsed)
    }

    override fun onMediaInfo(mediaInfo: ThunderApiTypes.MediaInfo?) {
        super.onMediaInfo(mediaInfo)

        eventHandler.clear()
    }

    private fun bindViewType(type: ViewType) {

    }

    override fun onAudioRenderVolumeIndication(trackInfos: Array<ThunderApiTypes.MediaTrackInfo>?, renderId: Int) {
        super.onAudioRenderVolumeIndication(trackInfos, renderId)
        // One VolumeInfo is added per track; a null trackInfos adds none, yet the message with
        // code 404 is still posted.
        val info = AudioRenderVolumeInfo().apply {
            this.renderId = renderId
            trackInfos?.forEach { trackInfo ->
                val volumeInfo = VolumeInfo(trackInfo.uid, trackInfo.volume)
                volumeInfos.add(volumeInfo)
            }
        }
        postMessage(404, info)
    }

    private fun postMessage(code: Int, data: Any?) {
        // This is the single path for every post in this class, so all of its messages share
        // PlayerMessage.obtain's defaults.
        PlayerMessageCenter.post(PlayerMessage.obtain(code, data))
    }

}
