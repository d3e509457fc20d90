/*
 * Shows one of four end-of-video panels inside this FrameLayout, chosen by a string state: a
 * choice question, a no-answer tip, a share panel with a next-video countdown, or an
 * interaction-end tip. initData stores the VideoEndData, binds the question view and observes the
 * per-video state LiveData from VideoEndStateViewModel. Each new state from that LiveData rebuilds
 * the single child view through show() while this view is visible. A CountDownController drives
 * the auto-play countdown and its tip text on the share panel. Clicks from the child views go to
 * listeners set by the host, and InteractVideoReporter records displays and clicks.
 */
package com.yy.yylite.asyncvideo.shortvideo

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import com.yy.appbase.util.LiveDataUtils
import com.yy.base.logger.AppLogger
import com.yy.base.share.SharePlatform
import com.yy.framework.core.ui.mvvm.YYViewModelProviders
import com.yy.yylite.asyncvideo.R
import com.yy.yylite.asyncvideo.interactvideo.InteractVideoReporter
import com.yy.yylite.asyncvideo.interactvideo.VideoEndStateViewModel
import com.yy.yylite.asyncvideo.interactvideo.VideoReplaceViewModel
import com.yy.yylite.asyncvideo.interactvideo.toReportInfo
import com.yy.yylite.asyncvideo.interactvideo.toScreenReportInfo
import com.yy.yylite.asyncvideo.interactvideo.view.ChoiceQuesView
import com.yy.yylite.asyncvideo.interactvideo.view.InteractTipView
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.ShortVideoInfo
import com.yy.yylite.module.liteplayer.LitePlayerViewModel
import com.yy.yylite.player.PlayerHolder

/**
 * 视频结束页面视图
 */
class VideoEndView
/**
 * JvmOverloads generates the one-, two- and three-argument constructors, so the view can be
 * created from code and from XML inflation.
 */
@JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
): FrameLayout(context, attrs, defStyleAttr) {
    companion object {
        private const val TAG = "VideoEndView"
    }

    /**
     * 分享面板监听
     */
    private var sharePanelListener: VideoShareView.SharePanelListener? = null
    /**
     * 分享面板
     */
    private var videoShareView: VideoShareView? = null
    /**
     * 短视频信息
     */
    private var shortVideoInfo: ShortVideoInfo? = null
    /**
     * 平台回调
     */
    private var sharePlatformCallback: ((SharePlatform) -> Unit)? = null
    /**
     * 重播监听
     */
    private var replayListener: ReplayListener? = null
    /**
     * 返回按钮监听
     */
    private var backBtnListener: BackBtnListener? = null
    /**
     * 重试上个视频监听
     */
    private var retryLastListener: RetryLastListener? = null
    /**
     * 视频信息数据
     */
    private var videoEndData: VideoEndData? = null
    /**
     * 关注提示监听
     */
    private var subscribeHintListener: SubscribeHintListener? = null

    // Only read inside initData, where it is passed to the question view and to the state
    // observer, so it has to be set through setUpLifecycleOwner before initData is called.
    private var lifecycleOwner: LifecycleOwner? = null

    /**
     * 是否全屏，上报的默认值
     */
    private var isFullScreen = false

    /**
     * 选择题答案视图
     */
    private val choiceQuesView: ChoiceQuesView = ChoiceQuesView(context)
    /**
     * 答题结束布局
     */
    private val interactEndView: InteractTipView = InteractTipView(context)
    /**
     * 答题无回答布局
     */
    private val noAnswerView: InteractTipView = InteractTipView(context)

    /**
     * 当前页面状态
     */
    private var state: String = "VIDEO_SHARE"
    /**
     * 页面状态视图模型
     */
    private val stateViewModel: VideoEndStateViewModel =
        YYViewModelProviders.of().get(VideoEndStateViewModel::class.java)

    /**
     * 继续播放计数
     */
    private val continuePlayCountDown: CountDownController by lazy {
        // Created on first use, so views that never count down never build a controller.
        CountDownController(this)
    }

    /**
     * 答题提示视图监听
     */
    private val interactEndListener = VideoEndListener(true)
    // The false flag makes this listener report no-answer click and action events, while
    // interactEndListener reports end events.
    private val noAnswerListener = VideoEndListener(false)

    // Tells the host to replay, then rebinds the same data through initData, which redisplays the
    // question for interactive videos and pushes the state back to VIDEO_SHARE for ordinary ones.
    private fun restartPlayback() {
        replayListener?.onReplay()
        videoEndData?.let {
            initData(it)
        }
    }

    // Only the question view takes the mute flag; the other panels have no sound.
    fun setMute(mute: Boolean) {
        choiceQuesView.setMute(mute)
    }


    // Registers a state observer on every call, then runs handleStateInit, whose state change for
    // ordinary videos reaches that observer. A null state value never equals the current state, so
    // it always passes the duplicate check and falls back to VIDEO_SHARE.
    fun initData(videoEndData: VideoEndData) {
        AppLogger.info(TAG) { "initData:$videoEndData" }
        this.videoEndData = videoEndData
        choiceQuesView.bindData(videoEndData, lifecycleOwner)
        LiveDataUtils.observe(stateViewModel.getStateLiveData(videoEndData.videoId), lifecycleOwner, this) {
            // Drops updates whose video id differs from the data now held, for example an update
            // for id A arriving after a later initData switched this view to id B.
            if (it != null && this@VideoEndView.videoEndData?.videoId != it.getVideoId()) {
                return@observe
            }
            if (state == it?.getState()) {
                return@observe
            }
            AppLogger.info(TAG ) {"VideoEndStateViewModel: orig state=$state, new endState=$it VideoEndData=${this@VideoEndView.videoEndData} "}
            state = it?.getState() ?: "VIDEO_SHARE"
            // While hidden, only the state field changes; the next explicit show() renders it.
            if (visibility == View.VISIBLE) {
                show()
            }
        }
        handleStateInit()
    }

    // Unlike initData, this only refreshes the question view and adds no state observation.
    private fun refreshVideoEndData(videoEndData: VideoEndData) {
        this.videoEndData = videoEndData
        choiceQuesView.updateData(videoEndData)
    }

    // Both values are only read when show() builds the VIDEO_SHARE panel, so they take effect on
    // the next show().
    fun setShareInfo(shortVideoInfo: ShortVideoInfo?, sharePlatformCallback: ((SharePlatform) -> Unit)?) {
        this.shortVideoInfo = shortVideoInfo
        this.sharePlatformCallback = sharePlatformCallback
    }

    // The layout change needs the share panel, which exists only after show() has rendered
    // VIDEO_SHARE once; the countdown starts either way. Only the finish callback acts, receiving
    // the remaining value.
    fun startCountDown(position: Int, duration: Int, onCountDownFinish: (Int) -> Unit) {
        AppLogger.info(TAG) { "startCountDown: position=$position" }
        videoShareView?.showPlayNextLayout(true)
        continuePlayCountDown.startCountDown(
            position,
            duration,
            CountDownFinishListener(onCountDownFinish)
        )

    }

    // Counts from 0 to countDownSecond and updates a "next plays in" tip on every tick; the
    // caller's callback runs only on finish.
    fun startCountDownAndShowTip(countDownSecond: Int,title:String,onCountDownFinish: (Unit) -> Unit) {
        AppLogger.info(TAG) { "startCountDownAndShowTip: countDownSecond=$countDownSecond" }
        videoShareView?.showPlayNextLayout(true)
        continuePlayCountDown.startCountDown(
            0,
            countDownSecond,
            object : CountDownController.CountDownCallback {
                override fun onCountTick(remaining: Int) {
                    var str= "${remaining}s后将播放：${title}"
                    // The highlight spans from index 0 through the first 's', so for remaining 5
                    // the text "5s后将播放：…" colours indices 0 to 1, the "5s" part.
                    val span = SpannableString(str)
                    // 高亮倒计时秒数部分
                    span.setSpan(
                        ForegroundColorSpan(Color.parseColor("#FF7000")),
                        0,
                        str.indexOf('s') + 1,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    videoShareView?.showNextPlayTip(true,span)
                }

                // Finishing hides the tip and then calls the caller's callback, while a stop only
                // hides the tip.
                override fun onCountFinished(remaining: Int) {
                    videoShareView?.showNextPlayTip(false)
                    onCountDownFinish(Unit)
                }

                override fun onCountStopped(remaining: Int) {
                    videoShareView?.showNextPlayTip(false)
                }
            }
        )

    }

    // Shows a fixed "reached the end, no next video" tip; nothing appears if the share panel has
    // not been created yet.
    fun showNoNextPlayTip() {
        AppLogger.info(TAG) { "showNoNextPlayTip" }
        videoShareView?.showNextPlayTip(true,SpannableString("已经到底了，没有下一个了"))
    }

    fun showPlayNextLayout(show: Boolean) {
        AppLogger.info(TAG) { "showPlayNextLayout:$show" }
        videoShareView?.showPlayNextLayout(show)
    }

    // Cancels whichever countdown is running, so neither finish callback fires for it.
    fun removeCountRunnable() {
        AppLogger.info(TAG) { "removeCountRunnable" }
        continuePlayCountDown.stopCountDown()
    }

    fun setSharePanelListener(l: VideoShareView.SharePanelListener) {
        sharePanelListener = l
    }

    /**
     * 显示处理面板
     */
    fun show(isShow:Boolean =false){
        // isShow only gates the display reports for the question and end states; the no-answer
        // report is guarded by hasReportedNoAnswer instead. Each branch clears all children before
        // adding its own panel, so at most one panel is attached.
        AppLogger.info(TAG) { "show: state=$state mVideoEndData=$videoEndData" }
        when(state){
            "INTERACT_VIDEO_QUES"->{
                if(isShow) {
                    InteractVideoReporter
                        .reportQues(videoEndData.toReportInfo())
                }
                // The listener is set again on every show, so replay and back always reach the
                // current host listeners.
                choiceQuesView.setOnActionListener(object :ChoiceQuesView.OnActionListener{
                    override fun onReplay() {
                        AppLogger.info(TAG) { "ChoiceQuesView onReplay" }
                        restartPlayback()
                    }

                    override fun onBack() {
                        backBtnListener?.onBack()
                    }

                })
                removeAllViews()
                addView(choiceQuesView.getContentView())
            }
            "NO_VIDEO_ANS"->{
                removeAllViews()
                addView(noAnswerView.getContentView())
                if (!InteractVideoReporter.hasReportedNoAnswer()) {
                    InteractVideoReporter
                        .reportNoAnswer(videoEndData.toReportInfo())
                }
                val text = resources.getString(R.string.interact_video_end_no_answer_tip)
                noAnswerView.setTipText(text)
                videoEndData?.let {
                    noAnswerView.bindData(it, noAnswerListener)
                }

                subscribeHintListener?.onShowSubscribeHint()
            }
            "VIDEO_SHARE" -> {
                // The share view is created once and reused, while its listener and share info are
                // applied again on every show.
                if (null == videoShareView) {
                    videoShareView =
                        VideoShareView(context)
                }
                videoShareView?.setSharePanelListener(object : VideoShareView.SharePanelListener {
                    override fun onReplayClick() {
                        // Stops the pending auto-advance before rebinding, so the replayed video
                        // is not skipped when the old countdown finishes.
                        continuePlayCountDown.stopCountDown()
                        videoEndData?.let {
                            initData(it)
                        }
                        sharePanelListener?.onReplayClick()
                    }

                    override fun onContinuousPlayChanged(isOpen: Boolean) {
                        // Turning continuous play off cancels the countdown; turning it on does
                        // not start one, which is left to startCountDown.
                        if(isOpen.not()) {
                            continuePlayCountDown.stopCountDown()
                        }
                        sharePanelListener?.onContinuousPlayChanged(isOpen)
                    }

                    override fun onCommentClick() {
                        sharePanelListener?.onCommentClick()
                    }

                    override fun onWxClick() {
                        sharePanelListener?.onWxClick()
                    }

                    override fun onCircleClick() {
                        sharePanelListener?.onCircleClick()
                    }

                    override fun onQqClick() {
                        sharePanelListener?.onQqClick()
                    }

                })

                videoShareView?.setupVideoShare(
                    shortVideoInfo,
                    sharePlatformCallback
                )
                AppLogger.info(TAG) {
                    "show play Next Layout isInteractVideo = ${videoEndData?.isInteractVideo.toString()} " +
                            "isDetail = ${PlayerHolder.isDetail()} " +

                            "mVideoEndData?.videoId = ${videoEndData?.videoId} " +
                            " cur player pid = ${YYViewModelProviders.of().get(LitePlayerViewModel::class.java).getPlayingVideoId()}"
                }
                // Interactive videos hide the next-video layout and tip and label the button
                // "start from the beginning". Ordinary videos outside the detail page show the
                // next layout only when this view's video id matches the player's current id, and
                // always show it inside the detail page.
                if (videoEndData?.isInteractVideo == true) {
                    showPlayNextLayout(false)
                    videoShareView?.showNextPlayTip(false)
                    videoShareView?.setReplayText("从头开始")
                } else {
                    if(!PlayerHolder.isDetail()){
                        showPlayNextLayout(
                            // 判断是否是当前播放的视频
                            videoEndData?.videoId ==
                                    YYViewModelProviders.of().get(LitePlayerViewModel::class.java).getPlayingVideoId()
                        )
                    }else{
                        showPlayNextLayout(true)
                    }
                    videoShareView?.setReplayText("重播")
                }
                // Clearing first also detaches the reused share view from this layout, because
                // adding a view that still has a parent throws.
                removeAllViews()
                addView(videoShareView)
            }
            "INTERACT_VIDEO_END" -> {
                removeAllViews()
                addView(interactEndView.getContentView())
                // The tip and its listener are bound only when data exists; without data an empty
                // tip view is shown.
                videoEndData?.let { videoEndData ->
                    if(isShow) {
                        InteractVideoReporter
                            .reportEnd(this.videoEndData.toReportInfo())
                    }
                    val text = resources.getString(R.string.interact_video_end_tip)
                    interactEndView.setTipText(text)
                    interactEndView.bindData(videoEndData, interactEndListener)
                }

            }
        }
    }

    // Re-sends the display report for the current state with a screen flag that defaults to the
    // last value from setFullScreen. VIDEO_SHARE sends nothing, and nothing is sent without data.
    fun reportEvent(isFullScreen: Boolean = this.isFullScreen) {
        videoEndData?.let { videoEndData ->
            when(state){
                "INTERACT_VIDEO_QUES" -> {
                    InteractVideoReporter
                        .reportQues(videoEndData.toScreenReportInfo(isFullScreen))
                }
                "NO_VIDEO_ANS" -> {
                    InteractVideoReporter
                        .reportNoAnswer(videoEndData.toScreenReportInfo(isFullScreen))
                }
                "INTERACT_VIDEO_END" -> {
                    InteractVideoReporter
                        .reportEnd(videoEndData.toScreenReportInfo(isFullScreen))
                }
            }
        }
    }

    // Interactive videos with a question id open that question; ordinary videos push VIDEO_SHARE
    // into the shared state model for their id, which the observer registered in initData then
    // picks up. Interactive videos without a question id change nothing here.
    private fun handleStateInit() {
        AppLogger.info(TAG) { "handleStateInit" }
        if (videoEndData?.isInteractVideo == true) {
            videoEndData?.questionId?.let {
                choiceQuesView.showQuestion(it)
            }
        } else {
            videoEndData?.let {
                stateViewModel.changeState(it.videoId, "VIDEO_SHARE")
            }
        }
    }

    fun setOnReplayListener(l: ReplayListener) {
        replayListener = l
    }

    fun setOnBackBtnListener(l: BackBtnListener) {
        backBtnListener = l
    }

    fun setRetryLastListener(l: RetryLastListener) {
        retryLastListener = l
    }

    fun setOnVideoAnsClick(l: ChoiceQuesView.OnVideoAnsClickListener) {
        choiceQuesView.setOnVideoAnsClickListener(l)
    }

    interface ReplayListener {
        fun onReplay()
    }

    interface BackBtnListener {
        fun onBack()
    }

    // Called from the tip views' retry action with the video info they supply.
    interface RetryLastListener {
        fun onRetryLast(shortVideoInfo: ShortVideoInfo?)
    }

    fun setOnShowSubscribeHint(l: SubscribeHintListener) {
        subscribeHintListener = l
    }

    interface SubscribeHintListener {
        fun onShowSubscribeHint()
    }

    // Adapts a plain finish callback to the controller; ticks and stops are ignored.
    private class CountDownFinishListener(private val onCountDownFinish: (Int) -> Unit) :
        CountDownController.CountDownCallback {
        override fun onCountTick(remaining: Int) {
        }

        override fun onCountFinished(remaining: Int) {
            onCountDownFinish(remaining)
        }

        override fun onCountStopped(remaining: Int) {
        }
    }

    // Changes the subscribed flag on the stored data in place and passes it to the question view;
    // does nothing when no data is held.
    fun updateVideoEndData(isFollow: Boolean) {
        videoEndData?.subscribed = isFollow
        videoEndData?.let {
            refreshVideoEndData(it)
        }
    }

    // Shared by the end tip and the no-answer tip; the flag picks which report methods each click
    // uses, while back, retry and replay behave the same for both.
    private inner class VideoEndListener(private val isInteractEnd: Boolean) :
        InteractTipView.Listener {
        override fun onBack() {
            backBtnListener?.onBack()
        }

        /**
         * Asks VideoReplaceViewModel to replace the current video id with the given info, then
         * notifies the host, then reports the click.
         */
        override fun onRetry(shortVideoInfo: ShortVideoInfo?) {
            AppLogger.info(TAG) { "onRetry" }
            videoEndData?.videoId?.let {
                YYViewModelProviders.of()
                    .get(VideoReplaceViewModel::class.java)
                    .replace(it, shortVideoInfo)
            }
            retryLastListener?.onRetryLast(shortVideoInfo)

            videoEndData?.let {
                if (isInteractEnd) {
                    InteractVideoReporter
                        .reportEndClick(videoEndData.toReportInfo())
                } else {
                    InteractVideoReporter
                        .reportNoAnswerClick(videoEndData.toReportInfo())
                }
            }
        }

        /**
         * Replays through the same path as the question view's replay, then reports the click.
         */
        override fun onReplay() {
            AppLogger.info(TAG) { "VideoEndListener onReplay" }
            restartPlayback()
            videoEndData?.let {
                if (isInteractEnd) {
                    InteractVideoReporter
                        .reportEndClick(videoEndData.toReportInfo())
                } else {
                    InteractVideoReporter
                        .reportNoAnswerClick(videoEndData.toReportInfo())
                }
            }
        }

        /**
         * Only reports; no playback or navigation happens here.
         */
        override fun onAction() {
            videoEndData?.let {
                if (isInteractEnd) {
                    InteractVideoReporter
                        .reportEndAction(videoEndData.toReportInfo())
                } else {
                    InteractVideoReporter
                        .reportNoAnswerAction(videoEndData.toReportInfo())
                }
            }
        }
    }

    // Only sets the default screen flag used by reportEvent; nothing is redrawn.
    fun setFullScreen(isFullScreen: Boolean) {
        this.isFullScreen = isFullScreen
    }

    // Must come before initData, since the owner is read only there.
    fun setUpLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        this.lifecycleOwner = lifecycleOwner
    }
}
