/*
 * Adapts a nullable VodPlayer to IAthLiveMediaPlayer. Playback, audio and video toggles, volume,
 * display mode and decoder queries go straight to the player. Container, render mode, statistics,
 * callback, scene id and leave go to an optional VodPlayerEventHandler, and do nothing until
 * setEventHandler has been called. Most player calls are null-safe, so a null player turns them
 * into no-ops, -1 or false. Screenshots run on the caller's executor or on a lazily created single
 * thread, and releasePlayer shuts that thread down last.
 */
package tv.athena.live.player.vodplayer

import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup

import com.yy.transvod.player.DataSource
import com.yy.transvod.player.VodPlayer

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

import tv.athena.live.player.IAthLiveMediaPlayer
import tv.athena.live.player.PlayerCallback
import tv.athena.live.player.ScreenShotCallback
import tv.athena.live.player.model.PlayerStatisticsInfo
import tv.athena.live.player.vodplayer.utils.PlayerLog

/**
 * VodPlayerProxy
 * VOD播放器适配代理
 */
class VodPlayerProxy(private val player: VodPlayer?) : IAthLiveMediaPlayer {

    companion object {
        private const val TAG = "VodPlayerProxy"
    }

    private var eventHandler: VodPlayerEventHandler? = null
    /**
     * Created on first access, so the shutdown in releasePlayer creates it if no screenshot ever
     * used it.
     */
    private val screenShotExecutor: ExecutorService by lazy {
        Executors.newSingleThreadExecutor(NamedThreadFactory("mScreenShotExecutor"))
    }

    fun setEventHandler(handler: VodPlayerEventHandler) {
        eventHandler = handler
    }

    override fun getPlayerView(renderMode: Int): View {
        // The cast is not null-safe: a null player or a view that is not a SurfaceView throws here
        // instead of returning null.
        return player?.playerView as SurfaceView
    }

    override fun setContainer(viewGroup: ViewGroup, channel: IAthLiveMediaPlayer?) {
        eventHandler?.setContainer(viewGroup)
        // Render mode 2 is set after every container change, and the channel argument is not used.
        eventHandler?.setRenderMode(2)
        PlayerLog.info(TAG, "setContainer " + viewGroup)
    }

    override fun setATHPlayerPlayerStatistics(
        configFlag: Int,
        playerStatisticsInfo: PlayerStatisticsInfo,
        url: String,
        add: Boolean
    ) {
        eventHandler?.setPlayerStatistics(configFlag, playerStatisticsInfo, url, add)
    }

    override fun setCallback(callback: PlayerCallback?) {
        eventHandler?.setCallback(callback)
    }

    override fun startPlayStream(): Int {
        // Returns -1 when there is no player, otherwise whatever code the player's start returns.
        return player?.start() ?: -1
    }

    override fun stopPlayStream() {
        player?.stop()
    }

    override fun enableVideo(enable: Boolean) {
        if (enable) {
            player?.resumePlayWithVideo()
        } else {
            player?.pausePlayWithVideo()
        }
    }

    override fun enableAudio(enable: Boolean) {
        if (enable) {
            player?.resumePlayWithAudio()
        } else {
            player?.pausePlayWithAudio()
        }
    }

    override fun pausePlayStream() {
        player?.pause()
    }

    override fun resumePlayStream() {
        player?.resume()
    }

    override fun setDataSource(url: String) {
        // Same as calling the two-argument overload with QUIC off.
        setDataSource(url, false)
    }

    override fun setDataSource(url: String, isSupportQuic: Boolean) {
        // Only the second DataSource argument depends on the flag, 100 with QUIC and 0 without;
        // the remaining arguments are fixed.
        player?.setDataSource(
            DataSource(
                url,
                if (isSupportQuic) 100 else 0,
                2,
                2, true
            )
        )
        PlayerLog.info(TAG, "setDataSource [url : $url],[isSupportQuic : $isSupportQuic]")
    }

    override fun setAudioStreamsVolume(volume: Int) {
        player?.setVolume(volume)
    }

    override fun enableAudioDataIndication(viewGroup: ViewGroup, enablePlay: Boolean): Int? {
        return 0
    }

    override fun enableAudioPlaySpectrum(viewGroup: ViewGroup, enable: Boolean): Int? {
        return 0
    }

    override fun enableRenderPcmDataCallBack(
        viewGroup: ViewGroup,
        enable: Boolean,
        sampleRate: Int,
        channel: Int
    ): Int? {
        return 0
    }

    override fun setAudioPlaySpectrumInfo(
        viewGroup: ViewGroup,
        spectrumLen: Int,
        notifyIntervalMS: Int
    ): Int? {
        return 0
    }

    override fun setAudioVolumeIndication(
        viewGroup: ViewGroup,
        interval: Int,
        moreThanThd: Int,
        lessThanThd: Int,
        smooth: Int
    ): Int? {
        return 0
    }

    override fun setZOrderMediaOverlay(isMediaOverlay: Boolean) {
        TODO("Not yet implemented")
    }

    override fun setZOrderTop(isZOrderTop: Boolean) {
        TODO("Not yet implemented")
    }

    override fun isH264HwDecodeEnabled(): Boolean {
        return player?.isH264HwDecodeEnabled ?: false
    }

    override fun isH265HwDecodeEnabled(): Boolean {
        return player?.isH265HwDecodeEnabled ?: false
    }

    override fun setScale(displayMode: Int) {
        player?.setDisplayMode(displayMode)
    }

    /**
     * The handler is released before the player stops. Stop and release are caught separately so a
     * throw in stop still lets release run. Executor shutdown lets queued screenshots finish but
     * accepts no new ones.
     */
    override fun releasePlayer() {
        PlayerLog.info(TAG, "releasePlayer start ---------------------")
        eventHandler?.release()
        try {
            stopPlayStream()
        } catch (e: Exception) {
            PlayerLog.error(TAG, "releasePlayer")
        }
        try {
            player?.release()
        } catch (e: Exception) {
            PlayerLog.error(TAG, "releasePlayer")
        }
        screenShotExecutor.shutdown()
    }

    override fun leave() {
        eventHandler?.leave()
    }

    override fun setSceneId(sceneId: Long) {
        eventHandler?.setSceneId(sceneId)
    }

    override fun enableMediaExtraInfoCallBack(enableMediaExtraInfoCallBack: Boolean): Int {
        // Always reports 0, whatever the player does with the flag.
        player?.setVideoExtrasInfoEnable(enableMediaExtraInfoCallBack)
        return 0
    }

    override fun screenShot(callback: ScreenShotCallback?, executor: Executor?) {
        // A null executor falls back to the internal single thread. With a null callback the
        // bitmap is taken but dropped.
        if (executor == null) {
            player?.screenShot(screenShotExecutor) { bitmap -> callback?.onScreenShot(bitmap) }
        } else {
            player?.screenShot(executor) { bitmap -> callback?.onScreenShot(bitmap) }
        }
    }

    override fun setParameters(params: String) {}

    override fun setUserData(key: String, value: Any) {}

    /**
     * Builds threads named prefix-thread-N, with N starting at 1, for example
     * mScreenShotExecutor-thread-1.
     */
    class NamedThreadFactory(namePrefix: String) : ThreadFactory {
        private val namePrefix = namePrefix
        /**
         * Atomic, so threads created concurrently still get distinct numbers.
         */
        private val threadCounter = AtomicInteger(1)

        override fun newThread(r: Runnable): Thread {
            return Thread(
                r,
                namePrefix + "-thread-" + threadCounter.getAndIncrement()
            ).also {
                // A new Thread inherits daemon status and priority from the thread that creates
                // it, so both are reset to fixed values here.
                if (it.isDaemon) {
                    it.isDaemon = false
                }
                if (it.priority != Thread.NORM_PRIORITY) {
                    it.priority = Thread.NORM_PRIORITY
                }
            }
        }

    }
}
