/*
 * Controls audience video playback for a live channel window. It registers itself with the SDK's
 * play-status, quality, line, debug-info and video-size managers and with LiveHandler events, then
 * turns their callbacks into calls on LiveChannelWindow and its presenter. mJoinChannelData must
 * be set before joining or handling callbacks, since those paths read it. onVideoSizeChanged also
 * writes back isLianMai, yyLiteTemplate and mainStreamSizeRatio, derived from the stream size.
 * mIsSwitchingQuality is set by updateVideoQuality and cleared when a new line and quality are
 * reported, and it changes which tips play-status callbacks show. onCreate or onNewBundle
 * registers the listeners, and onDestroy removes them and cancels a pending play-failure job.
 */
package com.yy.live.module.channel

import android.content.res.Configuration
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.KLog
import com.yy.base.utils.ScreenUtils
import com.yy.base.utils.SettingFlags
import com.yy.base.utils.network.NetworkUtils
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.lite.bizapiwrapper.appbase.data.live.JoinChannelData
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.lite.bizapiwrapper.live.msg.LiveNotificationDef
import com.yy.live.PluginServiceManager
import com.yy.live.base.LiveRoomLogTag
import com.yy.live.module.channel.state.StateManager
import com.yy.live.module.model.MicModel
import com.yy.mobile.dispatcher.ClassAnnotation
import com.yy.mobile.sdkwrapper.LiveInfoUtils2
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.NoVideoStreamEvent
import com.yy.mobile.sdkwrapper.flowmanagement.event.AudienceVideoPlayFailEvent
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.player.AudienceVideoSwitchQualityFailEvent
import com.yy.mobile.sdkwrapper.flowmanagement.event.VNvrIsOneEvent
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.AudienceVideoManager
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.player.LivePlayerManager
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.playstatus.VideoPlayStatusEventHandler
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoquality.AudienceVideoQualityManager
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoquality.QualityOpState
import com.yy.mobile.sdkwrapper.flowmanagement.api.audio.AudioManager
import com.yy.mobile.sdkwrapper.flowmanagement.api.layout.videosize.AudienceVideoSizeChangeEventHandler
import com.yy.mobile.sdkwrapper.flowmanagement.api.line.StreamLineBrokenListener
import com.yy.mobile.sdkwrapper.flowmanagement.api.line.StreamLineManager
import com.yy.mobile.sdkwrapper.flowmanagement.api.videoinfo.VideoDebugInfoManager
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.videoquality.VideoQualityChangeListener
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.videoquality.VideoQualityOpStateListener
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatus
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatusListener
import com.yy.mobile.sdkwrapper.flowmanagement.base.videoinfo.VideoDebugInfoUpdateListener
import com.yy.mobile.sdkwrapper.flowmanagement.base.layout.videosize.VideoSizeChangeListener
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.ClientType
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoDebugInfo
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoPlayInfo
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoQuality2
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoSizeInfo
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.liveinfo.LiveInfoListHolder
import com.yy.mobile.sdkwrapper.sdkinitialize.SdkInitializer
import com.yy.mobile.sdkwrapper.yylive.LiveHandler

import java.util.concurrent.CancellationException

import kotlin.math.abs

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.android.UI

import tv.athena.live.streamaudience.audience.streamline.YlkLine
import tv.athena.live.streamaudience.model.LiveInfo

private const val TAG = "LiveChannelVideoController"
const val BlueRay = 4

/**
 * True when the first stream's mix layout has at least two params. A null LiveInfo, or any null
 * link in the chain, counts as zero and gives false.
 */
fun LiveInfo?.hasMultiLayout() = ((this?.streamInfoList?.firstOrNull()?.video?.mixLayout?.params?.size
        ?: 0) >= 2)

/**
 * 直播间视频播放控制
 */
class LiveChannelVideoController(liveChannelWindow: LiveChannelWindow) :
    StreamLineBrokenListener,
    VideoQualityOpStateListener,
    VideoQualityChangeListener,
    VideoPlayStatusListener,
    VideoDebugInfoUpdateListener,
    VideoSizeChangeListener {

    // Holds the latest play-failure coroutine so onDestroy can cancel it.
    private var videoPlayerFailJob: Job? = null

    // When true, setMute returns at once, so foreground and background changes leave audio as it
    // is. It is set only through setInterruptMute.
    private var mInteruptSetMute = false //是否打断setMute

    private var mChannelWindow: LiveChannelWindow = liveChannelWindow
    // lateinit: join, play-status and size callbacks read it, and Kotlin throws if it is read
    // before assignment.
    lateinit var mJoinChannelData: JoinChannelData
    // Stored by onVideoDebugInfoUpdated and used only as text in getMediaInfoText.
    private var mDebugInfos: List<VideoDebugInfo>? = null //媒体详细信息

    // True from a requested quality switch until onQualityChangedForLine reports a non-null line
    // and quality.
    private var mIsSwitchingQuality = false //是否正在切换清晰度
    // Last size reported by the SDK. isMobileLive reads it, and onDestroy clears it.
    var videoSizeInfo: VideoSizeInfo? = null
        private set

    fun onCreate() {
        KLog.d(TAG) { "onCreate:" }
        VideoPlayStatusEventHandler.getInstance().addVideoPlayStatusListener(this)
        AudienceVideoQualityManager.getInstance().addVideoQualityChangeListener(this)
        AudienceVideoQualityManager.getInstance().addVideoQualityOpStateListener(this)
        StreamLineManager.getInstance().addLineBrokenListener(this)
        VideoDebugInfoManager.getInstance().addVideoDebugInfoUpdateListener(this)
        AudienceVideoSizeChangeEventHandler.getInstance().addListener(this)
        // Removes any earlier subscription for this object before subscribing, so the annotated
        // event handlers below are bound once.
        LiveHandler.unsubscribeEvents(this)
        LiveHandler.subscribeEvents(this)
    }

    fun onNewBundle() {
        KLog.i(TAG) { "onNewBundle:" }
        // Repeats the onCreate registration for a window that receives a new bundle.
        VideoPlayStatusEventHandler.getInstance().addVideoPlayStatusListener(this)
        AudienceVideoQualityManager.getInstance().addVideoQualityChangeListener(this)
        AudienceVideoQualityManager.getInstance().addVideoQualityOpStateListener(this)
        StreamLineManager.getInstance().addLineBrokenListener(this)
        VideoDebugInfoManager.getInstance().addVideoDebugInfoUpdateListener(this)
        AudienceVideoSizeChangeEventHandler.getInstance().addListener(this)
        LiveHandler.unsubscribeEvents(this)
        LiveHandler.subscribeEvents(this)
    }

    fun preJoinChannel() {
        KLog.i(LiveRoomLogTag.YLK_KEY) { "[joinYLK] uid = ${LoginUtil.getUid()} joinChannelData = $mJoinChannelData" }
        val uid = LoginUtil.getUid()
        // sid and ssid come from the join data, and uid from the login state.
        val sid = mJoinChannelData.sid
        val ssid = mJoinChannelData.ssid
        innerJoinChannel(uid, sid, ssid)
    }

    fun innerJoinChannel(uid: Long, sid: Long, ssid: Long) {
        val livePluginService = PluginServiceManager.livePluginService
        // Clears the plugin's continue-play arguments before a new join.
        livePluginService?.setAsyncContinuePlayEventArgs(null) // 清空asyncContinuePlayEventArgs
        // The SDK is initialised before AudienceVideoManager is configured below.
        SdkInitializer.ensureInitialized()
        // Video mixing is off only for the single template id compared here. Every other template
        // id turns it on.
        if (mJoinChannelData.templateId == "268435460") {//交友模板关闭视频混画
            AudienceVideoManager.getInstance().setVideoNeedMixture(false)
        } else {
            AudienceVideoManager.getInstance().setVideoNeedMixture(true)
        }
        KLog.i(TAG) { "preJoinChannel: uid:$uid sid:$sid ssid:$ssid" }
    }

    override fun onPlayStatusChanged(videoPlayInfo: VideoPlayInfo?, videoPlayStatus: VideoPlayStatus?) {
        KLog.i(TAG) { "onPlayStatusChanged: videoPlayStatus=$videoPlayStatus, mIsSwitchingQuality=$mIsSwitchingQuality" }
        // LOADING is handled like a first frame: loading is hidden, live info is posted and the
        // multi-stream notice goes out. The whole branch is skipped while a quality switch is in
        // progress.
        if (videoPlayStatus == VideoPlayStatus.LOADING) {
            if (mIsSwitchingQuality) {
                return
            }
            mChannelWindow.presenter.handleFirstFrameSee()
            mChannelWindow.stateView?.stopLoadingAni()
            videoPlayInfo?.let {
                // Only the first live info for the playing uid is posted. If that uid has none, no
                // notification is sent.
                val liveInfo = LiveInfoListHolder.getInstance().getLiveInfosByUid(it.uid)?.firstOrNull()
                liveInfo?.let { notifyLiveInfoChange(it) }
            }

            notifyLianMai()
        } else if (videoPlayStatus == VideoPlayStatus.PLAYING) {
            // PLAYING also refreshes resolution, and unlike LOADING it runs even during a quality
            // switch.
            mChannelWindow.updateResolution()
            mChannelWindow.presenter.handleFirstFrameSee()
            mChannelWindow.stateView?.stopLoadingAni()
        } else if (videoPlayStatus == VideoPlayStatus.STOP) {
            // On STOP during a switch, the switch tips are shown. Otherwise loading tips appear
            // only when every video has stopped, and a partial stop shows nothing.
            if (mIsSwitchingQuality) {
                mChannelWindow.presenter.mStateManager?.showSwitchQualityLoadingTips()
            } else {
                if (VideoPlayStatusEventHandler.getInstance().isAllVideoStop) {
                    //非切换清晰度时全部停播，显示加载提示
                    mChannelWindow.presenter.mStateManager?.showVideoLoadingTips()
                }
            }
        }
    }

    private fun notifyLiveInfoChange(liveInfo: LiveInfo) {
        KLog.d(TAG) { "notifyLiveInfoChange: liveInfo=$liveInfo" }
        // Posted before the template check, so every template gets the live-info notification.
        NotificationCenter.getInstance().postNotification(Notification2.createNotification(LiveNotificationDef.LIVE_ROOM_LIVE_INFO_CHANGE, liveInfo))
        if ("268435460" == mJoinChannelData.templateId) {
            KLog.d(TAG) { "交友模板，不设置首流UID，liveInfo=$liveInfo" }
            return
        }
        // The main mic uid becomes the first of the mix uids. The template id checked above skips
        // this step.
        MicModel.instance.updateMainUid(LiveInfoUtils2.getMixUids(liveInfo).first)
    }

    private fun notifyLianMai() {
        // isLianMai is refreshed by onVideoSizeChanged from hasMultiLayout.
        if (mJoinChannelData.isLianMai) {
            KLog.i(TAG) { "onLiveInfoAddedToAudienceSet : hasMultiLayout==true, notify YYLIVE_KIT_CHANNEL_MULTI_STREAM_INFO" }
            NotificationCenter.getInstance().postNotification(Notification2(LiveNotificationDef.YYLIVE_KIT_CHANNEL_MULTI_STREAM_INFO, null))
        }
    }

    @ClassAnnotation(handlerClass = NoVideoStreamEvent::class)
    fun onNoVideoStreamEvent(args: NoVideoStreamEvent) {
        KLog.i(TAG) { "onNoVideoStreamEvent:" }
        mChannelWindow.presenter?.handleNoVideo()
    }

    @ClassAnnotation(handlerClass = AudienceVideoPlayFailEvent::class)
    fun onAudienceVideoPlayerPlayFailEvent(event: AudienceVideoPlayFailEvent) {
        KLog.i(TAG) { "AudienceVideoPlayerPlayFailEvent: $event" }
        // Launched on the UI dispatcher, so the delay below suspends without blocking, and the
        // dialog is shown from the main thread.
        videoPlayerFailJob = GlobalScope.launch(UI) {
            // 对1002延迟1秒再处理，之后网络仍不可用则忽略此错误
            if (event.cdnPlayFailEvent?.code == 1002) {
                // Example: a 1002 with the network still down after one second is dropped. With
                // the network back, the dialog is shown; any other code skips the wait.
                delay(1 * 1000L)
                val isNetworkAvailable: Boolean = NetworkUtils.isNetworkAvailable(RuntimeContext.sApplicationContext)
                KLog.i(TAG) { "AudienceVideoPlayerPlayFailEvent delay finish,isNetworkAvailable=$isNetworkAvailable" }
                if (!isNetworkAvailable) {
                    KLog.i(TAG) { "网络不好，播放器提示1002，直接忽略" }
                    return@launch
                }
            }
            processAudienceVideoPlayerPlayFailEvent(event)
        }
    }

    @ClassAnnotation(handlerClass = VNvrIsOneEvent::class)
    fun onAudienceVideoPlayerVNvrIsOneEvent(event: VNvrIsOneEvent) {
        KLog.e(TAG) { "onAudienceVideoPlayerVNvrIsOneEvent: ${event}，${event.vnvr}" }
        val userService = PluginServiceManager.userService
        // yyNumber falls back to 0 without a cached user, and uid falls back to 0 when not logged
        // in.
        val yyNumber = userService?.cacheLoginUserInfo?.yyId ?: 0L
        val uid = if (LoginUtil.isLogined()) LoginUtil.getUid() else 0L
        val content = "#播放器问题#(${event.vnvr},自动触发的日志上报，联系ThunderBoltSDK开发)"
        // The feedback text carries the vnvr value from the event.
        PluginServiceManager.feedbackService?.uploadFeedback(content, uid, yyNumber)
    }

    private fun processAudienceVideoPlayerPlayFailEvent(event: AudienceVideoPlayFailEvent) {
        val code = event.cdnPlayFailEvent?.code
        // Codes 101 to 103 get the line-may-be-abnormal message. Any other code, including a null
        // one, gets the generic play-failure text.
        var detail = when (code) {
            101, 102, 103 -> {
                "当前线路可能发生异常"
            }
            else -> {
                "播放失败"
            }
        }
        // Debug builds append the raw failure event to the message.
        if (RuntimeContext.sIsDebuggable) {
            detail += "(原因:${event.cdnPlayFailEvent})"
        }
        // The tips view is hidden first so it does not sit over the failure dialog.
        StateManager.getInstance().hideTipsView()
        mChannelWindow?.showVideoSourcePlayFailedDialog("${detail}，请选择其他线路试试")
    }

    @ClassAnnotation(handlerClass = AudienceVideoSwitchQualityFailEvent::class)
    fun onAudienceVideoPlayerSwitchQualityFail(event: AudienceVideoSwitchQualityFailEvent) {
        KLog.i(TAG) { "AudienceVideoPlayerSwitchQualityFail: $event" }
        // A failed quality switch uses the same dialog path as a play failure, with its own
        // message.
        StateManager.getInstance().hideTipsView()
        mChannelWindow.showVideoSourcePlayFailedDialog("切换线路失败，请选择其他线路试试")
    }

    fun onBackground() {
        KLog.i(TAG) { "onBackground()" }
        // The no-argument form never mutes audio, and only disables video.
        onBackground(false)
    }

    fun onBackground(shouldCheckAudioSwitch: Boolean) {
        KLog.i(TAG) { "onBackground() : shouldCheckAudioSwitch=$shouldCheckAudioSwitch" }
        checkBackgroundMute(shouldCheckAudioSwitch)
    }

    /**
     * 检查设置静音
     */
    fun checkBackgroundMute(shouldCheckAudioSwitch: Boolean) {
        //后台播放声音的设置关闭时设置静音
        val isLiveVoiceBackground = SettingFlags.getBoolean("SETTING_LIVE_VOICE_BACKGROUND", true)
        KLog.i(TAG) {
            "checkBackgroundMute() : shouldCheckAudioSwitch=" + shouldCheckAudioSwitch +
                    " ,isLiveVoiceBackground=" + isLiveVoiceBackground
        }
        // Audio is closed only when the caller asks for the check and the background-voice setting
        // is off; that setting defaults to on. Video is disabled in every case.
        if (shouldCheckAudioSwitch && !isLiveVoiceBackground) {
            setMute(false)
        }
        setVideoEnable(false)
    }

    fun onForeground(videoEnable: Boolean) {
        KLog.i(TAG) { "onForeground  videoEnable:$videoEnable" }
        // The same flag opens or closes audio and enables or disables video.
        setMute(videoEnable)
        setVideoEnable(videoEnable)
        // Passes true when at least one video is still playing.
        mChannelWindow.presenter?.checkIsNeedShowRecommend(!VideoPlayStatusEventHandler.getInstance().isAllVideoStop)
    }

    private fun setMute(videoEnable: Boolean) {
        if (mInteruptSetMute) {
            return
        }
        if (videoEnable) {
            // true opens audio, false closes it, so setMute(false) is what mutes.
            AudioManager.getInstance().openAudio()
        } else {
            AudioManager.getInstance().closeAudio()
        }
    }

    private fun setVideoEnable(videoEnable: Boolean) {
        LivePlayerManager.getInstance().setPlayersVideoEnable(videoEnable)
    }

    fun pvpRejoinChannel() {
        // For a pvp rejoin, mixing is turned off whatever the template, and low latency is
        // disabled.
        AudienceVideoManager.getInstance().setVideoNeedMixture(false)
        AudienceVideoManager.getInstance().disableVideoLowLatency() //不使用低延时
    }

    fun onDestroy() {
        KLog.d(TAG) { "onDestroy:" }
        // Cancelling stops a delayed 1002 check from showing a dialog after destroy.
        videoPlayerFailJob?.cancel(CancellationException("onDestroy"))
        videoSizeInfo = null
        VideoPlayStatusEventHandler.getInstance().removeVideoPlayStatusListener(this)
        AudienceVideoQualityManager.getInstance().removeVideoQualityChangeListener(this)
        AudienceVideoQualityManager.getInstance().removeVideoQualityOpStateListener(this)
        StreamLineManager.getInstance().removeLineBrokenListener(this)
        VideoDebugInfoManager.getInstance().removeVideoDebugInfoUpdateListener(this)
        AudienceVideoSizeChangeEventHandler.getInstance().removeListener(this)
        LiveHandler.unsubscribeEvents(this)
    }

    override fun onCurrentLineBroken(brokenLine: Int) {
        KLog.i(TAG) { "onCurrentLineBroken:" }
        // A broken line always shows the source-lost dialog, whatever line number is reported.
        mChannelWindow.presenter.showVideoSourceLostDialog()
    }

    override fun onVideoQualitiesChanged(availableQualities: MutableList<VideoQuality2>?) {
        // Logged only; no state changes.
        KLog.i(TAG) { "onUpdateAvaliableVideoQualities:" }
    }

    override fun onFullQualityLinesChanged(fullQualityLinesChanged: Map<Int, List<VideoQuality2>>?) {
        // Logged only; no state changes.
        KLog.i(TAG) { "onUpdateStreamLineInfo:" }
    }

    override fun onQualityChangedForLine(line: Int?, quality: VideoQuality2?) {
        KLog.i(TAG) { "onUpdateCurStreamLine:" }

        // A null line or quality returns before the switching flag is cleared, so the flag stays
        // set.
        if (line == null || quality == null) {
            return
        }
        mIsSwitchingQuality = false
        // The last argument is true while yyLiteTemplate is zero or below, meaning the template is
        // still unknown.
        mChannelWindow.presenter.updateRouteClarityView(
            line,
            quality,
            AudienceVideoQualityManager.getInstance().fullQualityVideoLines,
            mJoinChannelData.yyLiteTemplate <= 0 //模板未下发，走流分析
        )
    }

    override fun onQualityOpStateChanged(preOpState: QualityOpState?, curOpState: QualityOpState?, videoLine: YlkLine?, videoQuality: VideoQuality2?) {
        KLog.i(TAG) { "onQualityOpStateChange: $preOpState -> $curOpState" }
        // Only SWITCHING and SWITCH_SUCCESS act; other states are just logged.
        if (curOpState == QualityOpState.SWITCHING) {
            mChannelWindow.presenter.mStateManager?.showSwitchQualityLoadingTips()
        } else if (curOpState == QualityOpState.SWITCH_SUCCESS) {
            mChannelWindow.presenter.switchQualitySuccess(videoLine, videoQuality)
        }
    }

    override fun onVideoSizeChanged(videoSizeInfo: VideoSizeInfo?) {
        this.videoSizeInfo = videoSizeInfo
        KLog.i(TAG) { "onVideoSizeChanged : videoSizeInfo = ${videoSizeInfo}" }
        // With no live info, the size is still stored, but everything else in this method is
        // skipped.
        val liveInfo = LiveInfoListHolder.getInstance().liveInfoList.firstOrNull() ?: return
        mJoinChannelData.isLianMai = liveInfo.hasMultiLayout()
        mChannelWindow.presenter.mStateManager?.displayTemplate?.isDualStream = liveInfo.hasMultiLayout()
        KLog.i(TAG) { "onVideoSizeChanged : isLianmai= ${mJoinChannelData.isLianMai}" }
        // The stream ratio is always updated for non-mobile or non-portrait streams. For a mobile
        // portrait stream, it is updated only while no template has been set.
        if (isMobileLive()) {
            if (mJoinChannelData.yyLiteTemplate <= 0) {
                updateStreamSizeRatio(videoSizeInfo?.width, videoSizeInfo?.height)
            }
        } else {
            updateStreamSizeRatio(videoSizeInfo?.width, videoSizeInfo?.height)
        }

        if (mJoinChannelData.yyLiteTemplate <= 0) {
            KLog.i(TAG) { "yyLiteTemplate is null, so template type is assigned by video width & height" }
            // Example: 720x1280 gives template 1; 1280x720 gives 2 and resets to portrait; 720x720
            // gives 1 from a mobile client and 2 otherwise.
            videoSizeInfo!!.run {
                // 竖屏或移动端的方形画面为1，其余为2
                mJoinChannelData.yyLiteTemplate = when {
                    height > width
                            || height == width && clientType == ClientType.MOBILE -> {
                        1
                    }
                    else -> 2
                }
                if (mJoinChannelData.yyLiteTemplate == 2) {
                    mChannelWindow.presenter.resetToPortrait()
                    mChannelWindow.toNormalTemplate()
                }
            }
        }
        mJoinChannelData.run {
            // Template 1 lays the video out for mobile live. Template 2 returns to the portrait
            // normal template, unless the screen is landscape or the presenter has switched to
            // landscape.
            if (yyLiteTemplate == 1) {
                mChannelWindow.updateMobileLiveVideoLayout(videoSizeInfo?.width, videoSizeInfo?.height)
            } else if (yyLiteTemplate == 2
                && ScreenUtils.getScreenOrientation() != Configuration.ORIENTATION_LANDSCAPE && !mChannelWindow.presenter.mSwitchToLandscape
            ) {
                mChannelWindow.presenter.resetToPortrait()
                mChannelWindow.toNormalTemplate()
            }
        }

        val livePluginService = PluginServiceManager.livePluginService
        // The media-info button is shown only when the plugin service exists and asks for it;
        // otherwise it is removed.
        if (livePluginService != null && livePluginService.shouldShowLiveMediaInfo) {
            mChannelWindow.addMediaInfoButton()
        } else {
            mChannelWindow.removeMediaInfoButton()
        }

        // Live info is posted and the loading animation stopped after the template is settled, so
        // listeners see the updated join data.
        notifyLiveInfoChange(liveInfo)
        mChannelWindow.presenter.handleFirstFrameSee()
        mChannelWindow.stateView?.stopLoadingAni()
    }

    fun updateVideoQuality(i: Int, quality: VideoQuality2) {
        KLog.d(TAG) { "manualSelectQuality: " + "currentRoute" + i + "  quality" + quality }
        val nowLine = AudienceVideoQualityManager.getInstance().currentVideoLine
        val nowVideoQuality = AudienceVideoQualityManager.getInstance().selectedVideoQuality
        KLog.d(TAG) { "manualSelectQuality: selectLine=$i,selectQuality=$quality,nowLine=$nowLine,nowQuality=$nowVideoQuality" }
        // Choosing the current line with the same definition does nothing, and the switching flag
        // is left unset.
        if (i == nowLine && quality.definition() == nowVideoQuality.definition()) {
            KLog.i(TAG) { "选择相同线路，不切换了，return" }
            return
        }
        // The flag is set before the switch starts, so play-status callbacks fired during the
        // switch already see it.
        mIsSwitchingQuality = true
        AudienceVideoQualityManager.getInstance().switchVideoQuality(quality, i)
    }

    fun isMobileLive(): Boolean {
        // Only a mobile client with height greater than width counts. A square mobile stream
        // returns false.
        if (videoSizeInfo == null) return false
        return videoSizeInfo?.clientType == ClientType.MOBILE && (videoSizeInfo!!.height > videoSizeInfo!!.width)
    }

    private fun updateStreamSizeRatio(width: Int?, height: Int?) {
        width?.apply {
            height?.apply {
                // Example: 1280x720 gives 1.78, nearest 16:9, so 2; 1024x768 gives 1.33, so 1.
                // When height is at least width, the result is 3, and a tie between the two
                // differences picks 1.
                val ratioTemp = 1f * width / height
                val diff169 = abs(ratioTemp - 1.7777778f)
                val diff43 = abs(ratioTemp - 1.3333334f)
                // 3：竖屏，2：16:9，1：4:3
                val resultRatio: Int = if (height >= width) {
                    3
                } else {
                    if (diff43 > diff169) {
                        2
                    } else {
                        1
                    }
                }
                KLog.i(TAG) {
                    "updateStreamSizeRatio resultRatio=$resultRatio" +
                            ", mJoinChannelData.mainStreamSizeRatio=${mJoinChannelData.mainStreamSizeRatio}"
                }
                // The same ratio is written to the default template, the displayed template and
                // the join data, so all three stay in step.
                mChannelWindow.presenter.mStateManager?.templateManager?.defaultTemplate?.mainStreamSizeRatio = resultRatio
                mChannelWindow.presenter.mStateManager?.displayTemplate?.mainStreamSizeRatio = resultRatio
                mJoinChannelData.mainStreamSizeRatio = resultRatio
            }
        }
    }

    /**
     * 用于是否打断setMute
     */
    fun setInterruptMute(interrupt: Boolean) {
        mInteruptSetMute = interrupt
    }

    override fun onVideoDebugInfoUpdated(debugInfos: List<VideoDebugInfo>?) {
        // Replaces the stored list each time, a null list included.
        mDebugInfos = debugInfos
    }

    fun getMediaInfoText(): String {
        val liveInfo = LiveInfoListHolder.getInstance().liveInfoList.firstOrNull()
        val baseInfo = mDebugInfos?.toString() ?: ""
        // Without live info, the fixed no-info text is returned even when debug info exists.
        // Otherwise the stored debug list's text is returned.
        if (liveInfo == null) {
            return "暂无媒体信息"
        } else {
            return baseInfo
        }
    }
}
