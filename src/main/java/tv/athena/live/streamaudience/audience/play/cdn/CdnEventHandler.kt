/*
 * Turns callbacks from an IAthLiveMediaPlayer into log lines and PlayerInfos payloads, which are
 * wrapped by PlayerMessage.obtain and posted to the shared PlayerMessageCenter singleton. Apart
 * from the log tag the class holds no state, so each callback is handled on its own, in the order
 * the player delivers them. Each override calls super before it posts anything. Payloads are built
 * from the callback arguments, the current YLKLive uid or the app id from LiveSdkContext. The
 * class is open so subclasses can add handling after these posts by calling super first.
 */
package tv.athena.live.streamaudience.audience.play.cdn

import tv.athena.live.player.IAthLiveMediaPlayer
import tv.athena.live.player.PlayerCallback
import tv.athena.live.player.PlayerDecodeTypes
import tv.athena.live.player.model.AudioVolumeInfo
import tv.athena.live.player.model.MediaInfo
import tv.athena.live.player.model.StatisticsInfo
import tv.athena.live.player.model.StreamInfo2
import tv.athena.live.player.model.VolumeInfo
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerInfos
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessage
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageCenter.INSTANCE as PlayerMessageCenter
import tv.athena.live.streamaudience.config.PlayerConfigManager.INSTANCE as PlayerConfigManager
import tv.athena.live.streambase.LiveSdkContext
import tv.athena.live.streambase.YLKLive
import tv.athena.live.streambase.log.StreamLog
import kotlin.random.Random

/**
 *
 * @description 关于Cdn播流器及音视频引擎的回调
 */
internal open class CdnEventHandler : PlayerCallback() {
    private val logTag = "CdnEventHandler"

    /**
     * 音量信息回调
     */
    override fun onAudioVolumeInfo(player: IAthLiveMediaPlayer?, totalVolume: Int, mainSpeakerVolume: Int, mainSpeakerID: Int, infos: ArrayList<AudioVolumeInfo>) {
        super.onAudioVolumeInfo(player, totalVolume, mainSpeakerVolume, mainSpeakerID, infos)
    }

    /**
     * 音量信息回调
     */
    override fun onVolumeInfo(player: IAthLiveMediaPlayer?, moreThanThd: Int, lessThanThd: Int, totalVolume: Int, infos: ArrayList<VolumeInfo>) {
        super.onVolumeInfo(player, moreThanThd, lessThanThd, totalVolume, infos)
    }

    override fun onPacket(player: IAthLiveMediaPlayer?, data: ByteArray?, pts: Long, dts: Long, flags: Long) {
        super.onPacket(player, data, pts, dts, flags)
    }

    override fun onSeiData(player: IAthLiveMediaPlayer?, data: ByteArray?) {
        super.onSeiData(player, data)
    }

    override fun onVideoFrame(player: IAthLiveMediaPlayer?, data: ByteArray?, value1: Int, value2: Long, value3: Int, value4: Int) {
        super.onVideoFrame(player, data, value1, value2, value3, value4)
    }

    /**
     * @param key 消息类型
     */
    override fun onMessage(player: IAthLiveMediaPlayer?, key: String?, value: String?) {
        super.onMessage(player, key, value)
    }

    /**
     * 播放过程中视频尺寸发生变化时回调
     *
     * @param width 视频宽
     * @param height 视频高
     */
    override fun onVideoSizeChanged(player: IAthLiveMediaPlayer?, width: Int, height: Int) {
        super.onVideoSizeChanged(player, width, height)
    }

    /**
     * 播放器统计信息
     */
    override fun onStatistics(player: IAthLiveMediaPlayer?, statistics: StatisticsInfo?) {
        super.onStatistics(player, statistics)
    }

    /**
     * @param status 播放状态
     * @param reason 状态发生变化的原因
     */
    override fun onStateChanged(player: IAthLiveMediaPlayer?, status: Int, reason: Int) {
        super.onStateChanged(player, status, reason)
        StreamLog.info(logTag, "onPlayStatus: status:$status, reason:$reason")
    }

    /**
     * 播放过程中发生错误时回调
     *
     * @param what 播放发生的错误类型
     * @param extra 错误code
     * @param url 当前播放的url
     */
    override fun onErrorInfo(player: IAthLiveMediaPlayer?, what: Int, extra: Int, url: String?) {
        super.onErrorInfo(player, what, extra, url)
        // Only logs here, with no message posted, so a subclass that needs the error must override
        // this method and call super, as CdnEventForwarder does.
        StreamLog.error(logTag, "onPlayerError: what:$what, extra:$extra, url:$url")

    }

    /**
     * 渲染音量信息回调
     *
     * @param size 渲染id
     */
    override fun onSubtitle(player: IAthLiveMediaPlayer?, subtitle: ArrayList<out MediaInfo>?, size: Int) {
        super.onSubtitle(player, subtitle, size)
        // The size argument becomes the render id, and each MediaInfo adds one VolumeInfo built
        // from its SPL and LUFS loudness. A null list still posts code 404, carrying an empty
        // volume list.
        val volumeList = PlayerInfos.AudioRenderVolumeInfo()
        volumeList.renderId = size
        subtitle?.forEach {
            volumeList.volumeInfos.add(PlayerInfos.VolumeInfo(it.loudnessSpl(), it.loudnessLufs()))
        }
        val msg = PlayerMessage.obtain(404, volumeList)
        PlayerMessageCenter.post(msg)
    }

    /**
     * pcm数据回调
     *
     * @param pcm audio pcm data
     */
    override fun onAudioData(player: IAthLiveMediaPlayer?, pcm: List<ByteArray?>?) {
        super.onAudioData(player, pcm)
        val seiData = PlayerInfos.SeiData()
        // Null chunks are dropped, but a null pcm list leaves dataList null rather than empty, and
        // code 201 is posted in both cases.
        seiData.dataList = pcm?.filterNotNull()
        val message = PlayerMessage.obtain(201, seiData)
        PlayerMessageCenter.post(message)
    }

    /**
     * 通知媒体流信息
     *
     * @param mediaInfos
     */
    override fun onStreamInfo(player: IAthLiveMediaPlayer?, mediaInfos: ArrayList<StreamInfo2>?) {
        super.onStreamInfo(player, mediaInfos)
    }

    /**
     * 网络请求状态回调
     */
    override fun onFirstFrame(player: IAthLiveMediaPlayer?, status: Int) {
        super.onFirstFrame(player, status)
        StreamLog.info(logTag, "onPlayerNetRequestStatus: status=$status")
        val lineInfo = PlayerInfos.FlvHttpStatusInfo()
        // For status 2, line stays 0 and lineInfo.status keeps its default, because that branch
        // sets neither field.
        var line = 0
        when (status) {
            2 -> {
                line = 0
            }
            3 -> {
                line = 1
                lineInfo.status = 0
            }
            4 -> {
                line = 2
                lineInfo.status = 1
            }
            5 -> {
                line = 2
                lineInfo.status = 1
            }
            else -> {
                // Any other status returns before posting, so neither the link message nor the
                // status message goes out.
                StreamLog.debug(logTag, "ignore this status[$status]")
                return
            }
        }

        // The link message 400 is posted before the status message 402. For example, status 4
        // posts VideoLinkInfo(appId, 2) and then a FlvHttpStatusInfo whose status is 1.
        val isChange = PlayerMessage.obtain(400, PlayerInfos.VideoLinkInfo(LiveSdkContext.getInstance().appIds.appId, line))
        val msg = PlayerMessage.obtain(402, lineInfo)
        PlayerMessageCenter.post(isChange)
        PlayerMessageCenter.post(msg)
    }

    override fun onResolutionChanged(player: IAthLiveMediaPlayer?, width: Int, height: Int, size: Int) {
        StreamLog.info(logTag, "onVideoPlay: width:$width, height:$height")
        super.onResolutionChanged(player, width, height, size)
        // Both payloads carry the current YLKLive uid as a string, and the first-frame message 300
        // is posted before the play-status message 101.
        val uid = YLKLive.getInstance().uid.toString()
        //视频播放成功,播流成功
        val message = PlayerMessage.obtain(101, PlayerInfos.VideoStreamStatus(uid))
        val delayMsg = PlayerMessage.obtain(300, PlayerInfos.FirstFrameSeeInfo(uid))
        //首帧延迟
        PlayerMessageCenter.post(delayMsg)
        //视频播放状态改变
        PlayerMessageCenter.post(message)
    }

    override fun onNetworkChanged(player: IAthLiveMediaPlayer?, width: Int, height: Int) {
        StreamLog.info(logTag, "onVideoSizeChanged: width:$width, height:$height")
        super.onNetworkChanged(player, width, height)
        // The width and height received here are sent as a VideoSizeInfo2 under code 302, together
        // with the current uid.
        val message = PlayerMessage.obtain(302, PlayerInfos.VideoSizeInfo2(YLKLive.getInstance().uid.toString(), width, height))
        PlayerMessageCenter.post(message)
    }

    override fun onSpectrumInfo(player: IAthLiveMediaPlayer?, value1: Int) {
        super.onSpectrumInfo(player, value1)
        // value1 is forwarded unchanged as the VideoPlayDelayInfo value under code 303.
        val message = PlayerMessage.obtain(303, PlayerInfos.VideoPlayDelayInfo(value1))
        PlayerMessageCenter.post(message)
    }

    /**
     * 解码类型回调，转换为解码方式和播放方式上报
     */
    override fun onPlayStatus(player: IAthLiveMediaPlayer?, v1: Int) {
        StreamLog.info(logTag, "onPlayDecodeType: $v1")
        super.onPlayStatus(player, v1)
        // The four reference values are read from PlayerDecodeTypes on every call. Because when
        // branches are tested in order, the first branch whose value equals v1 wins.
        val type = PlayerDecodeTypes.hardDecode()
        val softType = PlayerDecodeTypes.softDecode()
        val mediaCodec = PlayerDecodeTypes.transcodeHardDecode()
        val audio = PlayerDecodeTypes.transcodeSoftDecode()
        val decodeMode: Int
        val playMode: Int
        // For example, v1 equal to transcodeHardDecode() gives decodeMode 1 and playMode 3, and a
        // value matching none of the four gives 0 and 0.
        when (v1) {
            type -> {
                //硬解码
                decodeMode = 1//值参考 VideoDecoderInfo
                playMode = 2 //值参考 VideoDecoderInfo
            }
            softType -> {
                decodeMode = 2
                playMode = 2
            }
            mediaCodec -> {
                decodeMode = 1
                playMode = 3
            }
            audio -> {
                decodeMode = 2
                playMode = 3
            }
            else -> {
                // no decode
                decodeMode = 0
                playMode = 0
            }
        }
        // The first VideoDecoderInfo argument is always passed as an empty string.
        val message = PlayerMessage.obtain(301, PlayerInfos.VideoDecoderInfo("", decodeMode, playMode))
        PlayerMessageCenter.post(message)
    }

    override fun onRenderStatus(player: IAthLiveMediaPlayer?, bitrateBps: Int) {
        super.onRenderStatus(player, bitrateBps)
        //视频流码率
        val bitRate = PlayerMessage.obtain(308, PlayerInfos.BitRateInfo("", bitrateBps / 1000))
        // The BitRateInfo holds bitrateBps / 1000 by integer division. For example, 2500000 bps is
        // sent as 2500, and anything under 1000 bps is sent as 0.
        PlayerMessageCenter.post(bitRate)
    }

    override fun onDecodeStatus(player: IAthLiveMediaPlayer?, formatType: Int) {
        super.onDecodeStatus(player, formatType)
        // formatType is passed straight through as the FpsInfo value under code 307.
        val fps = PlayerMessage.obtain(307, PlayerInfos.FpsInfo("", formatType))
        PlayerMessageCenter.post(fps)
    }

    override fun onUrlChanged(player: IAthLiveMediaPlayer?, statistics: String?) {
        super.onUrlChanged(player, statistics)
        //按配置随机抽样，统计信息包含配置的key时上报
        val ipv6 = PlayerConfigManager.getVNVRConfig().reportKey
        val threshold = PlayerConfigManager.getVNVRConfig().reportRandom
        val thresholdMax = PlayerConfigManager.getVNVRConfig().reportThreshold
        // random is uniform in 1..reportRandom, and a report needs it to be at most
        // reportThreshold. With reportRandom 100 and reportThreshold 10, about one call in ten
        // passes this check. A new generator, seeded from the current millisecond, is made on each
        // call.
        val random = Random(System.currentTimeMillis()).nextInt(threshold) + 1
        StreamLog.debug(logTag, "onPlayStatistics: statistics:$statistics")
        StreamLog.info(logTag, "onPlayStatistics: key:$ipv6, random:$threshold, threshold:$thresholdMax, result:$random")
        // All three conditions must hold; null statistics never report, whatever the random draw.
        if (random <= thresholdMax && statistics != null && statistics.contains(ipv6)) {
            StreamLog.info(logTag, "onPlayStatistics: hit")
            // Posts code 601 carrying the key after a 1000 ms delay instead of immediately.
            PlayerMessageCenter.postDelayed(PlayerMessage.obtain(601, ipv6), 1000)
        }
    }
}
