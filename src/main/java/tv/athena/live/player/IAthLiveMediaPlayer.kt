package tv.athena.live.player

import android.view.View
import android.view.ViewGroup
import java.util.concurrent.Executor
import tv.athena.live.player.model.PlayerStatisticsInfo

/**
 * 点播核心播放器
 */

interface IAthLiveMediaPlayer {

    /**
     * 设置播放器视图的容器
     */
    fun setContainer(viewGroup: ViewGroup, player: IAthLiveMediaPlayer?)

    /**
     * 开始播放流
     */
    fun startPlayStream(): Int

    /**
     * 设置播放地址
     *
     * @param url 播放地址
     * @param isSupportQuic 是否支持QUIC
     */
    fun setDataSource(url: String, isSupportQuic: Boolean)

    /**
     * 设置播放地址
     *
     * @param url 播放地址
     */
    fun setDataSource(url: String)

    /**
     * 将视频绘制保存成截图
     *
     * @param screenShotCallback 截图回调
     * @param executor           回调执行器
     */
    fun screenShot(screenShotCallback: ScreenShotCallback?, executor: Executor?)

    /**
     * 隐藏/显示画面
     *
     * @param enable 是否显示视频
     */
    fun enableVideo(enable: Boolean)

    /**
     * 静音/取消静音
     *
     * @param enable 是否播放音频
     */
    fun enableAudio(enable: Boolean)

    /**
     * 设置音频流音量
     *
     * @param volume 音量值
     */
    fun setAudioStreamsVolume(volume: Int)

    /**
     * 离开
     */
    fun leave()

    /**
     * 释放播放器实例
     */
    fun releasePlayer()

    /**
     * 设置播放器的其他能力
     *
     * @param params 参数
     */
    fun setParameters(params: String)

    /**
     * 恢复播放流。
     */
    fun resumePlayStream()

    /**
     * 暂停播放流。
     */
    fun pausePlayStream()

    /**
     * 停止播放流。
     */
    fun stopPlayStream()

    /**
     * 设置播放器展示模式。
     */
    fun setScale(displayMode: Int)

    /**
     * 设置视图是否叠加在其他媒体视图之上
     */
    fun setZOrderMediaOverlay(isMediaOverlay: Boolean)

    /**
     * 设置视图是否置于最顶层
     */
    fun setZOrderTop(isZOrderTop: Boolean)

    /**
     * 设置当前播放器回调
     *
     * @param callback 回调
     */
    fun setCallback(callback: PlayerCallback?)

    /**
     * 设置音频渲染的回调。
     *
     * @param viewGroup  播放器视图容器
     * @param enable     是否回调 PCM 音频数据
     * @param sampleRate 音频采样率
     * @param channel    通道数
     */
    fun enableRenderPcmDataCallBack(
        viewGroup: ViewGroup,
        enable: Boolean,
        sampleRate: Int,
        channel: Int
    ): Int?

    /**
     * 设置是否开启音频数据指示。
     *
     * @param viewGroup  播放器视图容器
     * @param enablePlay 是否播放
     */
    fun enableAudioDataIndication(viewGroup: ViewGroup, enablePlay: Boolean): Int?

    /**
     * 设置音量指示。
     *
     * @param viewGroup   播放器视图容器
     * @param interval    音量指示的时间间隔
     * @param moreThanThd 上阈值
     * @param lessThanThd 下阈值
     * @param smooth      平滑参数
     */
    fun setAudioVolumeIndication(
        viewGroup: ViewGroup, interval: Int, moreThanThd: Int,
        lessThanThd: Int, smooth: Int,
    ): Int?

    /**
     * 设置媒体流附加信息回调。
     *
     * @param enableMediaExtraInfoCallBack 是否开启
     */
    fun enableMediaExtraInfoCallBack(enableMediaExtraInfoCallBack: Boolean): Int

    /**
     * 设置播放文件的音频轨道频谱计算间隔以及计算长度。
     * @param viewGroup 播放器视图容器
     * @param spectrumLen 音频轨道频谱长度
     * @param notifyIntervalMS 音频轨道频谱回调间隔
     */
    fun setAudioPlaySpectrumInfo(
        viewGroup: ViewGroup,
        spectrumLen: Int,
        notifyIntervalMS: Int,
    ): Int?

    /**
     * 是否启用对播放文件的音频轨道频谱计算。
     *
     * @param enable true：启用；false：不启用。
     */
    fun enableAudioPlaySpectrum(viewGroup: ViewGroup, enable: Boolean): Int?

    /**
     * 设置播放器的自定义数据
     */
    fun setUserData(key: String, value: Any)

    /**
     * 设置播放器统计信息
     */
    fun setATHPlayerPlayerStatistics(
        playerUuid: Int,
        info: PlayerStatisticsInfo,
        uid: String,
        isSupportQuic: Boolean,
    )

    /**
     * 设置场景 ID。
     */
    fun setSceneId(sceneId: Long)

    /**
     * 是否开启H264硬件解码。
     */
    fun isH264HwDecodeEnabled(): Boolean

    /**
     * 是否开启H265硬件解码。
     */
    fun isH265HwDecodeEnabled(): Boolean

    /**
     * 获取播放器视图。
     * @param renderMode 视频显示模式。
     */
    fun getPlayerView(renderMode: Int): View
}
