/*
 * Drives an async video page's playback state by exposing the LiveData held in two lazily built
 * repositories and tying page lifecycle calls to the shared PlayerHolder player. onEnter registers
 * for foreground and orientation notifications and, after the page has been paused once, may
 * restart playback. onExit unregisters and saves the play position and duration so that
 * reducingCurrentPlayTime and seekTimeIfNeed can restore them later. Playback starts through
 * checkToStartVideo or refreshStartPlayVideo, which hold back on mobile data and try the
 * interactive video layer first. Foreground and orientation notifications arrive through notify
 * and drive pausing, restarting and the full-screen flag.
 */
package com.yy.yylite.asyncvideo.model

import android.content.res.Configuration
import androidx.lifecycle.LifecycleOwner

import com.yy.base.connectivity.ConnectivityMonitor
import com.yy.base.connectivity.IConnectivityCore
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.AppLogger
import com.yy.base.taskexecutor.AppDispatchers
import com.yy.base.utils.ScreenUtils
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.INotify
import com.yy.framework.core.Notification
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.NotificationDefine
import com.yy.framework.core.ui.mvvm.BaseViewModel
import com.yy.infrastructure.nav.NavManager as Navigator
import com.yy.router.ServiceRouter
import com.yy.yylite.asyncvideo.AsyncVideoFragment
import com.yy.yylite.asyncvideo.interactvideo.InteractVideoController
import com.yy.yylite.asyncvideo.interactvideo.model.InteractVideoRepository
import com.yy.yylite.asyncvideo.interactvideo.view.InteractVideoCallback
import com.yy.yylite.asyncvideo.model.data.AsyncVideoFullScreenData
import com.yy.yylite.asyncvideo.model.repository.AsyncViewDataRepository
import com.yy.yylite.asyncvideo.model.repository.AsyncViewEventRepository
import com.yy.lite.bizapiwrapper.yylite.asyncvideo.msg.AsyncVideoInfo
import com.yy.yylite.module.AutoPlayController
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.ShortVideoInfo
import com.yy.yylite.player.PlayerLog as PlayerConstants
import com.yy.yylite.player.PlayerHolder

import kotlin.properties.Delegates

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Log tag used by most AppLogger calls here; each message is also prefixed with the per-instance
 * tag.
 */
private const val ASYNC_MODEL_TAG = "Async_model"

class AsyncVideoViewModel(val env: BaseEnv) : BaseViewModel(env), INotify {

    private val tag = "AsyncVideoViewModel"

    /**
     * Reads asyncVideoInfoLiveData afresh on every access; a null value is logged and still
     * returned.
     */
    val curAsyncVideoInfo: AsyncVideoInfo?
        get() {
            return asyncVideoInfoLiveData.getValue().apply {
                if (this == null) {
                    AppLogger.info(ASYNC_MODEL_TAG) { "$tag get the current AsyncVideo is null" }
                }
            }
        }

    /**
     * Yields null and logs when either the current async video or its nested short video info is
     * missing, so a missing async video is logged twice.
     */
    private val curShortVideoInfo: ShortVideoInfo?
        get() {
            return curAsyncVideoInfo?.shortVideoInfo ?: let {
                AppLogger.info(ASYNC_MODEL_TAG) { "$tag get the current ShortVideoInfo is null" }
                return@let null
            }
        }

    /**
     * Created on first access and kept for the view model's lifetime; every LiveData property
     * below reads through one of these two.
     */
    private val eventRepository by lazy { AsyncViewEventRepository() }
    private val dataRepository by lazy { AsyncViewDataRepository() }

    val asyncVideoInfoLiveData
        get() = dataRepository.getAsyncVideoInfoLiveData()

    val videoFullScreenData
        get() = dataRepository.getFullScreenLiveData()

    /**
     * Reassigning the LiveData its own non-null value makes it dispatch again, so observers
     * re-render the current video; nothing is dispatched when it holds null.
     */
    fun onEnter() {
        registerNotifications()
        tryToResumePlayVideo()
        asyncVideoInfoLiveData.value?.let {
            asyncVideoInfoLiveData.value = it
        }
    }

    /**
     * Counterpart of onEnter; the times saved here are what tryToResumePlayVideo pushes back into
     * the player on a later onEnter.
     */
    fun onExit() {
        unregisterNotifications()
        recordCurrentPlayTime()
    }

    /**
     * Mutates the existing full-screen data, or a new instance when there is none, then writes it
     * back so observers are notified. Leaving full screen also hides both end views, e.g.
     * setIsFullScreen(false) after an ended video clears showEndView, so hasEndState() then
     * returns false.
     */
    fun setIsFullScreen(fullscreen: Boolean) {
        val videoFullScreenData = videoFullScreenData.value
            ?: AsyncVideoFullScreenData()
        AppLogger.info(ASYNC_MODEL_TAG) { "$tag setIsFullScreen=$fullscreen  " }
        videoFullScreenData.setFullScreen(fullscreen)
        if (!fullscreen) {
            videoFullScreenData.setShowDimEndView(false)
            videoFullScreenData.setShowEndView(false)
        }
        this.videoFullScreenData.value = videoFullScreenData
    }

    /**
     * Missing full-screen data counts as not full screen.
     */
    fun isFullScreen(): Boolean {
        return videoFullScreenData.value?.isFullScreen() ?: false
    }

    /**
     * Missing full-screen data counts as no end state; refreshStartPlayVideo reads this to skip
     * the interactive layer.
     */
    fun hasEndState(): Boolean {
        return videoFullScreenData.value?.isShowEndView() ?: false
    }

    fun enableInteractFlag() {
        interactFlag.postEvent(true)
    }

    val interactFlag
        get() = eventRepository.getInteractFlag()

    fun setInteractEndState(state: Boolean) {
        interactEndStateLiveData.value = state
    }

    val interactEndStateLiveData
        get() = eventRepository.getInteractEndState()

    /**
     * Passes straight to the data repository, which owns the observation tied to the given
     * lifecycle.
     */
    fun observeAsyncVideoInfo(lifecycleOwner: LifecycleOwner, info: AsyncVideoInfo) {
        dataRepository.observeAsyncVideoInfo(lifecycleOwner, info)
    }

    fun isAsyncVideoPlaying() = dataRepository.isAsyncVideoPlaying()

    /** The page has taken its arguments. */
    var isInitialized = false
        private set

    /** The page was opened by a tap on a list item, which takes the video back when the page closes. */
    var isEnterFromList = false
        private set

    /**
     * The only way to change isInitialized from outside, since its setter is private.
     */
    fun setInitialized(initialized: Boolean) {
        isInitialized = initialized
    }

    fun setEnterFromList(enterFromList: Boolean) {
        isEnterFromList = enterFromList
    }

    /** The page was opened from an interactive video, whose info panel data is held already. */
    fun isPreRequestOk() = dataRepository.isFirstLoad()

    /**
     * Sets the flag that isPreRequestOk reads back.
     */
    fun setFirstLoad(firstLoad: Boolean) {
        dataRepository.setFirstLoad(firstLoad)
    }

    /**
     * Drops the push payload and writes the info back through the repository so observers see the
     * change; does nothing when there is no current info.
     */
    fun clearPushPayload() {
        curAsyncVideoInfo?.let {
            it.pushPayload = null
            dataRepository.updateAsyncVideoInfo(it)
        }
    }

    val loadingState
        get() = eventRepository.getLoadingState()

    val waitingState
        get() = eventRepository.getWaitingState()

    val endState
        get() = eventRepository.getEndState()

    val pauseState
        get() = eventRepository.getPauseState()

    val resumeState
        get() = eventRepository.getResumeState()


    /**
     * Position and duration saved by recordCurrentPlayTime, pushed back by reducingCurrentPlayTime
     * and consumed, then reset to 0, by seekTimeIfNeed.
     */
    private var videoCurPlayTime = 0
    private var videoTotalTime = 0
    /**
     * Set through setCanAutoStart; refreshStartPlayVideo tries the interactive layer only when
     * this is true.
     */
    private var canAutoStart = false

    /**
     * Missing LiveData values are stored as 0, which seekTimeIfNeed treats as nothing to seek.
     */
    private fun recordCurrentPlayTime() {
        videoCurPlayTime = PlayerHolder.getTimeViewModel().getCurrentPlayTime().getValue() ?: 0
        videoTotalTime = PlayerHolder.getTimeViewModel().getTotalPlayTime().getValue() ?: 0

        AppLogger.info(ASYNC_MODEL_TAG) {
            "$tag: on Pause recordCurrentPlayTime: mVideoCurPlayTime=$videoCurPlayTime "
        }
    }

    /**
     * Writes the saved position and duration back into the shared time view model.
     */
    private fun reducingCurrentPlayTime() {
        PlayerHolder.getTimeViewModel().apply {
            getCurrentPlayTime().setValue(videoCurPlayTime)
            getTotalPlayTime().setValue(videoTotalTime)
            AppLogger.info(ASYNC_MODEL_TAG) {
                "$tag: on Resume reducingCurrentPlayTime: mVideoCurPlayTime=$videoCurPlayTime ,  mVideoTotalTime=$videoTotalTime"
            }
        }
    }

    fun setIsDetail(isDetail: Boolean) {
        AppLogger.info(ASYNC_MODEL_TAG) { "$tag set the litePlayerModel isDetail=$isDetail" }
        PlayerHolder.getLitePlayerModel().setDetail(isDetail)
    }

    fun setCanAutoStart(canAutoStart: Boolean) {
        this.canAutoStart = canAutoStart
    }

    /**
     * An interactive video with status 3 opened by a list tap stops the player, shows the end
     * state and reopens the interactive layer with a callback that does nothing, skipping the
     * network check. Any other case goes to the network check, e.g. status 3 reached without a
     * list tap still starts playback.
     */
    fun checkToStartVideo(isFromListClick: Boolean) {
        AppLogger.info(ASYNC_MODEL_TAG) {
            "$tag checkToStartVideo: isInteractVideo=${curShortVideoInfo?.isInteractVideo}"
        }
        //如果isFromListClick为true且是互动视频且当前已结束，显示结束状态
        curShortVideoInfo?.let {
            val isInteractVideo = it.isInteractVideo_2
            if (it.status == 3 && it.isInteractVideo_2
                && isFromListClick
            ) {
                AppLogger.info(ASYNC_MODEL_TAG) { "$tag: to show the VideoEndState" }
                PlayerHolder.stopVideo()
                eventRepository.showVideoEndState()
                InteractVideoController.show(NoOpInteractEndListener(), isInteractVideo)
                return
            }
        }

        //当前网络状态
        when (ConnectivityMonitor.getConnectivityState()) {
            IConnectivityCore.ConnectivityState.ConnectedViaMobile -> {
                if (!isAsyncServicePlaying()) {
                    eventRepository.showMobileNetworkTip()
                } else {
                    refreshStartPlayVideo()
                }
            }
            else -> {
                refreshStartPlayVideo()
            }
        }
    }

    /**
     * Also reached from the interactive callback, onForeground and tryToResumePlayVideo without
     * passing checkToStartVideo, so it repeats the mobile-data gate itself and pauses the player
     * when blocked.
     */
    fun refreshStartPlayVideo() {
        if (!isAsyncServicePlaying() && ConnectivityMonitor.getConnectivityState() == IConnectivityCore.ConnectivityState.ConnectedViaMobile) {
            //AsyncVideoService非播放状态，且当前为移动网络, 出现提示弹窗
            eventRepository.showMobileNetworkTip()
            PlayerHolder.pauseVideo()
            AppLogger.info(ASYNC_MODEL_TAG) {
                "$tag: refreshStartPlayVideo is UseMobileNetwork return"
            }
            return
        }
        AppLogger.info(PlayerConstants.TAG) { "refresh start play video " }
        //当前是否为互动视频
        val isInteractVideo = curAsyncVideoInfo?.isInteractVideo ?: false
        //可以自动播放且是互动视频时，先尝试开启互动视频
        if (isInteractVideo && canAutoStart && !hasEndState()) {
            // The callback's onComplete reruns this whole method, network gate included; when show
            // returns false, normal playback below proceeds.
            if (InteractVideoController.show(object : InteractVideoCallback {
                    override fun onComplete() {
                        refreshStartPlayVideo()
                    }
                }, true)) {
                //开启互动视频成功时不再执行播放普通视频的操作
                return
            }
        }
        AppLogger.info(PlayerConstants.TAG) { "onStartPlayVideoState: state=${Navigator.getCurrentFragment()?.lifecycle?.currentState}" }
        // Normal playback is requested through the event repository, and the interactive
        // repository then receives the current short video info when there is one.
        eventRepository.startPlayVideo()
        curShortVideoInfo?.let {
            InteractVideoRepository.updateShortVideoInfo(it)
        }
    }

    /**
     * Seeks once and clears both saved times, so later calls do nothing until
     * recordCurrentPlayTime stores a non-zero position again; a saved 0 never seeks.
     */
    fun seekTimeIfNeed() {
        if (videoCurPlayTime > 0) {
            AppLogger.info(ASYNC_MODEL_TAG) { "$tag： play video seek the time=$videoCurPlayTime " }
            PlayerHolder.seekTo(videoCurPlayTime)
            videoCurPlayTime = 0
            videoTotalTime = 0
        }
    }

    /**
     * isFirstEnter stays true until the first onPause, so tryToResumePlayVideo does nothing on the
     * first onEnter. needAutoPauseOrResume records whether onBackground paused a playing video,
     * and onForeground restarts playback only in that case.
     */
    private var isFirstEnter = true
    private var needAutoPauseOrResume = false

    /**
     * When the page was not opened from the list, the player is simply stopped. Otherwise the
     * current video id is saved, detail mode is cleared, and the player is stopped only when the
     * lite player model reports a negative play index.
     */
    fun saveDataBeforeQuit(isEnterFromList: Boolean) {
        AppLogger.info(ASYNC_MODEL_TAG) { "$tag: saveDataBeforeQuit isEnterFromList=$isEnterFromList " }
        if (!isEnterFromList) {
            PlayerHolder.stopVideo()
            return
        }

        val curPlayId: String? = asyncVideoInfoLiveData.value?.videoId
        AppLogger.info(ASYNC_MODEL_TAG) { "$tag: saveDataBeforeQuit ${AutoPlayController.getPlayInfo()} , curPid=$curPlayId" }

        PlayerHolder.saveLastPlayId(curPlayId)

        setIsDetail(false)
        val playIndex = PlayerHolder.getLitePlayerModel().getCurrentPlayIndex()
        if (playIndex < 0) {
            AppLogger.info(ASYNC_MODEL_TAG) { "[saveDataBeforeQuit] stop video playIndex = $playIndex" }
            PlayerHolder.stopVideo()
        }
    }

    /**
     * Acts only when orientation and the flag disagree, e.g. landscape while not full screen; it
     * then sets the flag to its own current value, which republishes the full-screen data and,
     * when not full screen, clears the end views.
     */
    private fun tryToSetOrientation() {
        val isOrientationLandscape = ScreenUtils.getOrientation() == Configuration.ORIENTATION_LANDSCAPE
        val isFullScreen = isFullScreen()
        AppLogger.info(ASYNC_MODEL_TAG) { "$tag: onResume tryToSetOrientation: isOrientationLandscape=$isOrientationLandscape , isFullScreen=$isFullScreen " }
        if (isOrientationLandscape != isFullScreen) {
            setIsFullScreen(isFullScreen)
        }
    }

    /**
     * Restarts only when the player's current URL differs from this page's video URL; a missing
     * current info compares as null. The saved times are pushed back before playback is requested.
     */
    private fun tryToResumePlayVideo() {
        if (!isFirstEnter) {
            AppLogger.info(ASYNC_MODEL_TAG) { "$tag: onResume tryToResumeVideoPlayTime , mVideoCurPlayTime=$videoCurPlayTime" }
            val s = PlayerHolder.getCurrentVideoUrl()
            if (s != curAsyncVideoInfo?.videoUrl) {
                reducingCurrentPlayTime()
                refreshStartPlayVideo()
            }
        }
    }

    /**
     * A missing service counts as not playing.
     */
    private fun isAsyncServicePlaying(): Boolean {
        return ServiceRouter.getAsyncVideoService()?.isPlaying() ?: false
    }

    /**
     * On mobile data with the service idle, auto play type 11 is set before the page is marked
     * resumed. The lite player model's current play is then reset to index -1.
     */
    fun onPlayerResume() {
        if (!isAsyncServicePlaying() && ConnectivityMonitor.getConnectivityState() == IConnectivityCore.ConnectivityState.ConnectedViaMobile) {
            PlayerHolder.setAutoPlayType(
                11
            )
        }
        tryToSetOrientation()
        PlayerHolder.setPageResumed(true)
        PlayerHolder.getLitePlayerModel().setCurrentPlay(-1, "")
    }

    /**
     * A pause that is not a finish pauses the player and posts a resume event. A pause event is
     * posted for play states 4, 2 and 8, and for any state when finishing. E.g. finishing in state
     * 4 posts only the pause event, while a non-finish pause in state 1 posts only the resume
     * event.
     */
    fun onPause(isFinish: Boolean) {
        val playerModel = PlayerHolder.getLitePlayerModel()
        val curPlayState: Int = playerModel.getPlayState()
        AppLogger.info(ASYNC_MODEL_TAG) {
            "$tag onPause isFinish=$isFinish , curPlayState=${PlayerHolder.getPlayStateNames()[curPlayState]} "
        }
        isFirstEnter = false
        if (!isFinish) {
            PlayerHolder.pauseVideo()
            resumeState.postEvent(true)
        }
        when (curPlayState) {
            4, 2, 8 -> {
                pauseState.postEvent(true)
            }
            else -> {
                if (isFinish) {
                    pauseState.postEvent(true)
                }
            }
        }
        PlayerHolder.setPageResumed(false)
    }

    /**
     * Once the flag is true, later background notices leave it alone, so a video already paused
     * here still counts as having been playing.
     */
    private fun onBackground() {
        AppLogger.info(ASYNC_MODEL_TAG) { "$tag： onBackground：needAutoPauseOrResume=$needAutoPauseOrResume ,isPLaying=${PlayerHolder.isPlaying()}" }
        if (!needAutoPauseOrResume) {
            needAutoPauseOrResume = PlayerHolder.isPlaying()
            PlayerHolder.pauseVideo()
        }
    }

    /**
     * After a 50 ms delay on the app dispatcher, it acts only if the app is still in the
     * foreground and an AsyncVideoFragment is current; otherwise the flag is kept for a later
     * foreground notice.
     */
    private fun onForeground() {
        GlobalScope.launch(AppDispatchers.dispatcher) {
            delay(50)
            if (RuntimeContext.sIsForeground && Navigator.getCurrentFragment() is AsyncVideoFragment) {
                AppLogger.info(ASYNC_MODEL_TAG) { "$tag： onForeground：needAutoPauseOrResume=$needAutoPauseOrResume " }
                if (needAutoPauseOrResume) {
                    refreshStartPlayVideo()
                }
                needAutoPauseOrResume = false
            }
        }
    }

    /**
     * Assigning this adds or removes the ORIENTATION_CHANGE observer, and assigning the same value
     * does nothing. On true the observer is removed before it is added, so repeated registration
     * cannot stack.
     */
    private var registerOrientationNotify by Delegates.observable(false) { _, old, new ->
        if (old == new) return@observable

        if (new) {
            NotificationCenter.getInstance().removeObserver(NotificationDefine.ORIENTATION_CHANGE, this)
            NotificationCenter.getInstance().addObserver(NotificationDefine.ORIENTATION_CHANGE, this)
        } else {
            NotificationCenter.getInstance().removeObserver(NotificationDefine.ORIENTATION_CHANGE, this)
        }
    }

    /**
     * Uses the same remove-then-add order as the orientation observer, since onEnter can run many
     * times.
     */
    private fun registerNotifications() {
        NotificationCenter.getInstance().removeObserver(NotificationDefine.FOREGROUND_CHANGE, this)
        NotificationCenter.getInstance().addObserver(NotificationDefine.FOREGROUND_CHANGE, this)
        registerOrientationNotify = true
    }

    private fun unregisterNotifications() {
        NotificationCenter.getInstance().removeObserver(NotificationDefine.FOREGROUND_CHANGE, this)
        registerOrientationNotify = false
    }

    /**
     * A null or non-Boolean body is handled as going to the background. Orientation observation
     * follows the foreground state, so rotation while in the background is ignored. On rotation
     * with an AsyncVideoFragment current, a mismatch such as landscape while not full screen
     * passes true to setIsFullScreen.
     */
    override fun notify(notification: Notification) {
        super.notify(notification)
        if (notification.id == NotificationDefine.FOREGROUND_CHANGE) {
            val foreground = notification.body as? Boolean
            AppLogger.info(ASYNC_MODEL_TAG) { "$tag: notify the FOREGROUND_CHANGE" }
            when (foreground) {
                true -> {
                    onForeground()
                    dataRepository.getForegroundLiveData().value = true
                    registerOrientationNotify = true
                }

                else -> {
                    onBackground()
                    dataRepository.getForegroundLiveData().value = false
                    registerOrientationNotify = false
                }
            }
        } else if (notification.id == NotificationDefine.ORIENTATION_CHANGE) {
            AppLogger.info(ASYNC_MODEL_TAG) { "$tag: notify the ORIENTATION_CHANGE" }
            if (Navigator.getCurrentFragment() is AsyncVideoFragment) {
                val isOrientationLandscape =
                    ScreenUtils.getOrientation() == Configuration.ORIENTATION_LANDSCAPE
                if (isOrientationLandscape != isFullScreen()) {
                    dataRepository.apply {
                        setIsFullScreen(isOrientationLandscape)
                    }
                }
            }
        }
    }

    /**
     * Callback for the end-state branch of checkToStartVideo, where completion needs no follow-up.
     */
    private class NoOpInteractEndListener : InteractVideoCallback {
        override fun onComplete() {

        }
    }
}
