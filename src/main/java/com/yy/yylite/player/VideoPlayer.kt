/*
 * Wraps a VodPlayer behind IVideoPlayer, turning its numeric state, info, error, position and loop
 * callbacks into LiveData for observers: play state, loop count, and play, cache and total times.
 * Callers drive it through startPlay, pause, resume, seekTo, stop and release. The flags playing,
 * paused and pendingPause are shared between those calls and the state listener, so a pause asked
 * for during preparation is applied once the player reports ready. A global mute LiveData is
 * observed from construction until release. App audio is closed when playback starts and reopened
 * when it stops.
 */
package com.yy.yylite.player

import android.view.TextureView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.yy.appbase.livedata.OnlyForChangeLiveData
import com.yy.appbase.video.DisplayMode
import com.yy.appbase.video.PlayInfo
import com.yy.appbase.video.VideoPlayState
import com.yy.appbase.video.api.IVideoPlayer
import com.yy.appbase.video.convertDpi2DisplayMode
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.KLog
import com.yy.gslbsdk.DnsService
import com.yy.mobile.sdkwrapper.flowmanagement.api.audio.AudioManager
import com.yy.mobile.sdkwrapper.sdkinitialize.SdkInitializer
import com.yy.router.RouterServiceManager
import com.yy.transvod.player.OnPlayerCachePositionUpdateListener
import com.yy.transvod.player.OnPlayerErrorListener
import com.yy.transvod.player.OnPlayerFirstVideoFrameShowListener
import com.yy.transvod.player.OnPlayerInfoListener
import com.yy.transvod.player.OnPlayerLoadingUpdateListener
import com.yy.transvod.player.OnPlayerNetRequestStatusListener
import com.yy.transvod.player.OnPlayerPlayCompletionListener
import com.yy.transvod.player.OnPlayerPlayPositionUpdateListener
import com.yy.transvod.player.OnPlayerStateUpdateListener
import com.yy.transvod.player.OnPlayerStatisticsListener
import com.yy.transvod.player.PlayerOptions
import com.yy.transvod.player.VodPlayer
import com.yy.transvod.preference.DnsHostInfo
import com.yy.transvod.preference.OnDnsHostResolveCallback
import com.yy.transvod.preference.Preference
import com.yy.yylite.player.statics.EagleEyesStatHelper
import com.yy.yylite.player.statics.PlayerStats
import com.yy.yylite.player.utils.TransvodLogForwarder
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

private const val TAG = "VideoPlayer"

class VideoPlayer : IVideoPlayer {
    /**
     * Set by setOnFirstFrameShowCallback and invoked on every first-frame event, so it can fire
     * once per startPlay.
     */
    private var firstFrameCallback: (() -> Unit)? = null
    /**
     * True only after a successful pause(); cleared by resume, startPlay and stop, and also
     * checked by the PLAYING state to re-apply a pause.
     */
    private var paused = false
    private var playing = false
    /**
     * Records a pause requested while PREPARING; the READY state consumes it and then calls
     * pause().
     */
    private var pendingPause = false
    /**
     * Last mute value applied to the player, so applyMute can skip repeated values.
     */
    private var muted = false
    private var playOneTimes = false
    private var displayMode = DisplayMode.SCALE
    private var playInfo: PlayInfo? = null

    private val firstFrameListener = object : OnPlayerFirstVideoFrameShowListener {
        override fun onPlayerFirstVideoFrameShow(vodPlayer: VodPlayer?, width: Int, height: Int, rotateDegrees: Int,) {
            KLog.i(TAG) { "FirstVideoFrameShow mCurrentPlayInfo: $playInfo" }
            playing = true
            firstFrameCallback?.invoke()
        }
    }

    private val playCompletionListener = object : OnPlayerPlayCompletionListener {
        override fun onPlayerPlayCompletion(player: VodPlayer?) {
            KLog.i(TAG) { "onPlayerPlayCompletion mCurrentPlayInfo: $playInfo" }
            // The last loop has ended: nothing plays any more (the player reports no state here).
            playing = false
        }

        override fun onPlayerPlayCompletionOneLoop(player: VodPlayer?) {
            KLog.i(TAG) { "onPlayerPlayCompletionOneLoop mCurrentPlayInfo: $playInfo" }
            // Each finished loop publishes COMPLETE and increments the counter that startPlay
            // resets to 0, e.g. after three loops the value is 3.
            val value = mLoopTimesLiveData.value
            playStateLiveData.value = VideoPlayState.COMPLETE
            mLoopTimesLiveData.value = (value ?: 0) + 1
        }
    }


    private val loadingListener = OnPlayerLoadingUpdateListener { _, progress ->
        KLog.d(TAG) { "OnPlayerStatistics progress: $progress" }
    }


    private val netStatusListener =
        OnPlayerNetRequestStatusListener { _, status, info ->
            KLog.i(TAG) { "OnPlayerNetRequestStatus status:$status,info:$info" }
        }

    private val statisticsListener = OnPlayerStatisticsListener { _, type, statistic ->
        KLog.d(TAG) { "OnPlayerStatistics type=$type, statistic: $statistic" }
        // The third argument is true unless the published state is STOPPED.
        EagleEyesStatHelper.reportPlayStat(statistic,
            0,
            playStateView.value != VideoPlayState.STOPPED)
        val playerStats = PlayerStats.fromQuery(statistic)
        EagleEyesStatHelper.reportVodMetrics(playerStats)
    }


    private val cachePositionListener: OnPlayerCachePositionUpdateListener =
        object : OnPlayerCachePositionUpdateListener {
            override fun onPlayerCachePositionUpdate(vodPlayer: VodPlayer?, position: Long,) {
                KLog.i(TAG) { "onPositionUpdate position:$position" }
                mCacheTimeLiveData.value = position
            }

            override fun onPlayerCacheWriteToDiskCompleted(vodPlayer: VodPlayer?, path: String?) {}
        }

    // 播放信息更新
    private val infoListener = object : OnPlayerInfoListener {

        override fun onPlayerInfo(vodPlayer: VodPlayer?, what: Int, extra: Long) {
            // Only code 3 changes observable data, feeding the total time; the other codes are
            // only logged.
            when (what) {
                1 -> KLog.i(TAG) { "caton times: $extra" }
                3 -> {
                    KLog.i(TAG) { "resource duration: $extra" }
                    mTotalTimeLiveData.value = extra
                }
                0 -> KLog.i(TAG) { "download speed: $extra" }
                2 -> KLog.i(TAG) { "total size: $extra" }
            }
        }

        override fun onPlayerVideoSizeUpdate(vodPlayer: VodPlayer?, witdh: Int, height: Int) {}
    }

    private val playPositionListener = OnPlayerPlayPositionUpdateListener { player, position ->
        mPlayTimeLiveData.value = position
    }

    private val errorListener: OnPlayerErrorListener = object : OnPlayerErrorListener {
        override fun onPlayerError(vodPlayer: VodPlayer?, url: String?, what: Int, extra: Int,) {
            KLog.e(TAG) {
                "onPlayerError player=$vodPlayer,url:$url, what:$what, extra:$extra"
            }
            // On this code the caches are cleared on a background coroutine, and any exception
            // from clearing is only logged.
            if (what == 2001) {
                GlobalScope.launch {
                    try {
                        CacheDirManager().clearAllCaches()
                    } catch (e: Exception) {
                        KLog.e(TAG, e) { "[cleanupAllCaches] error" }
                    }

                }
            }
            // Codes 4000 and 4001 leave the published state as it is; every other code publishes
            // ERROR.
            when (what) {
                4000, 4001 -> { // play state is kept for these codes
                }
                else -> playStateLiveData.value = VideoPlayState.ERROR
            }

        }
    }

    /**
     * Forwards each mute value to applyMute, which ignores a value equal to the current one.
     */
    private val muteObserver = Observer<Boolean> {
        if (it) {
            applyMute(true)
        } else {
            applyMute(false)
        }
    }

    private val stateListener: OnPlayerStateUpdateListener =
        object : OnPlayerStateUpdateListener {
            override fun onPlayerStateUpdate(vodPlayer: VodPlayer?, newState: Int, reason: Int,) {
                KLog.i(TAG) { "onPlayerStateUpdate newState:$newState,reason:$reason" }
                // Maps the player's numeric states to VideoPlayState; unknown states are ignored.
                when (newState) {
                    2 -> {
                        playStateLiveData.value = VideoPlayState.READY
                        // pause() goes through here because the state is now READY rather than
                        // PREPARING, the state in which pause() would only defer again.
                        if (isPendingPause()) {
                            setPendingPause(false)
                            pause()
                        }
                    }
                    3 -> {
                        playStateLiveData.value = VideoPlayState.BUFFERING
                    }
                    4 -> {
                        // paused must be cleared first because pause() returns at once while it is
                        // true. If the pause succeeds, paused is true again and PLAYING is not
                        // published. If it throws, paused stays false and the code falls through
                        // to PLAYING.
                        if (paused) {
                            paused = false
                            pause()
                            if (paused) return
                        }
                        playing = true
                        playStateLiveData.value = VideoPlayState.PLAYING
                    }
                    5 -> {
                        playStateLiveData.value = VideoPlayState.PAUSED
                    }
                    6 -> {
                        playStateLiveData.value = VideoPlayState.ENDED
                        playing = false
                        resetPlaybackTimes()
                    }
                    7 -> {
                        KLog.e(TAG) { "cannot start play after release" }
                        playStateLiveData.value = VideoPlayState.ERROR
                    }
                    else -> {
                    }
                }
            }
        }


    /**
     * Although lazy, this is created during construction because textureView below reads
     * playerView. bindListeners uses the listener fields declared above, so those must stay above
     * textureView or they would still be null when bound.
     */
    private val mPlayer: VodPlayer by lazy {
        VodPlayer(RuntimeContext.sApplicationContext, mPlayerOption)
            .also { bindListeners(it) }
    }
    private val playStateLiveData = OnlyForChangeLiveData<VideoPlayState>()
    /**
     * Read-only view of the play state, which is exposed through mPlayStateLiveData.
     */
    private val playStateView: LiveData<VideoPlayState> = playStateLiveData
    override val mLoopTimesLiveData = MutableLiveData<Int>()
    private val textureView: TextureView = mPlayer.playerView as TextureView


    override val mCacheTimeLiveData = MutableLiveData<Long>()
    override val mPlayTimeLiveData = MutableLiveData<Long>()
    override val mTotalTimeLiveData = MutableLiveData<Long>()

    override val mPlayStateLiveData: LiveData<VideoPlayState>
        get() = playStateView
    override val mTextureView: TextureView
        get() = textureView
    override var mDisplayMode: DisplayMode
        get() = displayMode
        set(value) {
            // CROP is sent to the player as 2 and every other mode as 1, and the player is told
            // before the field is updated.
            val mode = if (value == DisplayMode.CROP) 2 else 1
            mPlayer.setDisplayMode(mode)
            displayMode = value
        }
    override var mIsPlayOneTimes: Boolean
        get() = playOneTimes
        set(value) {
            // Playing once sets the loop count to 0, and any other value sets it to -1.
            mPlayer.setNumberOfLoops(if (value) 0 else -1)
            playOneTimes = value
        }

    companion object {

        /**
         * Computed once per process and shared by every instance through mPlayerOption.
         */
        val mCacheDir: String by lazy {
            CacheDirManager().switchCacheDir()
        }


        private val mPlayerOption: PlayerOptions by lazy {
            // DNS and log callbacks are registered before the first VodPlayer is created
            initDnsAndLog()
            PlayerOptions().apply {
                KLog.i(TAG) { "mCacheDir:$mCacheDir" }
                cacheDirectory = mCacheDir
                avcCodec = 1
                hevcCodec = 1
                audioCodec = 0
                videoSeekMode = 1
            }
        }

        private fun initDnsAndLog() {
            // Reuses an existing DnsService instance if there is one, otherwise creates one.
            val dnsService = if (DnsService.getInstance() != null) {
                KLog.i(TAG) { "dnsService: get existed obj" }
                DnsService.getInstance()
            } else {
                KLog.i(TAG) { "dnsService: create new obj" }
                DnsService.create(RuntimeContext.sApplicationContext, "YYLITE", null, null)
            }

            Preference.setDnsHostResolveCallback(object : OnDnsHostResolveCallback {
                // Resolves through the DnsService captured above; success is true only when
                // errorCode is 0, and errMsg is filled in either way.
                override fun onDnsHostResolve(host: String?): DnsHostInfo {
                    val result = dnsService.resolveHost(host)
                    val dnsHostInfo = DnsHostInfo()
                    dnsHostInfo.ipsV4 = result.ipsV4
                    dnsHostInfo.success = result.errorCode == 0
                    dnsHostInfo.errMsg = "VideoPlayer dns host error"
                    return dnsHostInfo
                }
            })
            Preference.setLogCallback(TransvodLogForwarder())
        }
    }

    init {
        // observeForever keeps this instance registered until release removes the observer.
        updateMuteObserver(true)
    }

    private fun updateMuteObserver(isOpen: Boolean) {
        if (isOpen) {
            KLog.i(TAG) { "observer VoicePlaying " }
            RouterServiceManager.videoService.isVideoMuteLiveData().observeForever(
                muteObserver)
        } else {
            KLog.i(TAG) { "remove VoicePlaying observer" }
            RouterServiceManager.videoService.isVideoMuteLiveData().removeObserver(muteObserver)
        }
    }

    override fun isPlaying(): Boolean = playing

    override fun isPausing(): Boolean = paused

    override fun startPlay(playInfo: PlayInfo): IVideoPlayer.PlayResult {
        KLog.i(TAG) { "startPlay playInfo:$playInfo" }
        // Times are reset only when the URL changes, so restarting the same URL keeps the last
        // values until the player updates them.
        if (this.playInfo?.videoUrl != playInfo.videoUrl) {
            resetPlaybackTimes()
        }
        paused = false
        pendingPause = false
        // A fresh start clears the pause flags and the loop count before the data source is set.
        mLoopTimesLiveData.value = 0
        this.playInfo = playInfo
        applyDisplayMode()
        EagleEyesStatHelper.rememberPlayerData(playInfo.videoUrl,
            playInfo.pid,
            playInfo.biz ?: "detail")
        try {
            // A playing video is stopped first, which publishes STOPPED and reopens app audio
            // before syncAudio(false) below closes it again.
            if (isPlaying()) {
                stop()
            }
            // A failure here publishes ERROR and returns NO_NETWORK without starting the player.
            val dataSource = playInfo.videoUrl.convertToDataSource()
            mPlayer.setDataSource(dataSource)
        } catch (ex: Exception) {
            KLog.e(TAG, ex) { "video url is invalid" }
            playStateLiveData.value = VideoPlayState.ERROR
            return IVideoPlayer.PlayResult.NO_NETWORK
        }
        playing = false
        playStateLiveData.value = VideoPlayState.PREPARING
        syncAudio(false)
        // A start failure is only logged, so SUCCESS is still returned with the state left at
        // PREPARING.
        try {
            mPlayer.start()
        } catch (t: Exception) {
            KLog.e(TAG, t) { "player start error" }
        }
        return IVideoPlayer.PlayResult.SUCCESS
    }

    private fun resetPlaybackTimes() {
        KLog.i(TAG) { "onDataReset" }
        mPlayTimeLiveData.value = 0
        mTotalTimeLiveData.value = 0
        mCacheTimeLiveData.value = 0
    }

    private fun applyDisplayMode() {
        playInfo?.run {
            // A null dpi falls back to SCALE, and assigning mDisplayMode pushes the mode to the
            // player.
            mDisplayMode = (playInfo?.dpi?.let { it.convertDpi2DisplayMode() }) ?: DisplayMode.SCALE
        }
    }

    override fun setOnFirstFrameShowCallback(callback: () -> Unit) {
        firstFrameCallback = callback
    }

    override fun stop() {
        KLog.i(TAG) { "stop mCurrentPlayInfo: $playInfo" }
        // Stopping twice, or stopping after ENDED, does not touch the player; after ENDED only app
        // audio is reopened. If mPlayer.stop throws, the flags and state stay unchanged.
        if (playStateLiveData.value != VideoPlayState.ENDED && playStateLiveData.value != VideoPlayState.STOPPED) {
            try {
                mPlayer.stop()
                paused = false
                playing = false
                playStateLiveData.value = VideoPlayState.STOPPED
                resetPlaybackTimes()
                syncAudio(true)
            } catch (t: Exception) {
                KLog.e(TAG, t) { "player stop error" }
            }
        } else if (playStateLiveData.value == VideoPlayState.ENDED) {
            syncAudio(true)
        }
    }

    fun setPendingPause(pause: Boolean) {
        pendingPause = pause
    }

    fun isPendingPause() = pendingPause

    override fun pause() {
        KLog.i(TAG) { "pause isPaused:$paused mCurrentPlayInfo: $playInfo" }
        // Ignored until startPlay has supplied a PlayInfo, and once the play has ended (COMPLETE
        // after its last loop): an ended video is played again, not resumed.
        if (paused || playInfo == null || (!playing && playStateView.value == VideoPlayState.COMPLETE)) return
        // A pause during preparation is only recorded; the READY state applies it later.
        if (playStateView.value == VideoPlayState.PREPARING) {
            pendingPause = true
            return
        }

        try {
            mPlayer.pause()
            // Flags and state change only when the player call did not throw.
            paused = true
            playing = false
            playStateLiveData.value = VideoPlayState.PAUSED
        } catch (e: Exception) {
            KLog.e(TAG, e) { "player pause error" }
        }
    }

    override fun resume() {
        KLog.i(TAG) { "resume isPaused:$paused, mCurrentPlayInfo: $playInfo" }
        // Does nothing unless a pause succeeded; the published state becomes RESUME, and paused is
        // cleared only if the player call did not throw.
        if (paused) {
            try {
                mPlayer.resume()
                playStateLiveData.value = VideoPlayState.RESUME
                paused = false
            } catch (t: Exception) {
                KLog.e(TAG, t) { "player resume error" }
            }
        }
    }

    override fun seekTo(timeMillis: Long) {
        KLog.d(TAG) { "seekTo mCurrentPlayInfo: $playInfo" }
        try {
            mPlayer.seekTo(timeMillis)
        } catch (e: Exception) {
            KLog.e(TAG, e) { "seek exception" }
        }
    }

    override fun release() {
        KLog.i(TAG) { "release" }
        // The mute observer is removed first so no volume change reaches the player while stop and
        // release run.
        updateMuteObserver(false)
        stop()
        mPlayer.release()

    }

    private fun applyMute(isMute: Boolean, forceSet: Boolean = false) {
        KLog.i(TAG) { "setMute: isMute=$isMute , forceSet=$forceSet" }
        // forceSet skips the equality check; every call in this class uses the default false.
        // Volume 0 mutes and 1000 unmutes.
        if (!forceSet && this.muted == isMute) {
            KLog.i(TAG) { "setMute not change return " }
            return
        }

        this.muted = isMute
        if (muted) {
            mPlayer.setVolume(0)
        } else {
            mPlayer.setVolume(1000)
        }
    }

    private fun syncAudio(mute: Boolean) {
        // Does nothing until the SDK is initialized. Note the inversion: true reopens app audio
        // (after playback stops), false closes it (before playback starts).
        if (SdkInitializer.isInitialized()) {
            KLog.i(TAG) { "setYlkMute=$mute" }
            if (mute) {
                AudioManager.getInstance().openAudio()
            } else {
                AudioManager.getInstance().closeAudio()
            }
        }
    }

    /**
     * Called once, when the lazy mPlayer is created, so each listener is bound to a single
     * VodPlayer.
     */
    private fun bindListeners(vodPlayer: VodPlayer) {
        KLog.d(TAG) { "init" }
        vodPlayer.setOnPlayerStatisticsListener(statisticsListener)
        vodPlayer.setOnPlayerFirstVideoFrameShowListener(firstFrameListener)
        vodPlayer.setOnPlayerLoadingUpdateListener(loadingListener)
        vodPlayer.setOnPlayerPlayPositionUpdateListener(playPositionListener)
        vodPlayer.setOnPlayerCachePositionUpdateListener(cachePositionListener)
        vodPlayer.setOnPlayerInfoListener(infoListener)
        vodPlayer.setOnPlayerPlayCompletionListener(playCompletionListener)
        vodPlayer.setOnPlayerErrorListener(errorListener)
        vodPlayer.setOnPlayerStateUpdateListener(stateListener)
        vodPlayer.setOnPlayerNetRequestStatusListener(netStatusListener)
    }
}
