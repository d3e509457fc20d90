/*
 * Plays a live stream from a CDN. It takes a StreamInfo, finds a line URL for it and hands that
 * URL to a player made by the player engine. A URL comes from one of three places: a line cached
 * on the StreamInfo, an async fetch through StreamLineRepo, or callbacks from StageChangeManager
 * and StreamLineRepo, which all end in innerStartPlay. The playState field decides which startPlay
 * changes restart playback, and whether enable calls reach the player at once or wait for the
 * first video frame. Callbacks for replaced streams are dropped by comparing against
 * StreamLineRepo.playStreamKey and the last URL started. Failures become PlayerMessage posts, and
 * a periodic heartbeat reports the current line and rate while a session runs.
 */
package tv.athena.live.streamaudience.audience.play.cdn

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.SurfaceView
import android.view.View
import java.util.Locale
import java.util.UUID
import java.util.concurrent.Executor
import tv.athena.core.axis.AxisFacade
import tv.athena.live.player.IAthLiveMediaPlayer
import tv.athena.live.player.IAthLivePlayerEngine
import tv.athena.live.player.PlayerScreenShotCallback
import tv.athena.live.player.model.PlayerStatisticsInfo
import tv.athena.live.streamaudience.audience.operation.GearLineQueryOperation
import tv.athena.live.streamaudience.audience.operation.PlayInfoHeartBeatOperation
import tv.athena.live.streamaudience.audience.play.MediaPlayer
import tv.athena.live.streamaudience.audience.play.VideoGearCallback
import tv.athena.live.streamaudience.audience.play.screenshot.ScreenShotCallback
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerInfos
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessage
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageCenter.INSTANCE as PlayerMessageCenter
import tv.athena.live.streamaudience.audience.streamline.LineStage
import tv.athena.live.streamaudience.audience.streamline.CdnPlayFailEvent
import tv.athena.live.streamaudience.audience.streamline.StreamLineRepo
import tv.athena.live.streamaudience.config.PlayerConfigManager.INSTANCE as PlayerConfigManager
import tv.athena.live.streamaudience.model.LiveInfo
import tv.athena.live.streamaudience.model.StreamInfo
import tv.athena.live.streamaudience.model.StreamLineInfo
import tv.athena.live.streamaudience.model.StreamLineInfo.CdnLine
import tv.athena.live.streamaudience.model.VideoGearInfo
import tv.athena.live.streamaudience.model.VideoScale
import tv.athena.live.streambase.Env
import tv.athena.live.streambase.YLKLive
import tv.athena.live.streambase.report.CdnPlayerReportUtil
import tv.athena.live.streambase.report.PlayerEvent
import tv.athena.live.streambase.log.StreamLog as Logger
import tv.athena.live.streambase.config.system.SystemConfigManager.INSTANCE as SystemConfigManager
import tv.athena.live.streambase.device.NetworkUtil
import tv.athena.live.streambase.protocol.nano.StreamProto
import tv.athena.live.streambase.services.ProtoLaunchCallback
import tv.athena.live.streambase.services.Service
import tv.athena.live.streambase.services.option.TimeoutOption
import tv.athena.live.streambase.trigger.IntervalPolicy
import tv.athena.live.streambase.trigger.PeriodicJob
import tv.athena.live.streambase.trigger.TimerScheduler

/**
 * Acts as the MediaPlayer and listens to both the stage manager and StreamLineRepo.
 * playInfoController supplies the gear index and live infos, and receives the gear info and line
 * number of each line that starts.
 */
class CdnMediaPlayerImpl(
    private val playInfoController: VideoGearCallback
) : StageChangeManager.StageChangeListener, MediaPlayer, StreamLineRepo.LineStageChangeListener {

    companion object {
        private const val TAG = "all==pl==cdn==CdnMediaPlayerImpl"
        /**
         * Delay in milliseconds, 9000 = 9 s, before a delayed stop (stopPlay(true)) becomes a full
         * stop.
         */
        private const val stopDelayMs: Long = 9000
    }

    private var playerEngine: IAthLivePlayerEngine? = null
    private var stageChangeManager: StageChangeManager? = null

    /**
     * INIT is idle. PLAY is set when a URL is handed to the player, and PLAYING on the first video
     * callback. STOP_WITH_DELAY_AUDIO means a delayed full stop is pending.
     */
    private var playState = PlayState.INIT
    /**
     * Wanted track states. They reach the player at once only in PLAYING; otherwise onVideoPlay
     * applies them when playback begins.
     */
    private var videoEnabled = true
    private var audioEnabled = true

    /**
     * Runs only the heartbeat job. destroy and stopSendHeartBeat stop the whole scheduler.
     */
    private val scheduler = TimerScheduler(IntervalPolicy(TAG))
    /**
     * Makes sendHeartBeat and stopSendHeartBeat idempotent: a second start or stop in a row
     * returns early without posting another message.
     */
    private var heartbeatStarted: Boolean = false
    private var heartbeatJob: PeriodicJob? = null

    /**
     * Carries the delayed-stop runnable. clearDelayedAudio removes every pending callback on it,
     * so anything else posted here would be cancelled too.
     */
    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Keys this player in the engine; the same value is passed to createPlayer in init and
     * destroyPlayer in destroy.
     */
    private val uuid = generateUuid()
    private var mediaPlayer: IAthLiveMediaPlayer? = null

    private var playingStreamInfo: StreamInfo? = null
    /**
     * URL, after scheme rewrite and uid suffix, plus streamKey of the last stream started;
     * onPlayerError uses it to drop errors for older URLs.
     */
    private var playingUrlAndStreamKey: PlayingUrlAndStreamKey? = null
    /**
     * Snapshot read by each heartbeat. innerStartPlay replaces it for every line, keeping only the
     * previous rate.
     */
    private var curPlayInfo: CurPlayInfo? = null

    /**
     * Id returned by startPlayStream and used in report events; -1 when there is no player or
     * after destroy.
     */
    private var streamId = -1

    /**
     * Null when no player exists, for example after destroy.
     */
    override fun getVideoView(): View? = mediaPlayer?.getPlayerView(2)

    /**
     * Receives player events through the CdnEventForwarder set in init.
     */
    private val eventListener = object : CdnEventListener {
        override fun onPlayerError(player: IAthLiveMediaPlayer?, what: Int, extra: Int, url: String?) {
            // An error whose URL is not the last URL started belongs to an earlier stream, e.g. a
            // late error for URL A after a switch to URL B, and is ignored.
            val errorUrl: String? = playingUrlAndStreamKey?.url
            if (errorUrl != url) {
                Logger.info(
                    TAG,
                    "onPlayerError: ignore callback url:$url, new url:$errorUrl"
                )
                return
            }
            // Second guard: if StreamLineRepo has moved to another stream key since this URL
            // started, a newer request is in flight and the error is ignored.
            val oldStreamKey: String? = playingUrlAndStreamKey?.streamKey
            val newStreamKey = StreamLineRepo.playStreamKey
            if (oldStreamKey != newStreamKey) {
                Logger.info(
                    TAG,
                    "onPlayerError: ignore callback streamKey:$oldStreamKey, new streamKey:$newStreamKey"
                )
                return
            }
            // Stored so the following heartbeats report it; innerStartPlay resets it to 0 for the
            // next line.
            curPlayInfo?.errorCode = what

            // The player's own error code becomes the payload of the fail message.
            postPlayFailMessage(what)
            CdnPlayerReportUtil.handleCdnPlayerFunction(PlayerEvent.CallPlayerOnErrorEvent(streamId, what.toString()))
        }

        override fun onPlayBitRateBps(player: IAthLiveMediaPlayer?, bitRate: Int) {
            // Bits per second to kilobits per second by integer division, e.g. 2,500,000 becomes
            // 2500.
            curPlayInfo?.rate = bitRate / 1000
        }

        // The first frame moves to PLAYING and re-applies track flags changed while not PLAYING,
        // since the enable calls skip the player then. The else-if chain applies one change at
        // most: both off pauses the stream; otherwise video off, then audio off, are applied only
        // if the stream has that track.
        override fun onVideoPlay(player: IAthLiveMediaPlayer?, width: Int, height: Int, refreshRate: Int) {
            setPlayState(PlayState.PLAYING)
            if (!videoEnabled && !audioEnabled) {
                Logger.info(TAG, "init: onVideoPlay, setVideoAudioEnabled false")
                mediaPlayer?.pausePlayStream()
            } else if (!videoEnabled && playingStreamInfo?.video != null) {
                Logger.info(TAG, "init: onVideoPlay, setVideoEnabled false")
                mediaPlayer?.enableVideo(false)
            } else if (!audioEnabled && playingStreamInfo?.audio != null) {
                Logger.info(TAG, "init: onVideoPlay, setAudioEnabled false")
                mediaPlayer?.enableAudio(false)
            }
            CdnPlayerReportUtil.handleCdnPlayerFunction(PlayerEvent.CdnPlayerOnFirstVideo(streamId))
        }
    }

    /**
     * Gets the engine from AxisFacade and creates the player keyed by uuid; if either is missing,
     * every later player call becomes a no-op through the safe calls. destroy undoes the
     * registrations made here.
     */
    init {
        Logger.info(TAG, "init: hash:${this}")
        playerEngine = AxisFacade.getService(IAthLivePlayerEngine::class.java)
        mediaPlayer = playerEngine?.createPlayer(uuid)

        // set callback
        mediaPlayer?.setCallback(CdnEventForwarder(eventListener))
        // create stage change manager
        stageChangeManager = StageChangeManager()
        // The stage manager reports results back through the StageChangeListener methods below.
        stageChangeManager?.listener = this
        StreamLineRepo.setLineStageChangeListener(this)
    }

    /**
     * Decides by playState whether the new StreamInfo needs a new URL. In every path but the
     * offline quality-switch return, it ends by storing streamInfo as playingStreamInfo, even when
     * no reload happens.
     */
    override fun startPlay(streamInfo: StreamInfo, switchQuality: Boolean) {
        Logger.info(TAG, "startPlay: playState:$playState, switchQuality:$switchQuality")
        val oldStreamInfo = playingStreamInfo
        //网络状态不好的时候，首先判断网络状态
        if (switchQuality && !NetworkUtil.isNetworkAvailable(Env.instance().context)) {
            postSwitchFailMessage()
            return
        }
        when {
            // The first start always resolves a URL.
            playState == PlayState.INIT -> {
                setPlayState(PlayState.PLAY)
                playWithNewUrl(streamInfo, false)
            }
            // A quality switch always reloads. Otherwise the checks below compare old and new
            // tracks; their conditions exclude each other, so at most one reload happens, and
            // identical streams cause none.
            playState == PlayState.PLAY || playState == PlayState.PLAYING -> {
                if (switchQuality) {
                    playWithNewUrl(streamInfo, true)
                } else {
                    // Both have video but the video infos are not equal.
                    if (streamInfo.video != null && (oldStreamInfo?.video != null)
                        && streamInfo.video != oldStreamInfo.video
                    ) {
                        playWithNewUrl(streamInfo, false)
                    }
                    // Video was dropped and only audio remains.
                    if ((streamInfo.video == null) && (oldStreamInfo?.video != null) && (streamInfo.audio != null)) {
                        playWithNewUrl(streamInfo, false)
                    }
                    // Video appears where the old stream had none.
                    if (oldStreamInfo?.video == null && streamInfo.video != null) {
                        playWithNewUrl(streamInfo, false)
                    }
                    // Audio-only on both sides with different audio.
                    if (oldStreamInfo?.audio != null && streamInfo.audio != null && streamInfo.audio != oldStreamInfo.audio) {
                        if ((streamInfo.video == null) && (oldStreamInfo.video == null)) {
                            playWithNewUrl(streamInfo, false)
                        }
                    }
                    // Audio is added to an unchanged video stream.
                    if (oldStreamInfo?.audio == null && oldStreamInfo?.video != null && streamInfo.audio != null && streamInfo.video != null) {
                        if (streamInfo.video == oldStreamInfo.video) {
                            playWithNewUrl(streamInfo, false)
                        }
                    }
                }
            }
            // clearDelayedAudio fully stops the old stream and cancels the pending delayed stop
            // before the new start.
            playState == PlayState.STOP_WITH_DELAY_AUDIO -> {
                clearDelayedAudio()
                playWithNewUrl(streamInfo, false)
            }
        }

        // Called before playingStreamInfo is overwritten, so the log shows old → new keys.
        printStreamChange(streamInfo)
        playingStreamInfo = streamInfo
    }

    /**
     * With delayStopAudio, video is turned off now and the full stop runs stopDelayMs later unless
     * startPlay or clearDelayedAudio cancels it. Without it, the stream and the heartbeat stop at
     * once.
     */
    override fun stopPlay(delayStopAudio: Boolean) {
        Logger.info(TAG, "stopPlay: delayStopAudio=$delayStopAudio, playState=$playState")
        // Nothing is playing, so no stop and no report.
        if (playState == PlayState.INIT) {
            return
        }
        if (delayStopAudio) {
            if (playState == PlayState.STOP_WITH_DELAY_AUDIO) {
                // Only one delayed runnable is ever pending.
                return
            }
            setPlayState(PlayState.STOP_WITH_DELAY_AUDIO)
            // playState is already STOP_WITH_DELAY_AUDIO here, so enableVideo only records the
            // flag.
            enableVideo(false)
            mainHandler.postDelayed(object : Runnable {
                override fun run() {
                    Logger.info(TAG, "delay stop play stream.")
                    // After 9 s: state INIT, stream stopped, heartbeat stopped.
                    stopPlay(false)
                }
            }, stopDelayMs)
        } else {
            setPlayState(PlayState.INIT)
            mediaPlayer?.stopPlayStream()
            stopSendHeartBeat()
        }
        // Reported for both the delayed and the immediate path.
        CdnPlayerReportUtil.handleCdnPlayerFunction(PlayerEvent.CdnPlayerStopPlay(streamId))
    }

    /**
     * Records the wanted video state and applies it to the player only in PLAYING; in other states
     * onVideoPlay applies it later. Repeating the current value does nothing.
     */
    override fun enableVideo(enable: Boolean) {
        Logger.info(TAG, "setVideoEnable: ${videoEnabled} to ${enable}, playState:$playState")
        if (enable == videoEnabled) {
            return
        }
        if (playState == PlayState.PLAYING) {
            if (enable) {
                mediaPlayer?.enableVideo(true)
            } else {
                mediaPlayer?.enableVideo(false)
            }
        }
        videoEnabled = enable
    }

    /**
     * Same rules as enableVideo, for the audio track.
     */
    override fun enableAudio(enable: Boolean) {
        Logger.info(TAG, "setAudioEnable: ${audioEnabled} to ${enable}, playState:$playState")
        if (enable == audioEnabled) {
            return
        }
        if (playState == PlayState.PLAYING) {
            if (enable) {
                mediaPlayer?.enableAudio(true)
            } else {
                mediaPlayer?.enableAudio(false)
            }
        }
        audioEnabled = enable
    }

    /**
     * Uses pause and resume instead of per-track calls. It returns early only if both flags
     * already equal enabled; e.g. video on and audio off with enabled=false still pauses.
     */
    override fun setVideoAudioEnabled(enabled: Boolean) {
        Logger.info(
            TAG,
            "setVideoAudioEnabled: $enabled, videoEnable:$videoEnabled, audioEnable:$audioEnabled, playState:$playState"
        )
        if (videoEnabled == enabled && audioEnabled == enabled) {
            return
        }

        if (playState == PlayState.PLAYING) {
            if (enabled) {
                mediaPlayer?.resumePlayStream()
            } else {
                mediaPlayer?.pausePlayStream()
            }
        }

        videoEnabled = enabled
        audioEnabled = enabled
    }

    /**
     * Stops fully (a no-op in INIT) and then drops all pending handler callbacks, including any
     * delayed stop.
     */
    override fun clearDelayedAudio() {
        Logger.info(TAG, "clearDelayedAudio: ")
        stopPlay(false)
        mainHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Has effect only when the player view is a SurfaceView; any other view is just logged.
     */
    override fun setZOrderMediaOverlay2(isMediaOverlay: Boolean) {
        Logger.info(TAG, "setZOrderMediaOverlay: isMediaOverlay=[$isMediaOverlay]")
        val view = videoView
        if (view is SurfaceView) {
            (videoView as SurfaceView).setZOrderMediaOverlay(isMediaOverlay)
        } else {
            Logger.info(
                TAG,
                "setZOrderTop fail,videoView=$videoView,isSurfaceView=${videoView is SurfaceView}"
            )
        }
    }

    /**
     * Same SurfaceView rule as setZOrderMediaOverlay2.
     */
    override fun setZOrderTop(isZOrderTop: Boolean) {
        Logger.info(TAG, "setZOrderTop: isZOrderTop=[$isZOrderTop]")
        val view = videoView
        if (view is SurfaceView) {
            (videoView as SurfaceView).setZOrderOnTop(isZOrderTop)
        } else {
            Logger.info(
                TAG,
                "setZOrderTop fail,videoView=$videoView,isSurfaceView=${videoView is SurfaceView}"
            )
        }
    }

    /**
     * A null scale is ignored. The when covers every VideoScale value and maps it to the int the
     * player takes.
     */
    override fun setScale(scale: VideoScale?) {
        if (scale == null) return

        val scaleType = when (scale) {
            VideoScale.FillParent -> 0
            VideoScale.AspectFit -> 1
            VideoScale.ClipToBounds -> 2
        }

        Logger.info(TAG, "videoScale=" + scale)
        mediaPlayer?.setScale(scaleType)
    }

    /**
     * Always calls the callback exactly once. Without a player it gets null, on the executor if
     * one is given, else synchronously on the calling thread; with a player the same executor is
     * passed on.
     */
    override fun getVideoScreenShot(callback: ScreenShotCallback, executor: Executor?) {
        val player = mediaPlayer
        if (player == null) {
            if (executor != null) {
                executor.execute(object : Runnable{
                    override fun run() {
                        callback.onScreenShot(null)
                    }
                })
            } else {
                callback.onScreenShot(null)
            }
            Logger.error(TAG, "getVideoScreenShot null player")
        } else {
            player.screenShot(object : PlayerScreenShotCallback {
                override fun onScreenShot(bitmap: Bitmap?) {
                    callback.onScreenShot(bitmap)
                }
            }, executor)
        }
    }

    /**
     * Stops playback and the heartbeat while the player still exists. It then clears the player
     * callback before destroyPlayer so no late events arrive, unregisters both listeners and
     * resets all state to defaults.
     */
    override fun destroy() {
        Logger.info(TAG, "destroy, hash:${this}")
        clearDelayedAudio()
        setPlayState(PlayState.INIT)
        val player = mediaPlayer
        if (player != null) {
            player.setCallback(null)
            playerEngine?.destroyPlayer(player, uuid)
        }
        StreamLineRepo.setLineStageChangeListener(null)
        stageChangeManager?.listener = null
        stageChangeManager?.destroy()
        stageChangeManager = null
        mediaPlayer = null
        playerEngine = null
        scheduler.stop()
        audioEnabled = true
        videoEnabled = true

        // Reported before streamId is reset, so the event carries the last id.
        CdnPlayerReportUtil.handleCdnPlayerFunction(PlayerEvent.CallDestroyCdnPlayer(streamId))
        streamId = -1
        playingUrlAndStreamKey = null
        heartbeatStarted = false
        playingStreamInfo = null
        curPlayInfo = null
    }

    /**
     * Asks the stage manager for a URL for the current gear index.
     */
    override fun onLineStageChanged(lineStage: LineStage?, playingStreamInfo: StreamInfo?) {
        Logger.info(TAG, "sc==onStageChange: lineStage:$lineStage, playingStreamInfo:$playingStreamInfo")
        stageChangeManager?.requestCdnUrlAsStageChange(playingStreamInfo, playInfoController.gearIndex)
    }

    /**
     * The stage manager found a usable line; its URL starts at once.
     */
    override fun onCdnLinePlayable(cdnLine: CdnLine, playingStreamInfo: StreamInfo) {
        Logger.info(TAG, "onStageReqSuccess: line:$cdnLine, streamInfo:$playingStreamInfo")
        innerStartPlay(cdnLine.url, playingStreamInfo, cdnLine)
    }

    /**
     * Posts a play failure with code 101.
     */
    override fun onCdnLineUnplayable(cdnLine: CdnLine?, playingStreamInfo: StreamInfo) {
        Logger.info(TAG, "onStageReqFail: line:$cdnLine, streamInfo:$playingStreamInfo")
        postPlayFailMessage(101)
    }

    /**
     * Tries a backup line and posts code 103 if none matches.
     */
    override fun onCdnLineRetry(lineNum: Int, playingStreamInfo: StreamInfo) {
        Logger.info(TAG, "onStageReqUseBackUpLine: lineNum:$lineNum, streamInfo:$playingStreamInfo")
        val find = tryBackUpStreamLine(playingStreamInfo, lineNum)
        if (!find) {
            postPlayFailMessage(103)
        }
    }

    /**
     * Starts a new stream, preferring a cached line on streamInfo and otherwise fetching one. The
     * stream key is the video key, else the audio key, so the !! requires audio when video is
     * null. An empty key only logs; no failure is posted.
     */
    private fun playWithNewUrl(
        streamInfo: StreamInfo,
        switchQuality: Boolean
    ) {
        val streamKey = if (streamInfo.video != null) {
            streamInfo.video?.streamKey
        } else {
            streamInfo.audio!!.streamKey
        }
        if (streamKey.isNullOrEmpty()) {
            Logger.error(TAG, "playWithNewUrl, streamKey is invalid [$streamKey]")
            return
        }

        val curStageKey = playInfoController.gearIndex
        // Records the new stream key in the repo, with a null stage, before any request.
        // handleResponse and onPlayerError later compare StreamLineRepo.playStreamKey against
        // their own key.
        StreamLineRepo.updatePlayingStageAndStreamKey(null, curStageKey, streamInfo)
        val curLineFromStreamInfo = playInfoController.gearIndex
        val cacheLine = streamInfo.lineHasUrl

        Logger.info(
            TAG,
            "playWithNewUrl: streamKey:$streamKey, lineNum:$curLineFromStreamInfo, line:$cacheLine, switchQ:$switchQuality"
        )
        // 修改缓存的url到目标
        if (cacheLine != null) {
            // The cached line is used once: it is cleared on streamInfo, so a later call with the
            // same object fetches afresh.
            streamInfo.lineHasUrl = null
            val url = cacheLine.url
            // A cached line without a URL falls back to a normal fetch.
            if (url.isNullOrEmpty()) {
                requestCdnUrl(streamKey, streamInfo, curLineFromStreamInfo, switchQuality)
            } else {
                // 检查是否能播放
                val playStrategy = stageChangeManager?.checkPlayingStage(
                    cacheLine.stageKey,
                    curLineFromStreamInfo,
                    streamInfo
                )

                Logger.info(TAG, "playWithNewUrl: checkStageWillPlay:$playStrategy")

                if (playStrategy == StageChangeManager.StagePlayStrategy.PLAY) {
                    innerStartPlay(cacheLine.url, streamInfo, cacheLine)
                } else if (playStrategy == StageChangeManager.StagePlayStrategy.CAN_NOT_PLAY) {
                    stageChangeManager?.requestCdnUrlAsStageChange(streamInfo, cacheLine.lineNum)
                }
            }
        } else {
            requestCdnUrl(streamKey, streamInfo, curLineFromStreamInfo, switchQuality)
        }
    }

    /**
     * Line data for the heartbeat. Within this class isP2P is only ever set to 0, and errorCode is
     * set by onPlayerError.
     */
    data class CurPlayInfo(
        var isP2P: Int,
        var rate: Int,
        val curLine: Int,
        val lineId: Int,
        var errorCode: Int,
        var useBackupLine: Boolean
    )

    /**
     * See playingUrlAndStreamKey.
     */
    data class PlayingUrlAndStreamKey(
        val url: String?,
        val streamKey: String?
    )

    private fun setPlayState(state: PlayState) {
        Logger.info(TAG, "setPlayState: $state")
        playState = state
    }

    /**
     * Random UUID with dashes removed and lowercased, 32 hex chars. The current time in
     * milliseconds is the fallback if it is empty or an exception occurs.
     */
    private fun generateUuid(): String {
        try {
            var uuid = UUID.randomUUID().toString()
            uuid = uuid.replace("-", "")
            uuid = uuid.lowercase(Locale.ROOT)
            if (TextUtils.isEmpty(uuid)) {
                uuid = System.currentTimeMillis().toString()
            }
            return uuid
        } catch (e: Exception) {
            Logger.errorWithThrowable(TAG, "UUidUtil", e)
            return System.currentTimeMillis().toString()
        }
    }

    private fun printStreamChange(
        streamInfo: StreamInfo
    ) {
        val videoStreamKey = playingStreamInfo?.video?.streamKey
        val audioStreamKey = playingStreamInfo?.audio?.streamKey
        val videoStreamKeyNew = streamInfo.video?.streamKey
        val audioStreamKeyNew = streamInfo.audio?.streamKey
        Logger.info(
            TAG,
            "printStreamChange: v:$videoStreamKey ---> $videoStreamKeyNew, " +
                    "a:$audioStreamKey ---> $audioStreamKeyNew"
        )
    }

    /**
     * Logs the backup key with all video stream keys, or with the audio keys if no video key
     * exists.
     */
    private fun printStreamKeys(
        liveInfos: Set<LiveInfo>?,
        backUpStreamKey: String?
    ) {
        val streamKeyList = mutableListOf<String>()
        val rStreamKeyList = mutableListOf<String>()
        liveInfos?.forEach {
            it.streamInfoList?.forEach { s ->
                val video = s?.video?.streamKey
                val audio = s?.audio?.streamKey
                video?.let { v ->
                    streamKeyList.add(v)
                }
                audio?.let { s ->
                    rStreamKeyList.add(s)
                }
            }
        }
        Logger.info(
            TAG,
            "printStreamKeys: back line key:$backUpStreamKey" +
                    ", streamKeyList:${streamKeyList.ifEmpty { rStreamKeyList }}"
        )
    }

    /**
     * Async fetch through StreamLineRepo. The callback passes the captured request values to
     * handleResponse, which drops the result if a newer stream key is current.
     */
    private fun requestCdnUrl(
        streamKey: String,
        streamInfo: StreamInfo,
        lineNum: Int,
        switchQuality: Boolean
    ) {
        Logger.info(TAG, "requestCdnURL: streamKey=$streamKey,lineNum=$lineNum, switchQuality:$switchQuality")
        StreamLineRepo.fetchCdnUrl(
            streamInfo,
            lineNum,
            switchQuality,
            object : GearLineQueryOperation.ResultCallback {
                override fun onResult(
                    result: Int,
                    msg: String?,
                    res: StreamLineInfo?
                ) {
                    handleResponse(
                        result,
                        switchQuality,
                        res,
                        lineNum,
                        streamKey,
                        streamInfo
                    )
                }
            }
        )
    }

    /**
     * Finds the first backup line whose stream key is the primary key (video, else audio) of a
     * StreamInfo in the live infos, and starts it. The match only confirms the key; playback keeps
     * the passed playingStreamInfo. Returns false if there are no backup lines or no match.
     */
    private fun tryBackUpStreamLine(playingStreamInfo: StreamInfo, lineNum: Int): Boolean {
        // 寻找备选线路
        val backLines = StreamLineRepo.getBackUpStreamLineInfo()?.cdnLines
        Logger.info(TAG, "tryBackUpStreamLine: backLines.size=" + (backLines?.size ?: 0))

        // The labelled return skips only this backup line, like continue.
        backLines?.forEach backLine@{ backUpCdnLine ->
            val backupStreamKey = backUpCdnLine.streamKey
            if (backupStreamKey.isNullOrEmpty()) {
                return@backLine
            }
            val liveInfos = playInfoController.getLiveInfos()
            // 输出备选信息
            printStreamKeys(liveInfos, backupStreamKey)

            liveInfos?.forEach { liveInfo ->
                val streamInfoList = liveInfo?.streamInfoList
                if (streamInfoList != null) {
                    val matchStreamInfo = streamInfoList.firstOrNull { streamInfo ->
                        val streamKey = if (streamInfo.video != null) {
                            streamInfo.video?.streamKey
                        } else {
                            streamInfo.audio?.streamKey
                        }
                        streamKey != null && backupStreamKey == streamKey
                    }
                    if (matchStreamInfo != null) {
                        Logger.info(
                            TAG,
                            "tryBackUpStreamLine find out backup line: $backUpCdnLine, matchStreamInfo=$matchStreamInfo"
                        )
                        // forEach is inline, so this return true leaves tryBackUpStreamLine
                        // itself.
                        innerStartPlay(backUpCdnLine.url, playingStreamInfo, backUpCdnLine)
                        // 找到备选线路
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Final step of every start path. It fully stops the previous stream, which also stops the
     * heartbeat, then builds the URL, starts the player and restarts the heartbeat. Afterwards it
     * updates the repo and posts the line info.
     */
    private fun innerStartPlay(url: String, streamInfo: StreamInfo, cdnLine: CdnLine) {
        clearDelayedAudio()
        setPlayState(PlayState.PLAY)

        // curPlayInfo is replaced below, so the last measured rate is carried over.
        val rate = curPlayInfo?.rate ?: 0

        val useBlitz = (cdnLine.protocolType == 0 && PlayerConfigManager.isQuic)
        var urlValue = when {
            useBlitz && !url.startsWith("https") -> {
                Logger.info(TAG, "setBlitzMediaPlayer replaceFirst url")
                url.replaceFirst("http", "https")
            }
            else -> {
                url
            }
        }

        urlValue = appendPlayerUid(urlValue)

        var vqi: VideoGearInfo? = null
        if (streamInfo.video != null) {
            vqi = streamInfo.video?.videoGearInfo
            // Audio-only streams leave the previous gear info in place.
            playInfoController.setVideoGearInfo(vqi)
        }
        playInfoController.setGearIndex(cdnLine.lineNum)
        Logger.info(
            TAG,
            "url==innerStartPlay: lineno=" + cdnLine.lineNum +
                    ", streamKey=" + streamInfo.video?.streamKey + "," +
                    " rStreamKey=" + streamInfo.audio?.streamKey +
                    ", quality=" + vqi + ", url=" + urlValue
        )

        // errorCode and isP2P start at 0 for each new line.
        curPlayInfo = CurPlayInfo(0, rate, cdnLine.lineNum, cdnLine.lineId, 0, cdnLine.useBackupLine)

        mediaPlayer?.setDataSource(urlValue, useBlitz)
        // Closes the report for the previous streamId before the new id replaces it.
        CdnPlayerReportUtil.handleCdnPlayerFunction(PlayerEvent.CdnPlayerStopPlay(streamId))
        streamId = mediaPlayer?.startPlayStream() ?: -1

        val urlKey = streamInfo.video?.streamKey ?: streamInfo.audio?.streamKey
        // Stores the final URL, since onPlayerError compares it with the URL in the player's
        // callback.
        playingUrlAndStreamKey = PlayingUrlAndStreamKey(urlValue, urlKey)
        CdnPlayerReportUtil.handleCdnPlayerFunction(PlayerEvent.CallStartPlay(streamId))

        val statistics = PlayerStatisticsInfo(
            -1,
            YLKLive.getInstance().uid.toString(),
            YLKLive.getInstance().channel.subStr,
            Env.instance().versions.clientVersion,
            "",
            cdnLine.lineNum.toString(),
            Env.instance().versions.sdkVersion
        )
        mediaPlayer?.setATHPlayerPlayerStatistics(
            streamId,
            statistics,
            urlValue,
            useBlitz
        )
        // Starts the heartbeat again; clearDelayedAudio above cleared heartbeatStarted when
        // playback had not been idle.
        sendHeartBeat()
        // Now records the real stage key and line number of the line that started.
        StreamLineRepo.updatePlayingStageAndStreamKey(
            cdnLine.stageKey,
            cdnLine.lineNum,
            streamInfo
        )
        StreamLineRepo.updateStreamLineListOnPlay()
        postLineMessage(cdnLine)
    }

    private fun appendPlayerUid(url: String): String {
        return url + "&playeruid=" + YLKLive.getInstance().uid
    }

    private fun replaceCdnHost(url: String): String {
        val markIndex = url.indexOf("media-cdn-origin-node.example")
        return if (markIndex == -1) {
            url
        } else {
            val markLength = 29
            val domainMark = url.substring(markIndex + markLength)
            val prefix = url.substring(0, markIndex)
            val cdnHost = "203.0.113.40/media-cdn-origin-node.example"
            "$prefix$cdnHost$domainMark"
        }
    }

    private fun postLineMessage(cdnLine: CdnLine) {
        val msg = PlayerMessage.obtain(600, PlayerInfos.CdnPlayLineInfo(cdnLine))
        PlayerMessageCenter.post(msg)
    }

    private fun getCdnLineInfo(
        lineNum: Int,
        streamKey: String,
        res: StreamLineInfo?
    ): CdnLine? {
        if (res == null) {
            Logger.warn(TAG, "getCdnLineInfo: streamLineInfo is null.")
            return null
        }

        val cdnLines = res.cdnLines
        //如果streamkey相同，lineno相同，就用当前请求的线路信息
        var targetCdnLine: CdnLine? = cdnLines?.firstOrNull {
            it.streamKey == streamKey && it.lineNum == lineNum
        }

        if (targetCdnLine == null) {
            if (lineNum == -1) {
                if (cdnLines?.isNotEmpty() == true) {
                    targetCdnLine = cdnLines.first()
                }
            }
        }
        return targetCdnLine
    }

    /**
     * Drops responses for a stream key that is no longer current, then branches on result. 0
     * checks the stage like playWithNewUrl; 666 starts the first line with the key, skipping the
     * stage check; 555 tries backups. Any other result is a failure.
     */
    private fun handleResponse(
        result: Int,
        switchQuality: Boolean,
        streamLineInfo: StreamLineInfo?,
        lineNum: Int, streamKey: String,
        streamInfo: StreamInfo
    ) {
        val str = StreamLineRepo.playStreamKey
        if (str != streamKey) {
            Logger.info(
                TAG,
               "handleResponse, ignore expired response, streamKey new:${str}, old:${streamKey}"
            )
            return
        }
        Logger.info(
            TAG,
            "handleResponse: result=$result, switchQuality=$switchQuality, lineNum=$lineNum, streamKey=$streamKey, streamLineInfo=$streamLineInfo"
        )
        when (result) {
            0 -> {
                val cdnLineInfo = getCdnLineInfo(lineNum, streamKey, streamLineInfo)
                Logger.info(
                    TAG,
                    "handleResponse: real line no:${cdnLineInfo?.lineNum}, req line no:$lineNum"
                )
                // No matching line: a switch failure during quality switches, else play failure
                // code 102.
                if (cdnLineInfo == null) {
                    if (switchQuality) {
                        postSwitchFailMessage()
                    } else {
                        postPlayFailMessage(102)
                    }
                } else {
                    val playStrategy = stageChangeManager?.checkPlayingStage(
                        cdnLineInfo.stageKey,
                        lineNum,
                        streamInfo
                    )

                    Logger.info(TAG, "handleResponse: checkStageWillPlay:$playStrategy")

                    if (playStrategy == StageChangeManager.StagePlayStrategy.PLAY) {
                        innerStartPlay(cdnLineInfo.url, streamInfo, cdnLineInfo)
                    } else if (playStrategy == StageChangeManager.StagePlayStrategy.CAN_NOT_PLAY) {
                        stageChangeManager?.requestCdnUrlAsStageChange(streamInfo, cdnLineInfo.lineNum)
                    }
                }
            }
            666 -> {
                // Ignores lineNum and takes any line with this key; if none, nothing is posted.
                val cdnLineInfo = streamLineInfo?.cdnLines?.firstOrNull {
                    it.streamKey == streamKey
                }
                Logger.info(
                    TAG,
                    "handleResponse: req line no:${lineNum}, response line:$cdnLineInfo, streamLineInfo:$streamLineInfo"
                )
                if (cdnLineInfo != null) {
                    innerStartPlay(cdnLineInfo.url, streamInfo, cdnLineInfo)
                }
            }
            555 -> {
                // On a quality switch no backup is tried; only the switch failure is posted.
                if (switchQuality) {
                    postSwitchFailMessage()
                } else {
                    val find = tryBackUpStreamLine(streamInfo, lineNum)
                    if (!find) {
                        // 播放失败
                        postPlayFailMessage(103)
                    }
                }
            }
            else -> {
                Logger.error(TAG, "result[$result] is error code.")
                if (switchQuality) {
                    postSwitchFailMessage()
                } else {
                    postPlayFailMessage(102)
                }
            }
        }
    }

    /**
     * Posts message 104 with no payload.
     */
    private fun postSwitchFailMessage() {
        Logger.info(TAG, "postSwitchFailMessage: ")
        val msg1 = PlayerMessage.obtain(104, null)
        PlayerMessageCenter.post(msg1)
    }

    /**
     * Posts message 103 with a CdnPlayFailEvent carrying errCode.
     */
    private fun postPlayFailMessage(errCode: Int) {
        Logger.info(TAG, "postPlayFailMessage: code=$errCode")
        val msg1 = PlayerMessage.obtain(103, CdnPlayFailEvent(errCode))
        PlayerMessageCenter.post(msg1)
    }

    /**
     * Posts a start status carrying the uid, then ticks every playReportTime seconds, read again
     * at each start, e.g. 10 gives 10000 ms. If heartbeatJob already exists, no new job is
     * created.
     */
    private fun sendHeartBeat() {
        Logger.info(TAG, "sendHeartBeat: startedTime = $heartbeatStarted")
        if (heartbeatStarted) {
            return
        }

        heartbeatStarted = true
        val status = PlayerInfos.VideoStreamStatus(YLKLive.getInstance().uid.toString())
        val msg = PlayerMessage.obtain(100, status)
        PlayerMessageCenter.post(msg)
        val interval: Long = SystemConfigManager.getCdnConfig().playReportTime.toLong() * 1000

        Logger.info(TAG, "sendHeartBeat interval[$interval]")
        if (heartbeatJob == null) {
            heartbeatJob = PeriodicJob(
                interval,
                true,
                object : PeriodicJob.JobCondition {
                    override fun shouldRun(): Boolean {
                        return true
                    }
                },
                object : PeriodicJob.JobTickListener {
                    // Each tick sends one report and finishes the tick through control.
                    override fun onTick(job: PeriodicJob, control: PeriodicJob.JobControl) {
                        sendHeartbeatOnce()
                        control.finish(job, true)
                    }
                })
            heartbeatJob?.activate()
            scheduler.addJob(heartbeatJob)
            scheduler.start()
        }
    }

    /**
     * Posts message 102 with a null-uid status, then stops the whole scheduler and drops the job
     * so the next sendHeartBeat builds a new one.
     */
    private fun stopSendHeartBeat() {
        Logger.info(TAG, "stopSendHeartBeat: startedTime = ${heartbeatStarted}")
        if (!heartbeatStarted) {
            return
        }

        heartbeatStarted = false
        val status = PlayerInfos.VideoStreamStatus(null)
        val closeMsg = PlayerMessage.obtain()
        closeMsg.obj = status
        closeMsg.what = 102
        PlayerMessageCenter.post(closeMsg)

        val job = heartbeatJob
        job?.let { job ->
            scheduler.stop()
            scheduler.removeJob(job)
            heartbeatJob = null
        }
    }

    /**
     * Snapshot of current state. Missing values fall back to 0, false or an empty key, with video
     * codeRate and streamKey preferred over audio.
     */
    private fun sendHeartbeatOnce() {
        val uid = YLKLive.getInstance().uid
        val channel = YLKLive.getInstance().channel
        val isp2p = curPlayInfo?.isP2P ?: 0
        val playRate = curPlayInfo?.rate ?: 0
        val curLine = curPlayInfo?.curLine ?: 0
        val lineId = curPlayInfo?.lineId ?: 0
        val backupLine = curPlayInfo?.useBackupLine ?: false
        val errorCode = curPlayInfo?.errorCode ?: 0
        val codeRate =
            playingStreamInfo?.video?.codeRate ?: (playingStreamInfo?.audio?.codeRate ?: 0)
        val streamKey =
            playingStreamInfo?.video?.streamKey ?: (playingStreamInfo?.audio?.streamKey ?: "")

        Logger.info("csh==", "sendHeartbeatOnce:curPlay=$curPlayInfo, uid:$uid, channel:$channel")

        val op = PlayInfoHeartBeatOperation(
            uid, channel, isp2p, playRate, codeRate, curLine, lineId, backupLine,
            errorCode, streamKey, heatCallback
        )
        // The timeout is Int.MAX_VALUE ms. A failure is only logged; the next tick sends a fresh
        // report.
        Service.getInstance().launchWithPolicy(
            op,
            object : ProtoLaunchCallback<StreamProto.ChannelCdnPlayInfoReportRequest>() {
                override fun getMessageClass(): Class<StreamProto.ChannelCdnPlayInfoReportRequest> {
                    return StreamProto.ChannelCdnPlayInfoReportRequest::class.java
                }
                override fun onFailure(failure: Service.LaunchFailure?, reason: String?) {
                    super<ProtoLaunchCallback>.onFailure(failure, reason)
                    Logger.debug("csh==", "sendHeartbeatOnce heart send failed.")
                }
            },
            TimeoutOption(Int.MAX_VALUE.toLong())
        )
    }

    /**
     * Only logs the result; nothing else reads it.
     */
    private val heatCallback: PlayInfoHeartBeatOperation.ResponseCallback
            = object : PlayInfoHeartBeatOperation.ResponseCallback {
        override fun onResponse(result: Int, seq: Long) {
            Logger.info("csh==", "sendHeartbeatOnce: result:$result, seq:$seq")
        }
    }

    /**
     * See playState for what each value means.
     */
    enum class PlayState {
        INIT, PLAY, PLAYING, STOP_WITH_DELAY_AUDIO
    }
}
