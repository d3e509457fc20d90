/*
 * Draws the playback controls over a video: play and pause, seek bar, time labels, top and bottom
 * bars, a landscape lock button, the end-of-video screen, and the loading, error and
 * mobile-network overlays. The host calls setUpPresenter and setUpLifeOwner. setUpLifeOwner wires
 * the view models and listeners and then resets the UI. Player events arrive through the
 * VideoPanelListener overrides (onVideoPlaying, onVideoPause, onVideoEnd, onPlayTimeChanged and
 * others). User input goes to the VideoPanelCallback presenter, or straight to PlayerHolder for
 * seeks. Several fields are shared across these paths: canCloseOptBar decides whether bars may
 * hide, seeking stops player progress from moving the bars under the user's finger, and
 * mVideoTotalTime is the divisor for every percent conversion.
 */
package com.yy.yylite.asyncvideo.videopanel

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.yy.appbase.autorotate.AutoRotateHelper
import com.yy.appbase.viewmodel.VideoPanelListener
import com.yy.appbase.viewmodel.ViewModelHelper
import com.yy.appbase.service.IInsertViewHolder
import com.yy.appbase.service.IAsyncVideoExtService
import com.yy.appbase.util.applyStyle
import com.yy.base.logger.AppLogger
import com.yy.base.memoryrecycle.views.YYImageView
import com.yy.base.memoryrecycle.views.YYLinearLayout
import com.yy.base.memoryrecycle.views.YYTextView
import com.yy.base.share.SharePlatform
import com.yy.base.taskexecutor.TaskDispatchers
import com.yy.base.ui.BallRotationProgressBar
import com.yy.base.utils.ResourceUtils
import com.yy.base.utils.ScreenUtils
import com.yy.base.utils.TimeUtils
import com.yy.router.ServiceRouter
import com.yy.yylite.asyncvideo.R
import com.yy.yylite.asyncvideo.comment.IHostAsyncVideoExtService
import com.yy.yylite.asyncvideo.infopanel2.viewmodel.InfoPanelViewModel
import com.yy.yylite.asyncvideo.interactvideo.view.ChoiceQuesView
import com.yy.yylite.asyncvideo.model.AsyncVideoViewModel
import com.yy.yylite.asyncvideo.shortvideo.VideoEndData
import com.yy.yylite.asyncvideo.shortvideo.VideoEndView
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.ShortVideoInfo
import com.yy.yylite.player.PlayerHolder

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import satellite.yy.com.Satellite

import tv.athena.util.isBlankText

/**
 * Acts as both the player-event sink (VideoPanelListener) and a VideoPanelUi.Listener. Progress
 * values on both bars are treated as percents from 0 to 100 throughout.
 */
class VideoPanelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), VideoPanelListener, VideoPanelUi.Listener {
    private val logTag = "VideoPanelView"
    /**
     * A parent is passed, so inflate attaches the layout to this view and returns this view
     * itself. Listeners set on inflatedView therefore act on the whole panel.
     */
    private val inflatedView = View.inflate(context, R.layout.view_async_video_panel, this)
    private val landscapePlayIcon = R.drawable.video_play_selector_landscape
    private val portraitPlayIcon = R.drawable.video_play_selector
    /**
     * Stays null until getLockButton runs in landscape mode. Code that only reads it (showBars,
     * hideBars, onNormalMode, checkIsLock) does nothing with it until then.
     */
    private var lockButton: ImageView? = null
    private var commentLayout: VideoCommentLayout? = null
    /**
     * Lazy so that the helper is built with this fully constructed panel; it owns bar show, hide
     * and auto-hide timing.
     */
    private val barsHelper by lazy { VideoPanelShowBarHelper(this) }
    internal var autoRotateHelper: AutoRotateHelper? = null
    /**
     * Gate for hiding: hideBars does nothing and showBars skips auto-hide while it is false.
     * onVideoPause sets it false so bars stay up while paused; the play, error, end and reset
     * paths set it back to true.
     */
    private var canCloseOptBar = false
    /**
     * True between onStartTrackingTouch and onStopTrackingTouch; setProgressIfNotSeeking checks it
     * so player ticks do not fight the drag.
     */
    private var seeking: Boolean = false
    private var currentPlayTime = 0
    private var secondaryPlayTime = 0
    /**
     * Holds the player time when a drag starts, not a percent. onProgressChanged compares drag
     * targets against it to pick the forward or backward arrow.
     */
    private var seekBaseProgress = 0
    private val tvCurrentProgressTime by lazy { findViewById<TextView>(R.id.mTvCurrentProgressTime).applyStyle() }
    private val tvMaxProgressTime by lazy { findViewById<TextView>(R.id.mTvMaxProgressTime).applyStyle() }
    private val currentProgressTimeLeftMarginLandscape by lazy(CurrentProgressTimeLeftMarginLandscape)
    private val currentProgressTimeLeftMarginPortrait by lazy(CurrentProgressTimeLeftMarginPortrait)
    /**
     * Total length as reported by onTotalTimeChanged. All percent-to-time conversions multiply by
     * it, and the time-to-percent ones only run when it is above zero.
     */
    var mVideoTotalTime = 0
    /**
     * Only used to log changes of the loading state once per change.
     */
    private var loading: Boolean = false
    private var lifecycleOwner: LifecycleOwner? = null
    private var presenter: VideoPanelCallback? = null
    private var asyncVideoViewModel: AsyncVideoViewModel? = null
    private var infoPanelViewModel: InfoPanelViewModel? = null
    private var videoPanelViewModel: VideoPanelViewModel? = null

    fun setAutoRotateHelper(autoRotateHelper: AutoRotateHelper) {
        this.autoRotateHelper = autoRotateHelper
    }

    /**
     * Every presenter call in this class goes through here, so a missing presenter is logged
     * instead of silently skipped.
     */
    private fun getPresenter(): VideoPanelCallback? {
        if (presenter == null) AppLogger.i("Async_view") { "$logTag: getPresenter is null ！！！" }
        return presenter
    }

    /**
     * setUpPresenter should run first: the reset at the end already reports end-view visibility to
     * the presenter.
     */
    override fun setUpLifeOwner(lifecycleOwner: Fragment) {
        AppLogger.i("Async_view") { "setUpLifeOwner" }
        // A Fragment is a LifecycleOwner, so the cast always holds; the same owner scopes every
        // LiveData observer added below.
        val owner = lifecycleOwner as LifecycleOwner
        this.lifecycleOwner = owner
        findViewById<VideoEndView>(R.id.mVideoEndView).setUpLifecycleOwner(owner)
        // The service may be absent, in which case the bottom insert slot is never filled.
        val videoExtService = ServiceRouter.getService("/asyncvideo/AsyncVideoExtService") as IAsyncVideoExtService?
        videoExtService?.getVideoBottomInsertViewLiveData()?.observe(owner, Observer { viewHolder ->
            setUpVideoBottomView(viewHolder)
        })
        // Must be set before initResetUI, because inflateCommentLayout and the full-screen checks
        // read it.
        asyncVideoViewModel =
                ViewModelHelper.getViewModel(lifecycleOwner, AsyncVideoViewModel::class.java)
        asyncVideoViewModel?.asyncVideoInfoLiveData?.observe(owner, Observer {
            AppLogger.w("Async_view") { "asyncVideoInfo changed: $it" }
            // Rebinds the comment layout to the new video; the first call also inflates it.
            inflateCommentLayout()
        })
        ViewModelHelper.getViewModel(lifecycleOwner, InfoPanelViewModel::class.java)?.let { infoPanelViewModel = it }
        videoPanelViewModel = ViewModelHelper.getViewModel(lifecycleOwner, VideoPanelViewModel::class.java)
        // Listeners are installed before the reset, so the reset runs against fully wired views.
        initListeners()
        initResetUI()
    }

    /**
     * Replaces the bottom slot content with the view from the given holder. A null holder just
     * empties the slot.
     */
    private fun setUpVideoBottomView(viewHolder: IInsertViewHolder?) {
        val vOpContainer = findViewById<FrameLayout>(R.id.mVideoBottomOperationContainer)
        // Cleared first so repeated LiveData emissions never stack views.
        vOpContainer.removeAllViews()
        if (viewHolder != null) {
            vOpContainer.addView(viewHolder.getView(vOpContainer.context, vOpContainer))
            AppLogger.i(logTag){"setUpVideoBottomView, isFullScreen ${asyncVideoViewModel?.isFullScreen()}"}
        }
        // Shown only when there is content and the panel is full screen; onLandscapeFullscreenMode
        // and onNormalMode toggle it again later.
        vOpContainer.visibility = if (viewHolder != null && asyncVideoViewModel?.isFullScreen() == true) View.VISIBLE else View.GONE
    }

    internal fun getLogTag() = logTag

    internal fun peekPresenter() = presenter

    internal fun getAsyncVideoViewModel() = asyncVideoViewModel

    internal fun setVideoEndVisible(show: Boolean) = showVideoEndView(show)

    /** The top and bottom bars (the time row and the full-screen button) shown or hidden. */
    internal fun setControlsVisible(visible: Boolean) {
        val visibility = if (visible) View.VISIBLE else View.GONE
        for (id in intArrayOf(R.id.mTopBar, R.id.mTvCurrentProgressTime, R.id.mTimeSeekBar,
                        R.id.mTvMaxProgressTime, R.id.mBtnFullscreen)) {
            findViewById<View>(id).visibility = visibility
        }
    }

    fun setUpPresenter(presenter: VideoPanelCallback) {
        this.presenter = presenter
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    /**
     * 重置视频控制类
     */
    fun initResetUI() {
        AppLogger.i("Async_view") { "$logTag initResetUI" }
        // Set before hideBarsImmediately at the end, since hideBars ignores the call while this is
        // false.
        this.canCloseOptBar = true
        showVideoEndView(false)
        this.findViewById<YYTextView>(R.id.mRefreshBtn).visibility = View.GONE
        this.findViewById<YYTextView>(R.id.mStatusTipTv).visibility = View.GONE
        this.findViewById<View>(R.id.mDarkBackground).visibility = View.VISIBLE
        this.findViewById<YYTextView>(R.id.mAllowUseMobileNetworkBtn).visibility = View.GONE
        // Skipped if a drag is in progress, so the reset never jumps the thumb out from under the
        // user.
        setProgressIfNotSeeking(0)
        setSecondaryProgress(0)
        // Binds the current video to the comment layout, inflating it on the first call.
        inflateCommentLayout()
        hideBarsImmediately()
    }

    /**
     * Inflates the comment layout from its ViewStub once, then on each call binds it to the
     * current short video. Nothing is bound while the view model has no shortVideoInfo.
     */
    private fun inflateCommentLayout() {
        val shortVideoInfo = asyncVideoViewModel?.curAsyncVideoInfo?.shortVideoInfo
        // The stub can be inflated only once, so the null check keeps later calls on the existing
        // layout.
        if (commentLayout == null) {
            AppLogger.i("Async_view") { "inflateCommentLayout" }
            val stub = findViewById<ViewStub>(R.id.video_comment_view_stub)
            // Either the stub or the inner view may be missing, which leaves commentLayout null
            // and the rest of this method inert.
            commentLayout = stub ?.inflate()?.findViewById(R.id.video_comment_layout)
            barsHelper.setCommentLayout(commentLayout)
            commentLayout?.initBizData(true, lifecycleOwner)
            commentLayout?.setCallBack(object : VideoCommentLayout.CommentCallback {
                override fun onCommentClicked(commentId: Long) {
                    AppLogger.w(logTag) { "comment clicked" }
                    asyncVideoViewModel?.let { viewModel ->
                        if (viewModel.isFullScreen()) {
                            // Full-screen clicks arrive on the main thread, where LiveData
                            // setValue is allowed.
                            ServiceRouter.asyncVideoExtService()?.getMShowLandCommentPanel()?.setValue(true)
                        } else {
                            // The portrait path posts from a background executor, which requires
                            // postValue rather than setValue.
                            GlobalScope.launch(TaskDispatchers.executor) {
                                ServiceRouter.asyncVideoExtService()?.getMShowLandCommentPanel()?.postValue(true)
                            }
                        }
                    }
                }
            })
        }
        commentLayout?.let {
            shortVideoInfo?.let {
                // The scene string follows the current orientation and falls back to empty text
                // when no view model exists; onLandscapeFullscreenMode and onNormalMode later
                // switch it with resetPageId.
                val scene = asyncVideoViewModel?.let { vm -> if (vm.isFullScreen()) {
                    "detail_fullscreen"
                } else {
                    "detail_portrait"
                } } ?: ""
                commentLayout?.initVideoData(it, scene, lifecycleOwner)
                commentLayout?.setActive(true)
            }
        }
    }

    private fun initListeners() {
        setUpVideoEndView()
        setUpClickListeners()
    }

    private fun setUpClickListeners() {
        // 类似栈底视图的点点击监听
        inflatedView.setOnClickListener(object : View.OnClickListener {
            // Each listener keeps its own timestamp, so taps on different buttons do not debounce
            // each other. It starts at 0, so the first tap always passes.
            private var lastViewClick: Long = 0
            override fun onClick(view: View) {
                Satellite.trackView(view, null)
                Log.d("ViewPlugin", "onclick sate!")
                // A tap within 250 ms of the previous tap is dropped. Taps at 0, 200 and 400 ms:
                // the first passes, 200 is dropped (200 < 250), and 400 is dropped too, because it
                // is 200 after the dropped tap.
                if (System.currentTimeMillis() - lastViewClick >= 250) {
                    getPresenter()?.onPanelClick()
                } else {
                    Log.d("ViewPlugin", "click abort!")
                }

                // Updated on dropped taps as well, so steady rapid tapping keeps being rejected.
                lastViewClick = System.currentTimeMillis()
            }
        })
        // 全局触摸事件监听
        inflatedView.setOnTouchListener(
            VideoLayoutEvents(
                this,
                inflatedView.findViewById(R.id.mBtnPlayPause),
                inflatedView.findViewById(R.id.mTimeSeekBar),
                inflatedView.findViewById(R.id.mTopBar),
                inflatedView.findViewById(R.id.mVideoTips),
                inflatedView.findViewById(R.id.mTouchSeekTips),
                VideoLayoutClickHandler(this)
            )
        )
        // 暂停/播放按键
        findViewById<YYImageView>(R.id.mBtnPlayPause).setOnClickListener(object : View.OnClickListener {
            // Same 250 ms debounce as the panel click, here forwarding to the presenter through
            // handlePlayPauseClick.
            private var lastViewClick: Long = 0
            override fun onClick(view: View) {
                Satellite.trackView(view, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastViewClick >= 250) {
                    handlePlayPauseClick()
                } else {
                    Log.d("ViewPlugin", "click abort!")
                }

                lastViewClick = System.currentTimeMillis()
            }
        })
        // seekbar 监听
        findViewById<SeekBar>(R.id.mTimeSeekBar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Starting a drag marks seeking, takes the player's current time as the base for the
            // arrow direction, and stops auto-hide so bars stay visible during the drag.
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                seeking = true
                // A null current time is taken as 0, so every target then reads as a forward seek.
                seekBaseProgress = PlayerHolder.progressInfo().currentTime().value ?: 0
                seekBar?.thumb = ResourceUtils.getDrawable(R.drawable.base_bg_basic_fun_seekbar_finger_touch)
                barsHelper.cancelAutoHide()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                seeking = false
                // Progress is a percent of mVideoTotalTime; for example, progress 25 with a total
                // of 200 seeks to 50.
                val newTime = (seekBar.progress / 100f * mVideoTotalTime).toInt()
                PlayerHolder.seekTo(newTime)
                tvCurrentProgressTime.setText(TimeUtils.formatTime(newTime))
                hideTouchSeekTips()
                seekBar.thumb = ResourceUtils.getDrawable(R.drawable.base_bg_basic_fun_seekbar_finger)
                // Auto-hide resumes unless the play state reads 4. hideTouchSeekTips uses the same
                // value to bring back the play button.
                if (PlayerHolder.playInfo().playState() != 4) {
                    barsHelper.startAutoHide()
                }
                // The presenter hears about the seek only after the player has been told to seek.
                getPresenter()?.onSeekEnd()
            }

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Progress changes not made by a drag, such as player ticks, show no tip.
                if (seeking) {
                    seekBar?.let {
                        val newTime = (it.progress / 100f * mVideoTotalTime).toInt()
                        // Direction is relative to where the drag started, not to the previous
                        // drag position.
                        showTouchSeekTips(newTime > seekBaseProgress, newTime)
                    }
                }
            }
        })
        //全屏按键
        findViewById<YYImageView>(R.id.mBtnFullscreen).setOnClickListener(object : View.OnClickListener {
            private var lastViewClick: Long = 0
            override fun onClick(view: View) {
                Satellite.trackView(view, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastViewClick >= 250) {
                    getPresenter()?.onFullscreenClick()
                } else {
                    Log.d("ViewPlugin", "click abort!")
                }

                lastViewClick = System.currentTimeMillis()
            }
        })
        // 返回按键
        findViewById<YYImageView>(R.id.mBtnBack).setOnClickListener(object : View.OnClickListener {
            // This button and mAlwayShowBtnBack both lead to onBackBtnClick; the landscape and
            // normal mode methods swap which of the two is visible.
            private var lastViewClick: Long = 0
            override fun onClick(view: View) {
                Satellite.trackView(view, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastViewClick >= 250) {
                    getPresenter()?.onBackBtnClick()
                } else {
                    Log.d("ViewPlugin", "click abort!")
                }

                lastViewClick = System.currentTimeMillis()
            }
        })
        // 竖屏返回按键
        findViewById<YYImageView>(R.id.mAlwayShowBtnBack).setOnClickListener(object : View.OnClickListener {
            private var lastViewClick: Long = 0
            override fun onClick(view: View) {
                Satellite.trackView(view, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastViewClick >= 250) {
                    getPresenter()?.onBackBtnClick()
                } else {
                    Log.d("ViewPlugin", "click abort!")
                }
                lastViewClick = System.currentTimeMillis()
            }
        })
        // 点击三点按键
        findViewById<YYImageView>(R.id.mBtnMore).setOnClickListener(object : View.OnClickListener {
            private var lastViewClick: Long = 0
            override fun onClick(view: View) {
                Satellite.trackView(view, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastViewClick >= 250) {
                    getPresenter()?.onMoreClick()
                } else {
                    Log.d("ViewPlugin", "click abort!")
                }
                lastViewClick = System.currentTimeMillis()
            }
        })

        // share button
        findViewById<YYImageView>(R.id.mBtnShare).setOnClickListener(object : View.OnClickListener {
            private var lastViewClick: Long = 0
            override fun onClick(view: View) {
                Satellite.trackView(view, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastViewClick >= 250) {
                    getPresenter()?.onShareClick()
                } else {
                    Log.d("ViewPlugin", "click abort!")
                }
                lastViewClick = System.currentTimeMillis()
            }
        })

        // 继续播放
        findViewById<YYTextView>(R.id.mAllowUseMobileNetworkBtn).setOnClickListener(object : View.OnClickListener {
            private var lastViewClick: Long = 0
            override fun onClick(view: View) {
                Satellite.trackView(view, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastViewClick >= 250) {
                    getPresenter()?.onAllowMobileNetworkClick()
                } else {
                    Log.d("ViewPlugin", "click abort!")
                }

                lastViewClick = System.currentTimeMillis()
            }
        })

        // reload
        findViewById<YYTextView>(R.id.mRefreshBtn).setOnClickListener(object : View.OnClickListener {
            private var lastViewClick: Long = 0
            override fun onClick(view: View) {
                Satellite.trackView(view, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastViewClick >= 250) {
                    getPresenter()?.onRefreshClick()
                } else {
                    Log.d("ViewPlugin", "click abort!")
                }
                lastViewClick = System.currentTimeMillis()
            }
        })
        // error view 时拦截事件传递
        findViewById<View>(R.id.mDarkBackground).setOnTouchListener { _, _ -> true }
    }

    /**
     * Routes each end-screen action (answer, retry, replay, back, share) to the presenter or to a
     * handler that holds this panel.
     */
    private fun setUpVideoEndView() {
        val videoEndView = findViewById<VideoEndView>(R.id.mVideoEndView)
        videoEndView.setOnVideoAnsClick(object : ChoiceQuesView.OnVideoAnsClickListener{
            override fun onShortVideoInfoChange(videoInfo: ShortVideoInfo) {
                getPresenter()?.onVideoAnswerClick(videoInfo)
            }
        })
        // VideoEndRetryHandler, VideoEndBackHandler and VideoShareHandler all receive this panel
        // and reach it through its internal accessors.
        videoEndView.setRetryLastListener(VideoEndRetryHandler(this))
        videoEndView.setOnReplayListener(object : VideoEndView.ReplayListener {
            override fun onReplay() {
                getPresenter()?.onReplay()

            }

        })
        videoEndView.setOnBackBtnListener(VideoEndBackHandler(this))
        videoEndView.setSharePanelListener(VideoShareHandler(this) )
        // An empty listener makes the end screen consume taps, so they do not fall through to the
        // panel click that calls onPanelClick.
        videoEndView.setOnClickListener { }
    }

    /**
     * Switches to full-screen layout: landscape play icon, fullscreen button hidden, bottom slot
     * and title shown, lock button created or re-enabled, time label margin widened, back buttons
     * swapped.
     */
    fun onLandscapeFullscreenMode() {
        AppLogger.i("Async_view") { "$logTag: onLandscapeFullscreenMode" }
        findViewById<YYImageView>(R.id.mBtnPlayPause).setImageResource(landscapePlayIcon)
        findViewById<YYImageView>(R.id.mBtnFullscreen).visibility = View.GONE
        findViewById<FrameLayout>(R.id.mVideoBottomOperationContainer).visibility = VISIBLE
        // Creates the lock button on first use. Re-entering landscape always starts unlocked,
        // since it is enabled with isSelected set to false.
        getLockButton()?.apply {
            isEnabled = true
            isSelected = false
            visibility = View.VISIBLE
        }
        // With the button enabled but unselected, this tells the presenter the panel is unlocked.
        checkIsLock()
        findViewById<TextView>(R.id.mVedeoPanelTitle).visibility = View.VISIBLE
        // The rotation sensor stays off while locked; isLocked asks the presenter first, so its
        // answer wins over the button state.
        if (!isLocked()) autoRotateHelper?.enableSensor()
        tvCurrentProgressTime.apply {
            // Mutating and reassigning the layout params makes the ConstraintLayout apply the new
            // margin.
            layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                leftMargin = currentProgressTimeLeftMarginLandscape
            }
        }
        findViewById<YYImageView>(R.id.mAlwayShowBtnBack)?.visibility = View.GONE
        findViewById<YYImageView>(R.id.mBtnBack)?.visibility = View.VISIBLE
        // Comment reporting switches to the full-screen page id along with the layout.
        commentLayout?.resetPageId("detail_fullscreen")
        findViewById<VideoEndView>(R.id.mVideoEndView).setFullScreen(true)
    }

    /**
     * Reverse of onLandscapeFullscreenMode. Rotation sensing is switched off and the lock button
     * is disabled and hidden, but it is not removed.
     */
    fun onNormalMode() {
        AppLogger.i("Async_view") { "$logTag onNormalMode" }
        autoRotateHelper?.disableSensor()
        findViewById<FrameLayout>(R.id.mVideoBottomOperationContainer).visibility = GONE
        findViewById<YYImageView>(R.id.mBtnPlayPause).setImageResource(portraitPlayIcon)
        findViewById<YYImageView>(R.id.mBtnFullscreen).visibility = View.VISIBLE
        lockButton?.let { button ->
            button.isEnabled = false
            button.visibility = View.GONE
            // The button is disabled just before this, so the presenter is told the panel is
            // unlocked.
            checkIsLock()
        }
        tvCurrentProgressTime.apply {
            layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                leftMargin = currentProgressTimeLeftMarginPortrait
            }
        }
        findViewById<YYImageView>(R.id.mAlwayShowBtnBack)?.visibility = View.VISIBLE
        findViewById<YYImageView>(R.id.mBtnBack)?.visibility = View.INVISIBLE
        findViewById<TextView>(R.id.mVedeoPanelTitle).visibility = View.GONE
        commentLayout?.resetPageId("detail_portrait")
        findViewById<VideoEndView>(R.id.mVideoEndView).setFullScreen(false)
    }

    /**
     * Locked means enabled and selected together, so a disabled button in portrait can never
     * report a lock.
     */
    internal fun checkIsLock() {
        lockButton?.let { button ->
            getPresenter()?.onLockStateChanged(button.isEnabled && button.isSelected)
            AppLogger.i("Async_view") { "$logTag checkIsLock: isEnabled=${button.isEnabled}, isSelected=${button.isSelected}" }
        }
    }

    /**
     * 检查按键锁是否开启
     */
    fun isLocked(): Boolean {
        // The presenter's answer takes priority; the lock button is the fallback only when no
        // presenter is set.
        val presenter = getPresenter()
        val locked = if (presenter != null) {
            presenter.isLocked()
        } else {
            lockButton?.let { it.isEnabled && it.isSelected }
        }
        // With neither a presenter nor a lock button, the panel counts as unlocked.
        return locked ?: false
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun getLockButton(): View? {
        // Built lazily and added to this panel once; later calls return the same instance.
        if (lockButton == null) {
            lockButton = ImageView(context).apply {
                background = ResourceUtils.getDrawable(com.yy.live.R.drawable.base_selector_btn_lock)
                layoutParams = ConstraintLayout.LayoutParams(
                    ResourceUtils.getDimensionPixelSize(com.yy.live.R.dimen.live_room_landscape_lock_icon_height),
                    ResourceUtils.getDimensionPixelSize(com.yy.live.R.dimen.live_room_landscape_lock_icon_height)).apply {
                    // Top and bottom constraints to the parent centre the button vertically at the
                    // left edge.
                    leftToLeft = ConstraintSet.PARENT_ID
                    topToTop = ConstraintSet.PARENT_ID
                    bottomToBottom = ConstraintSet.PARENT_ID
                    leftMargin = ResourceUtils.getDimensionPixelSize(com.yy.live.R.dimen.live_room_orientation_change_icon_right_margin)
                }
                setOnClickListener(SelectToggleClickListener(this, this@VideoPanelView))
                this@VideoPanelView.addView(this)
            }
        }
        return lockButton
    }

    /**
     * Shows the top and bottom bars unless the lock button is enabled and selected; in that case
     * only the lock button itself is made visible. Auto-hide starts only when both autoHide and
     * canCloseOptBar are true.
     */
    fun showBars(autoHide: Boolean, delay: Int = 0) {
        AppLogger.i("Async_view") { "$logTag: toShowBars: autoHide=$autoHide , delay=$delay , canCloseOptBar=$canCloseOptBar" }
        lockButton?.let {
            if (it.isEnabled) it.visibility = View.VISIBLE
            // Example: enabled and selected (locked) shows just the lock button; enabled but
            // unselected shows it and the bars.
            if (!it.isEnabled || !it.isSelected) barsHelper.showBars(delay)
        } ?: barsHelper.showBars(delay)
        // A paused video sets canCloseOptBar false, so bars shown while paused never hide by
        // themselves.
        if (autoHide && canCloseOptBar) barsHelper.startAutoHide()
    }

    // 隐藏视频上下控制条
    internal fun hideBarsImmediately() {
        hideBars(0)
    }

    // 隐藏视频上下控制条
    private fun hideBars(delay: Int = 0) {
        AppLogger.i("Async_view") { "$logTag: hideBars" }
        // While canCloseOptBar is false (paused), the lock button, bars and play button all stay
        // as they are.
        if (canCloseOptBar) {
            lockButton?.visibility = View.GONE
            barsHelper.hideBars(delay)
            showPlayBtn(false)
        }
    }


    /**
     * Seeks the player and moves both bars to seekbarProgress. The label is recomputed from the
     * percent and mVideoTotalTime, not taken from newTime.
     */
    fun updateProgress(seekbarProgress: Int, newTime: Int) {
        PlayerHolder.seekTo(newTime)
        findViewById<SeekBar>(R.id.mTimeSeekBar).progress = seekbarProgress
        findViewById<ProgressBar>(R.id.mTimeScheduleBar).progress = seekbarProgress
        tvCurrentProgressTime.text = TimeUtils.formatTime((seekbarProgress / 100f * mVideoTotalTime).toInt())
    }

    fun hideTouchSeekTips() {
        if (findViewById<YYLinearLayout>(R.id.mTouchSeekTips).visibility == View.VISIBLE) {
            findViewById<YYLinearLayout>(R.id.mTouchSeekTips).visibility = View.GONE
            // showTouchSeekTips hid the play button; it is restored only for play state 4, the
            // same check used at the end of a drag.
            if (PlayerHolder.playInfo().playState() == 4) {
                showPlayBtn(true)
            }
        }
    }

    fun setProgressBarVisible(b: Boolean) {
        findViewById<ProgressBar>(R.id.mTimeScheduleBar).apply {
            if (b) {
                // Visibility is only written when it changes, avoiding redundant updates on every
                // call.
                if (visibility != View.VISIBLE) visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
    }

    @Suppress("NOTHING_TO_INLINE")
    inline fun noOp() = Unit

    fun showPlayBtn(show: Boolean) {
        // While the refresh or mobile-network button is visible, requests to show the play button
        // are ignored, so error overlays keep it hidden. Hiding is always allowed.
        if (show && (isRefreshBtnShown() || isAllowMobileBtnShown())) {
            AppLogger.i("Async_view") { "$logTag showPlayBtn isErrorRefreshBtnShow or isAllowUseMobileBtnShow, not to show pause" }
            return
        }
        findViewById<YYImageView>(R.id.mBtnPlayPause).apply {
            if (show) {
                if (visibility != View.VISIBLE) visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
    }

    //将进度条设置为给定值.如果当前用户控制使用传递的值来进度控制播放
    private fun setProgressIfNotSeeking(progress: Int) {
        // Sets both the draggable seek bar and the thin progress bar, so they stay in step.
        if (!seeking) {
            findViewById<SeekBar>(R.id.mTimeSeekBar).progress = progress
            findViewById<ProgressBar>(R.id.mTimeScheduleBar).progress = progress
        }
    }

    //设置播放时间显示
    private fun setCurrentTimeText(currentTime: Int) {
        tvCurrentProgressTime.text = TimeUtils.formatTime(currentTime)
    }

    /**
     * 设置播放时间最大值,总时间
     *
     * @param videoMaxTime 播放时间最大值
     */
    private fun setMaxTimeText(videoMaxTime: Int) {
        tvMaxProgressTime.text = TimeUtils.formatTime(videoMaxTime)
        // The seek tip shows the total after a slash, next to the time being sought.
        findViewById<YYTextView>(R.id.mTouchTotalTime).apply { text = "/" + TimeUtils.formatTime(videoMaxTime) }
    }

    //设置缓冲进度
    private fun setSecondaryProgress(progress: Int) {
        // Buffered progress, as a percent, on both bars.
        findViewById<SeekBar>(R.id.mTimeSeekBar).secondaryProgress = progress
        findViewById<ProgressBar>(R.id.mTimeScheduleBar).secondaryProgress = progress
    }

    //显示拖动进度提示
    private fun showTouchSeekTips(seekForward: Boolean, newTime: Int) {
        // Arrow direction only; the time text is set separately below.
        val drawableRes = if (seekForward) {
            R.drawable.play_status_btn_right
        } else {
            R.drawable.play_status_btn_left
        }
        findViewById<YYTextView>(R.id.mTouchSeekTime).setCompoundDrawablesWithIntrinsicBounds(
            drawableRes, 0, 0, 0)
        findViewById<YYLinearLayout>(R.id.mTouchSeekTips).visibility = View.VISIBLE
        findViewById<YYTextView>(R.id.mTouchSeekTime).apply { text = TimeUtils.formatTime(newTime) }
        // The play button is hidden while the tip covers the centre; hideTouchSeekTips may restore
        // it.
        showPlayBtn(false)
    }

    /**
     * Converts a horizontal drag into a target time. The value passed as dy is the base time, and
     * a full screen-width drag adds 20% of the total. Example: width 1080, total 600, dy 100, dx
     * 540 gives 100 + 540/1080 × 600 × 0.2 = 160.
     */
    fun updateTouchSeek(dx: Int, dy: Int) {
        val screenWidth = ScreenUtils.getInstance().getWidthPixels()
        val totalTime = mVideoTotalTime.toFloat()
        val newTime = (dy + dx.toFloat() / screenWidth * totalTime * 0.2f).let {
            // The result is clamped to between 0 and the total, so a long drag stops at either
            // end.
            if (it > totalTime) totalTime else it
        }.let {
            if (it < 0) 0f else it
        }.toInt()
        findViewById<YYTextView>(R.id.mTouchSeekTime).text = TimeUtils.formatTime(newTime)
        showTouchSeekTips(dx > 0, newTime)
    }

    /**
     * Shows the end screen both through showVideoEndView, which also notifies the presenter, and
     * through the view's own show call.
     */
    fun showVideoEnd() {
        showVideoEndView(true)
        findViewById<VideoEndView>(R.id.mVideoEndView).show(true)
        findViewById<VideoEndView>(R.id.mVideoEndView).visibility = View.VISIBLE
    }

    fun showLoading(show: Boolean) {
        // The state is also applied when unchanged; the flag only limits logging.
        if (loading != show) {
            AppLogger.i("Async_view") { "$logTag: showLoading:$show" }
            loading = show
        }
        if (show) {
            showPlayBtn(false)
            with(findViewById<BallRotationProgressBar>(R.id.mLoadingAnimView)) {
                // The animation starts only on the transition to visible, so repeated calls do not
                // restart it.
                if (this.visibility != View.VISIBLE) {
                    findViewById<BallRotationProgressBar>(R.id.mLoadingAnimView).visibility = View.VISIBLE
                    findViewById<BallRotationProgressBar>(R.id.mLoadingAnimView).startRotate()
                }
            }
        } else if (!show) {
            with(findViewById<BallRotationProgressBar>(R.id.mLoadingAnimView)) {
                if (this.visibility == View.VISIBLE) {
                    findViewById<BallRotationProgressBar>(R.id.mLoadingAnimView).visibility = View.GONE
                    findViewById<BallRotationProgressBar>(R.id.mLoadingAnimView).stopRotate()
                }
            }
        }
        // Every call, whether showing or hiding the spinner, clears the refresh button,
        // mobile-network button and status text.
        findViewById<YYTextView>(R.id.mRefreshBtn).visibility = View.GONE
        findViewById<YYTextView>(R.id.mAllowUseMobileNetworkBtn).visibility = View.GONE
        findViewById<YYTextView>(R.id.mStatusTipTv).visibility = View.GONE
    }

    /**
     * 显示错误提示
     */
    private fun showError() {
        AppLogger.i("Async_view") { "$logTag: showError " }
        // Error and mobile-network overlays never show together; this hides the mobile button
        // before showing refresh.
        if (findViewById<YYTextView>(R.id.mAllowUseMobileNetworkBtn).visibility
            == View.VISIBLE) {
            findViewById<YYTextView>(R.id.mAllowUseMobileNetworkBtn).visibility = View.GONE
        }
        findViewById<YYTextView>(R.id.mRefreshBtn).visibility = View.VISIBLE
        findViewById<YYTextView>(R.id.mStatusTipTv).apply {
            visibility = View.VISIBLE
            text = resources.getString(R.string.video_net_work_error)
        }
        showVideoEndView(false)
        findViewById<View>(R.id.mDarkBackground).visibility = View.VISIBLE
        findViewById<BallRotationProgressBar>(R.id.mLoadingAnimView).apply {
            visibility = View.GONE
            findViewById<BallRotationProgressBar>(R.id.mLoadingAnimView).stopRotate()
        }
        // Forced true so hideBars takes effect even if a pause had frozen the bars.
        canCloseOptBar = true
        hideBars()
        // Hiding here matters, because showPlayBtn(true) would now be refused while refresh is
        // visible.
        showPlayBtn(false)
    }

    /**
     * 设置更多按键是否可见
     *
     * true -  可见
     * false - 不可见
     */
    fun setMoreButtonVisible(visible: Boolean) {
        val mVideoMoreBtn = findViewById<YYImageView>(R.id.mBtnMore)
        if (visible) {
            if (mVideoMoreBtn.visibility != View.VISIBLE) mVideoMoreBtn.visibility =
                View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the button's space, so neighbouring views do not
            // shift.
            mVideoMoreBtn.visibility = View.INVISIBLE
        }
    }

    /**
     * Makes the view a square: width is set from height after height is set to size.
     */
    private fun setViewSize(view: View, size: Int) {
        val params = view.layoutParams
        params.height = size
        params.width = params.height
        view.layoutParams = params
    }

    /**
     * 当前没有wifi连接，提示用户是否以移动网路继续播放
     */
    fun showUsingMobileNetworkHint() {
        AppLogger.i("Async_view") { "$logTag: showUsingMobileNetworkHint" }
        // Playback is paused before the prompt is shown; onAllowMobileNetworkClick on the
        // presenter handles continuing.
        PlayerHolder.pause()
        findViewById<View>(R.id.mDarkBackground).visibility = View.VISIBLE
        findViewById<YYTextView>(R.id.mAllowUseMobileNetworkBtn).visibility = View.VISIBLE
        findViewById<BallRotationProgressBar>(R.id.mLoadingAnimView).stopRotate()
        findViewById<BallRotationProgressBar>(R.id.mLoadingAnimView).visibility = View.GONE
        findViewById<YYTextView>(R.id.mRefreshBtn).visibility = View.GONE
        findViewById<YYTextView>(R.id.mStatusTipTv).apply {
            visibility = View.VISIBLE
            text = "当前为移动网络，继续播放将产生流量费用"
        }
        if (findViewById<YYTextView>(R.id.mRefreshBtn).visibility ==
            View.VISIBLE) {
            findViewById<YYTextView>(R.id.mRefreshBtn).visibility = View.GONE
        }
        // As in showError, this ensures the following hideBars is not blocked by an earlier pause.
        canCloseOptBar = true
        hideBars()
        showPlayBtn(false)
    }

    /**
     * Clears every overlay (end screen and its countdown, error and mobile prompts, cover, dark
     * background, spinner), then hides the bars and shows the thin progress bar.
     */
    override fun onVideoPlaying() {
        AppLogger.i("Async_view") { "$logTag onVideoPlaying" }
        showVideoEndView(false)
        findViewById<VideoEndView>(R.id.mVideoEndView).removeCountRunnable()
        findViewById<YYTextView>(R.id.mRefreshBtn).visibility = View.GONE
        findViewById<YYTextView>(R.id.mAllowUseMobileNetworkBtn).visibility = View.GONE
        findViewById<YYTextView>(R.id.mStatusTipTv).visibility = View.GONE
        canCloseOptBar = true
        hideBarsImmediately()
        findViewById<YYImageView>(R.id.mVideoBackground).visibility = View.GONE
        findViewById<View>(R.id.mDarkBackground).visibility = View.GONE
        showLoading(false)
        // Goes through updateBtnPlaySelected, so the presenter is told the button is now selected.
        updateBtnPlaySelected(true)
        setProgressBarVisible(true)
    }

    /**
     * Shows the end screen, hides the other overlays and the progress bar, then may start the
     * next-video countdown.
     */
    override fun onVideoEnd() {
        AppLogger.i("Async_view") { "$logTag onVideoEnd" }
        showVideoEndView(true)
        findViewById<VideoEndView>(R.id.mVideoEndView).show(true)
        findViewById<YYTextView>(R.id.mRefreshBtn).visibility = View.GONE
        findViewById<YYTextView>(R.id.mAllowUseMobileNetworkBtn).visibility = View.GONE
        findViewById<YYTextView>(R.id.mStatusTipTv).visibility = View.GONE
        findViewById<ProgressBar>(R.id.mTimeScheduleBar).visibility = View.GONE
        commentLayout?.hideComment()
        canCloseOptBar = true
        hideBars()
        findViewById<BallRotationProgressBar>(R.id.mLoadingAnimView).apply {
            stopRotate()
            visibility = View.GONE
        }
        // Set directly, not through updateBtnPlaySelected, so the presenter is not notified here.
        findViewById<YYImageView>(R.id.mBtnPlayPause).isSelected = false
        findViewById<YYImageView>(R.id.mAlwayShowBtnBack)?.visibility = View.VISIBLE
        setProgressBarVisible(false)
        // Runs last, after the end screen is visible, because the countdown tip is drawn on that
        // screen.
        continuousToPlayIfNeed()
    }

    override fun onVideoLoading(b: Boolean) {
        showLoading(b)
    }

    override fun onShowError() {
        AppLogger.i("Async_view") { "$logTag onShowError" }
        showError()
    }

    fun onShowCover() {
        AppLogger.i("Async_view") { "$logTag onShowCover" }
        // The view model decides which overlay the cover gets: the mobile-network prompt or the
        // generic error.
        if (videoPanelViewModel?.isOnMobileWithoutAllowance() == true) {
            showUsingMobileNetworkHint()
        } else {
            showError()
        }
    }

    override fun onVideoPause() {
        AppLogger.i("Async_view") { "$logTag onVideoPause" }
        // A pause while an error or mobile prompt is visible changes nothing, so those overlays
        // keep precedence.
        if (!isRefreshBtnShown() && !isAllowMobileBtnShown()) {
            // Freezes the bars: later hideBars calls do nothing until a play, error, end or reset
            // sets the flag back.
            canCloseOptBar = false
            barsHelper.cancelAutoHide()
            updateBtnPlaySelected(false)
            showPlayBtn(true)
            // autoHide is false, so bars shown for a pause stay until the user acts.
            showBars(false)
            showLoading(false)
        } else {
            AppLogger.i("Async_view") { "$logTag onVideoPause isErrorRefreshBtnShow or isAllowUseMobileBtnShow, not to show pause" }
        }
    }

    override fun onPlayTimeChanged(newTime: Int) {
        currentPlayTime = newTime
        if (mVideoTotalTime > 0) {
            // Long math before the division avoids Int overflow in the multiply; for example, 45
            // of 180 gives progress 25.
            val progress = (currentPlayTime * 100L / mVideoTotalTime).toInt()
            setProgressIfNotSeeking(progress)
            setCurrentTimeText(currentPlayTime)
        }
    }

    override fun onTotalTimeChanged(newTime: Int) {
        // Stored even when zero or negative; the other handlers then skip their percent math
        // instead of dividing by it.
        mVideoTotalTime = newTime
        if (mVideoTotalTime > 0) setMaxTimeText(mVideoTotalTime)
    }

    override fun onBufferTimeChanged(newTime: Int) {
        secondaryPlayTime = newTime
        if (mVideoTotalTime > 0) {
            // Integer percent; a buffer of 90 with a total of 180 gives 50.
            val percent = secondaryPlayTime * 100 / mVideoTotalTime
            setSecondaryProgress(percent)
        }
    }

    fun onChangeShowBar() {
        // Toggles the bars; when showing, the play button comes back too and auto-hide starts, if
        // canCloseOptBar allows.
        if (barsHelper.isShowing()) {
            AppLogger.i("Async_view") { "$logTag [toHideBars] execute" }
            hideBarsImmediately()
        } else {
            AppLogger.i("Async_view") { "$logTag [toShowBars] execute" }
            showPlayBtn(true)
            showBars(true, 0)
        }
    }

    /**
     * Flips the button's selected state and reports the new value to the presenter through
     * updateBtnPlaySelected.
     */
    fun togglePlayBtnSelected() {
        val mBtnPlayPause = findViewById<YYImageView>(R.id.mBtnPlayPause)
        updateBtnPlaySelected(!mBtnPlayPause.isSelected)
    }

    //处理暂停/播放按钮点击
    private fun handlePlayPauseClick() {
        getPresenter()?.onPlayPauseClick()
    }

    fun onBackClick() {
        getPresenter()?.handleBack()
    }

    /**
     * Keeps the button's selected state and the presenter's copy in step; onVideoEnd is the one
     * place that sets it without notifying.
     */
    private fun updateBtnPlaySelected(isSelected: Boolean) {
        AppLogger.i("Async_view") { "$logTag： updateBtnPlaySelected=$isSelected " }
        findViewById<YYImageView>(R.id.mBtnPlayPause).isSelected = isSelected
        getPresenter()?.onPlayBtnSelected(isSelected)
    }

    /**
     * The presenter is notified on every call, even when visibility does not change.
     */
    internal fun showVideoEndView(show: Boolean) {
        AppLogger.i("Async_view") { "$logTag showVideoEndView b=$show" }
        findViewById<VideoEndView>(R.id.mVideoEndView).let {
            if (show) {
                if (it.visibility != View.VISIBLE) it.visibility = View.VISIBLE
            } else {
                it.visibility = View.GONE
            }
        }
        getPresenter()?.onVideoEndViewShown(show)
    }

    internal fun continuousToPlayIfNeed() {
        AppLogger.i("Async_view") { "$logTag continuousToPlayIfNeed" }
        getPresenter()?.let {
            // No presenter, or continuous play turned off, means no countdown and nothing
            // cancelled.
            if (!it.isContinuousPlayEnabled()) {
                return
            }
            val asyncVideoItem = getPresenter()?.nextVideoItem()
            if (asyncVideoItem != null) {
                var title = asyncVideoItem.title
                // A blank title gets a default formatted with the owner name, but only for
                // videoType 2.
                if (title.isBlankText() && asyncVideoItem.videoType == 2) {
                    title = ResourceUtils.getString(R.string.short_video_default_title_format).format(
                        asyncVideoItem.ownerName)
                }
                val videoExtService =
                    ServiceRouter.getService("/asyncvideo/AsyncVideoExtService") as IHostAsyncVideoExtService?
                if (videoExtService != null && videoExtService.doExecuteContinuesPlayIntercept()) {
                    AppLogger.i("Async_view") {"$logTag continuousToPlayIfNeed return because had intercept"}
                    return
                }
                // The countdown starts at 3, and PlayItemLambda receives the next item.
                findViewById<VideoEndView>(R.id.mVideoEndView).startCountDownAndShowTip(3, title,
                    PlayItemLambda(asyncVideoItem, this))
            } else {
                // Without a next item, any countdown still pending on the end screen is cancelled.
                findViewById<VideoEndView>(R.id.mVideoEndView).removeCountRunnable()
            }
        }
    }

    fun showSharePanel(data: ShortVideoInfo?, onShare: ((SharePlatform) -> Unit)?) {
        findViewById<VideoEndView>(R.id.mVideoEndView).setShareInfo(data, onShare)
    }

    fun setVideoEndInfo(info: ShortVideoInfo?, isPrevious: Boolean) {
        // A null info leaves the end screen's data untouched. A missing series id becomes empty
        // text and optionId is passed as a string.
        info?.let {
            findViewById<VideoEndView>(R.id.mVideoEndView).initData(
                VideoEndData(it.pid,
                    it.interactVideoSeriesId ?: "",
                    it.isInteractVideo_2,
                    it.isSubscribed,
                    it.optionId.toString(), isPrevious,
                    true,
                    it))
        }
    }

    fun setTitle(title: String) {
        findViewById<TextView>(R.id.mVedeoPanelTitle).text = title
    }

    /**
     * 是否显示 视频播放错误重试按钮
     */
    @SuppressLint("VisibleForTests")
    private fun isRefreshBtnShown(): Boolean {
        // Visibility doubles as state: showPlayBtn and onVideoPause read these two buttons to know
        // whether an error or a mobile prompt is up.
        return findViewById<YYTextView>(R.id.mRefreshBtn).visibility == View.VISIBLE
    }

    /**
     * 是否显示 移动网络运行播放按钮
     */
    @SuppressLint("VisibleForTests")
    private fun isAllowMobileBtnShown(): Boolean {
        return findViewById<YYTextView>(R.id.mAllowUseMobileNetworkBtn).visibility ==
                View.VISIBLE
    }
}
