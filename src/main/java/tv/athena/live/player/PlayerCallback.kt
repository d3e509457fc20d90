package tv.athena.live.player

import java.util.ArrayList
import tv.athena.live.player.model.AudioVolumeInfo
import tv.athena.live.player.model.MediaInfo
import tv.athena.live.player.model.StatisticsInfo
import tv.athena.live.player.model.StreamInfo2
import tv.athena.live.player.model.VolumeInfo

/**
 * 播放器回调
 */
abstract class PlayerCallback {

    /**
     * 加载状态回调。
     *
     *  param player 播放器。
     *  param state 播放状态。
     *  param subState 播放子状态。
     */
    open fun onStateChanged(player: IAthLiveMediaPlayer?, state: Int, subState: Int) {}

    /**
     * 播放错误。
     *
     *  param player 播放器。
     *  param errorType 错误类型。
     *  param errorCode 错误码。
     *  param msg 具体说明。
     */
    open fun onErrorInfo(player: IAthLiveMediaPlayer?, errorType: Int, errorCode: Int, msg: String?) {}

    /**
     * 流的第一帧渲染回调。
     */
    open fun onFirstFrame(player: IAthLiveMediaPlayer?, streamType: Int) {}

    /**
     * 视频帧数据回调。
     */
    open fun onVideoFrame(
        player: IAthLiveMediaPlayer?, videoFrame: ByteArray?, fmt: Int,
        i: Long, width: Int, height: Int,
    ) {
    }

    /**
     * 统计信息回调。
     *
     *  param player 播放器。
     *  param info 统计信息。
     */
    open fun onStatistics(player: IAthLiveMediaPlayer?, info: StatisticsInfo?) {
    }

    /**
     * 分辨率变化
     *
     *  param player 播放器。
     *  param streamType 流的类型。
     *  param width  视频宽度。
     *  param height 视频高度。
     */
    open fun onResolutionChanged(
        player: IAthLiveMediaPlayer?, streamType: Int,
        width: Int, height: Int,
    ) {
    }

    /**
     * 原始音频帧回调。
     *
     *  param player 播放器。
     *  param audioFrames  原始音频帧。*/
    open fun onAudioData(player: IAthLiveMediaPlayer?, audioFrames: List<ByteArray?>?) {}

    /**
     * 读到的流数据包的回调。
     *
     *  param player 播放器。
     *  param data 数据。
     *  param pts 显示时间戳。
     *  param dts 解码时间戳。
     *  param flags 包标志位。
     */
    open fun onPacket(player: IAthLiveMediaPlayer?, data: ByteArray?, pts: Long, dts: Long, flags: Long) {}

    /**
     * 视频宽高变化。
     *
     *  param player 播放器。
     *  param width 视频宽度。
     *  param height 视频高度。
     */
    open fun onVideoSizeChanged(player: IAthLiveMediaPlayer?, width: Int, height: Int) {}

    /**
     * 音视频流信息
     */
    open fun onStreamInfo(player: IAthLiveMediaPlayer?, mediaInfoArrayList: ArrayList<StreamInfo2>?) {
    }

    /**
     * 网络变化。
     *
     *  param player 播放器。
     *  param oldNet 原始网络类型。
     *  param newNet 新网络类型。
     */
    open fun onNetworkChanged(player: IAthLiveMediaPlayer?, oldNet: Int, newNet: Int) {}

    /**
     * 视频帧里面的 sei 数据
     *
     * param player
     * param seiData
     */
    open fun onSeiData(player: IAthLiveMediaPlayer?, seiData: ByteArray?) {}

    /**
     * 播放器消息
     *
     *  param player 播放器。
     *  param key 消息 key。
     *  param message 消息内容。
     */
    open fun onMessage(player: IAthLiveMediaPlayer?, key: String?, message: String?) {}

    /**
     * 字幕回调
     */
    open fun onSubtitle(player: IAthLiveMediaPlayer?, subTitles: ArrayList<out MediaInfo>?, size: Int) {
    }

    /**
     * 音量信息回调
     */
    open fun onVolumeInfo(player: IAthLiveMediaPlayer?,
                          moreThanThd: Int,
                          lessThanThd: Int,
                          totalVolume: Int,
                          infos: ArrayList<VolumeInfo>) {
    }


    /**
     * 音频音量信息回调
     */
    open fun onAudioVolumeInfo(player: IAthLiveMediaPlayer?,
                               totalVolume : Int,
                               mainSpeakerVolume : Int,
                               mainSpeakerID : Int,
                               infos: ArrayList<AudioVolumeInfo>) {

    }

    /**
     * 频谱数据回调
     */
    open fun onSpectrumInfo(player: IAthLiveMediaPlayer?, i: Int) {}

    /**
     * Every method in PlayerCallback has an empty body, so a subclass overrides only the events it
     * needs and ignores the rest. Each one may be called with a null player, so overrides must
     * check it before use. These three status callbacks pass a bare Int, and no values for it are
     * defined in this class.
     */
    open fun onPlayStatus(player: IAthLiveMediaPlayer?, msg: Int) {}

    /**
     * Same contract as onPlayStatus: an Int code with no values defined here, and an empty default
     * body.
     */
    open fun onRenderStatus(player: IAthLiveMediaPlayer?, msg: Int) {}

    /**
     * Same contract again, for decoding: a nullable player and an Int code, with nothing done by
     * default.
     */
    open fun onDecodeStatus(player: IAthLiveMediaPlayer?, msg: Int) {}

    /*** 播放地址变化的回调 */
    open fun onUrlChanged(player: IAthLiveMediaPlayer?, hiidoUrls: String?) {}

}
