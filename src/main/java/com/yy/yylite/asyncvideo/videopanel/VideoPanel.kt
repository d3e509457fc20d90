/*
 * A video player panel that inflates its own layout, wires up click, touch and seek listeners, and
 * is driven by three presenter properties through the DanmuHost, PanelHost and PlayerHost
 * callbacks. The presenters push playback progress and the loading, error, mobile-network and
 * share states into the panel, and each state method sets which overlays, tips and bars are
 * visible. The top and bottom bars are shown and hidden through two reused runnables on the main
 * thread. showBars schedules a hide after five seconds unless autoHideEnabled is false, which the
 * error and mobile-network states set. The danmu overlay and the lock button are built lazily
 * inside this layout, while the gift view goes into a separate button layer that setButtonLayer
 * must supply first.
 */
package com.yy.yylite.asyncvideo.videopanel

import android.content.Context
import android.graphics.Color
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.SurfaceView
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import com.duowan.mobile.mediaproxy.YVideoViewLayout
import com.yy.appbase.autorotate.AutoRotateHelper
import com.yy.appbase.module.glbarrage.LiteGLBarrageView
import com.yy.appbase.profile.ProfileUserInfo
import com.yy.appbase.user.UserInfo
import com.yy.base.env.RuntimeContext
import com.yy.base.image.CircleImageView
import com.yy.base.image.RecycleImageView
import com.yy.base.imageloader.ImageLoader
import com.yy.base.logger.Logger
import com.yy.base.memoryrecycle.views.YYImageView
import com.yy.base.memoryrecycle.views.YYTextView
import com.yy.base.taskexecutor.CoroutineTask
import com.yy.base.taskexecutor.TaskExecutor
import com.yy.base.ui.BallRotationProgressBar
import com.yy.base.ui.RoundRectTextView
import com.yy.base.utils.DimenUtil
import com.yy.base.utils.ResourceUtil
import com.yy.base.utils.ScreenUtils
import com.yy.base.utils.StringUtil
import com.yy.base.utils.TimeFormatUtil
import com.yy.base.utils.network.NetworkUtil
import com.yy.framework.core.ui.FaceHelperFactory
import com.yy.framework.core.ui.dialog.item.ButtonItem
import com.yy.live.module.gift.streamlight.StreamLightInfo
import com.yy.videoplayer.decoder.VideoConstant
import com.yy.videoplayer.videoview.YSpVideoView
import com.yy.yylite.asyncvideo.R
import com.yy.yylite.asyncvideo.shortvideo.VideoShareView
import com.yy.yylite.asyncvideo.videopanel.danmu.AsyncVideoPresenter
import com.yy.yylite.asyncvideo.videopanel.danmu.DanmuHost
import com.yy.yylite.asyncvideo.videopanel.player.PlayerHost
import com.yy.yylite.asyncvideo.videopanel.player.VideoPlayerPresenter

class VideoPanel : ConstraintLayout, DanmuHost, PanelHost, PlayerHost {
    /**
     * Assigned from outside after construction. The follow button and portrait clicks call it, so
     * a click before assignment throws UninitializedPropertyAccessException.
     */
    override lateinit var mVideoPanelPresenter: VideoPanelPresenter
    /**
     * Lateinit like the panel presenter. The seek helpers and the network-change paths call it for
     * the duration and for seeking, pausing, resuming and restarting.
     */
    lateinit override var mVideoPlayerPresenter: VideoPlayerPresenter
    lateinit override var mPresenter: AsyncVideoPresenter

    /**
     * Created on the first obtainDanmuView call and kept for the panel's life. The null-safe calls
     * elsewhere cover the time before that.
     */
    private var danmuView: LiteGLBarrageView? = null
    /**
     * Created lazily by obtainGiftView. It lives in mButtonLayer, not in this layout.
     */
    private var giftView: PanelSwitchView? = null

    private lateinit var mAutoRotateHelper: AutoRotateHelper
    /**
     * Null until getLockButton builds it. showBars and isLockSelected treat null as no lock, so in
     * that case the bars are always shown.
     */
    private var lockButton: ImageView? = null
    var mShareOnClickListener: View.OnClickListener? = null
        set(value) {
            mShareButton.setOnClickListener(value)
        }

    /**
     * Each of these getters runs findViewById on every access instead of caching the result, so
     * each use costs a search of the view tree.
     */
    private val mShareButton get() = findViewById<YYImageView>(R.id.mBtnShare)
    private val mTimeSeekBar get() = findViewById<SeekBar>(R.id.mTimeSeekBar)
    private val mVideoViewLayout get() = findViewById<YVideoViewLayout>(R.id.mVideoViewLayout)
    private val mShareLayout get() = findViewById<VideoShareView>(R.id.mShareLayout)
    private val mBtnPlayPause get() = findViewById<YYImageView>(R.id.mBtnPlayPause)
    private val mAllowUseMobileNetworkBtn get() = findViewById<YYTextView>(R.id.mAllowUseMobileNetworkBtn)
    private val mRefreshBtn get() = findViewById<YYTextView>(R.id.mRefreshBtn)
    private val mStatusTipTv get() = findViewById<YYTextView>(R.id.mStatusTipTv)
    private val mDarkBackground get() = findViewById<View>(R.id.mDarkBackground)
    private val mVideoBackground get() = findViewById<YYImageView>(R.id.mVideoBackground)
    private val mLoadingHintText get() = findViewById<YYTextView>(R.id.mLoadingHintText)
    private val mLoadingAnimView get() = findViewById<BallRotationProgressBar>(R.id.mLoadingAnimView)
    private val mTvCurrentProgressTime get() = findViewById<YYTextView>(R.id.mTvCurrentProgressTime)
    private val mTouchTotalTime get() = findViewById<YYTextView>(R.id.mTouchTotalTime)
    private val mTvMaxProgressTime get() = findViewById<YYTextView>(R.id.mTvMaxProgressTime)
    private val mVideoTips get() = findViewById<YYTextView>(R.id.mVideoTips)
    /**
     * Set in the constructor from clearAndCreateNewView. It stays null if that call returns null,
     * and onFullscreenChanged then leaves the scale mode alone.
     */
    override var mVideoView: YSpVideoView? = null

    // --- 触摸手势状态 ---
    private var touchStartX = 0f
    private var touchStartY = 0f
    private var startPosition = 0
    private var brightnessStart = 0f
    private var volumeStart = 0f
    private var progressStartX = 0f
    private var progressStartY = 0f
    /**
     * -1 means no pointer is being tracked; resetTouchState puts it back to -1.
     */
    private var activePointerId = -1
    private var touchDownTime = 0L
    /**
     * Mirrors the panel presenter's fullscreen mode as of the last onFullscreenChanged, and initUI
     * resets it to false. The mobile-network hint and the resume path branch on it: in fullscreen
     * they pause and resume, and inline they stop loading and restart playback.
     */
    private var fullscreen = false
    /**
     * True while the user drags the seek bar. While it is set, setSeekBarProgress ignores
     * presenter updates.
     */
    private var userSeeking = false

    // --- 控制条 ---
    private val controlBarHelper = BarAnimator()

    /**
     * Pixel values computed once from dp. margin16Dp must stay declared above mDanmuTextSize,
     * because property initializers run in declaration order.
     */
    val margin16Dp = DimenUtil.dipToPx(16f)
    val margin18Dp = DimenUtil.dipToPx(18f)
    val margin27Dp = DimenUtil.dipToPx(27f)
    val margin32Dp = DimenUtil.dipToPx(32f)

    /**
     * Stored in pixels. The setter applies the size at once to an existing danmu view, and
     * obtainDanmuView applies the stored value when it creates the view, so a size set earlier
     * still takes effect.
     */
    var mDanmuTextSize: Int = margin16Dp
        set(value) {
            field = value
            danmuView?.setTextSize(value)
        }

    val landscapeItemSize = context.resources.getDimensionPixelSize(R.dimen.async_video_landscape_item_size)
    val itemSize = context.resources.getDimensionPixelSize(R.dimen.async_video_item_size)

    /**
     * Kept as single instances so that TaskExecutor.removeFromMainThread can cancel a pending post
     * by identity; a new lambda on each post could not be removed.
     */
    private val hideBarsRunnable = Runnable {
        hideTopBottomBars()
    }

    /**
     * Runs showBars(true), so it schedules the auto-hide only if autoHideEnabled is true when the
     * runnable runs, not when it was posted.
     */
    private val showBarsRunnable = Runnable {
        showBars(true)
    }

    private val seekStepPx = DimenUtil.dipToPx(20f)

    /**
     * -1 marks that no touch position has been recorded yet.
     */
    private var lastTouchX = -1f
    private var lastTouchY = -1f

    /** 自动隐藏开关：出错时关闭，恢复后重开 */
    var autoHideEnabled = true

    /**
     * Programmatic constructor. The two XML constructors below repeat the same steps in the same
     * order, so a change to setup has to be made in all three. Inflation must come first because
     * every later step finds children by id.
     */
    constructor(context: Context) : super(context) {
        View.inflate(context, R.layout.view_async_video_panel, this)

        // The share overlay's back button only brings the bars back and returns false; its refresh
        // callback does nothing.
        val shareView = findViewById<VideoShareView>(R.id.mShareLayout)
        shareView.setBackBtnVisible(true)
        shareView.setSharePanelListener(object : VideoShareView.ShareViewListener {
            override fun onBackButtonClick(): Boolean {
                showTopBottomBars()
                return false
            }

            override fun onRefreshButtonClick() = Unit
        })

        // Hides the video layout before anything else runs. danmuView is still null at this point,
        // so only the video layout is affected until onShow or setLoadingVisible(false) shows it
        // again.
        onHide()
        // Both bars must be registered with controlBarHelper before any hide runs, because
        // hideTopBottomBars animates them through it.
        findViewById<ConstraintLayout>(R.id.mTopBar).let(controlBarHelper::setTopBar)
        findViewById<ConstraintLayout>(R.id.mBottomBar).let(controlBarHelper::setBottomBar)
        // Replaces any existing video view in the layout with a new one and fits the picture
        // inside the bounds; onFullscreenChanged switches it to clipping later.
        mVideoView = findViewById<YVideoViewLayout>(R.id.mVideoViewLayout).clearAndCreateNewView()?.apply {
            setScaleMode(VideoConstant.ScaleMode.AspectFit)
            // This creates the danmu overlay on its first call, so the later obtainDanmuView call
            // returns the same instance. The overlay, and the video view when it is a SurfaceView,
            // are marked as media overlays, which controls how their surfaces stack.
            obtainDanmuView().setZOrderMediaOverlay(true)
            if (this is SurfaceView) {
                setZOrderMediaOverlay(true)
            }
        }

        // Tapping the video hides the bars when the lock button is on screen or a bar animation is
        // running. Otherwise it shows the play button and the bars, which also schedules the
        // five-second auto-hide.
        findViewById<YVideoViewLayout>(R.id.mVideoViewLayout).setOnClickListener {
            if (lockButton?.isShown == true || controlBarHelper.isAnimating()) {
                postHideBars()
            } else {
                setPlayButtonVisible(true)
                showBars(true)
            }
        }

        // Touch handling on the video is delegated to VideoTouchListener, which receives this
        // panel.
        findViewById<YVideoViewLayout>(R.id.mVideoViewLayout).setOnTouchListener(VideoTouchListener(this))

        findViewById<YYImageView>(R.id.mBtnPlayPause).setOnClickListener(PlayPauseClickListener(this))
        findViewById<SeekBar>(R.id.mTimeSeekBar).setOnSeekBarChangeListener(SeekBarChangeListener(this))

        findViewById<YYImageView>(R.id.mBtnFullscreen).setOnClickListener(FullscreenClickListener(this))
        findViewById<YYImageView>(R.id.mBtnDanmuSwitch).setOnClickListener(DanmuSwitchClickListener(this))
        findViewById<YYImageView>(R.id.mBtnGiftEffect).setOnClickListener(GiftEffectClickListener(this))
        findViewById<YYImageView>(R.id.mBtnBack).setOnClickListener(BackClickListener(this))
        findViewById<YYImageView>(R.id.mBtnMore).setOnClickListener(MoreClickListener(this))
        findViewById<YYTextView>(R.id.mAllowUseMobileNetworkBtn).setOnClickListener(AllowMobileNetworkClickListener(this))
        findViewById<YYTextView>(R.id.mRefreshBtn).setOnClickListener(RefreshClickListener(this))

        findViewById<View>(R.id.mDarkBackground).setOnTouchListener(DarkBackgroundTouchListener.touchConsumer)

        findViewById<RoundRectTextView>(R.id.mFollowButton).apply {
            setBgColor(ResourceUtil.getColor(com.yy.live.R.color.live_room_anchor_view_subscribe_bg_color))
            setOnClickListener {
                mVideoPanelPresenter.onFollowClick()
            }
        }

        // Makes sure the danmu overlay exists even when clearAndCreateNewView returned null and
        // the block above was skipped.
        obtainDanmuView()

        // Starts the first five-second hide countdown as soon as the panel is built.
        scheduleAutoHide()
    }

    /**
     * Used when inflating from XML. It runs the same setup as the one-argument constructor.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        View.inflate(context, R.layout.view_async_video_panel, this)

        val shareView = findViewById<VideoShareView>(R.id.mShareLayout)
        shareView.setBackBtnVisible(true)
        shareView.setSharePanelListener(object : VideoShareView.ShareViewListener {
            override fun onBackButtonClick(): Boolean {
                showTopBottomBars()
                return false
            }

            override fun onRefreshButtonClick() = Unit
        })

        onHide()
        findViewById<ConstraintLayout>(R.id.mTopBar).let(controlBarHelper::setTopBar)
        findViewById<ConstraintLayout>(R.id.mBottomBar).let(controlBarHelper::setBottomBar)
        mVideoView = findViewById<YVideoViewLayout>(R.id.mVideoViewLayout).clearAndCreateNewView()?.apply {
            setScaleMode(VideoConstant.ScaleMode.AspectFit)
            obtainDanmuView().setZOrderMediaOverlay(true)
            if (this is SurfaceView) {
                setZOrderMediaOverlay(true)
            }
        }

        findViewById<YVideoViewLayout>(R.id.mVideoViewLayout).setOnClickListener {
            if (lockButton?.isShown == true || controlBarHelper.isAnimating()) {
                postHideBars()
            } else {
                setPlayButtonVisible(true)
                showBars(true)
            }
        }

        findViewById<YVideoViewLayout>(R.id.mVideoViewLayout).setOnTouchListener(VideoTouchListener(this))

        findViewById<YYImageView>(R.id.mBtnPlayPause).setOnClickListener(PlayPauseClickListener(this))
        findViewById<SeekBar>(R.id.mTimeSeekBar).setOnSeekBarChangeListener(SeekBarChangeListener(this))

        findViewById<YYImageView>(R.id.mBtnFullscreen).setOnClickListener(FullscreenClickListener(this))
        findViewById<YYImageView>(R.id.mBtnDanmuSwitch).setOnClickListener(DanmuSwitchClickListener(this))
        findViewById<YYImageView>(R.id.mBtnGiftEffect).setOnClickListener(GiftEffectClickListener(this))
        findViewById<YYImageView>(R.id.mBtnBack).setOnClickListener(BackClickListener(this))
        findViewById<YYImageView>(R.id.mBtnMore).setOnClickListener(MoreClickListener(this))
        findViewById<YYTextView>(R.id.mAllowUseMobileNetworkBtn).setOnClickListener(AllowMobileNetworkClickListener(this))
        findViewById<YYTextView>(R.id.mRefreshBtn).setOnClickListener(RefreshClickListener(this))

        findViewById<View>(R.id.mDarkBackground).setOnTouchListener(DarkBackgroundTouchListener.touchConsumer)

        findViewById<RoundRectTextView>(R.id.mFollowButton).apply {
            setBgColor(ResourceUtil.getColor(com.yy.live.R.color.live_room_anchor_view_subscribe_bg_color))
            setOnClickListener {
                mVideoPanelPresenter.onFollowClick()
            }
        }

        obtainDanmuView()

        scheduleAutoHide()
    }

    /**
     * The same setup again, for inflation with a default style attribute.
     */
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        View.inflate(context, R.layout.view_async_video_panel, this)

        val shareView = findViewById<VideoShareView>(R.id.mShareLayout)
        shareView.setBackBtnVisible(true)
        shareView.setSharePanelListener(object : VideoShareView.ShareViewListener {
            override fun onBackButtonClick(): Boolean {
                showTopBottomBars()
                return false
            }

            override fun onRefreshButtonClick() = Unit
        })

        onHide()
        findViewById<ConstraintLayout>(R.id.mTopBar).let(controlBarHelper::setTopBar)
        findViewById<ConstraintLayout>(R.id.mBottomBar).let(controlBarHelper::setBottomBar)
        mVideoView = findViewById<YVideoViewLayout>(R.id.mVideoViewLayout).clearAndCreateNewView()?.apply {
            setScaleMode(VideoConstant.ScaleMode.AspectFit)
            obtainDanmuView().setZOrderMediaOverlay(true)
            if (this is SurfaceView) {
                setZOrderMediaOverlay(true)
            }
        }

        findViewById<YVideoViewLayout>(R.id.mVideoViewLayout).setOnClickListener {
            if (lockButton?.isShown == true || controlBarHelper.isAnimating()) {
                postHideBars()
            } else {
                setPlayButtonVisible(true)
                showBars(true)
            }
        }

        findViewById<YVideoViewLayout>(R.id.mVideoViewLayout).setOnTouchListener(VideoTouchListener(this))

        findViewById<YYImageView>(R.id.mBtnPlayPause).setOnClickListener(PlayPauseClickListener(this))
        findViewById<SeekBar>(R.id.mTimeSeekBar).setOnSeekBarChangeListener(SeekBarChangeListener(this))

        findViewById<YYImageView>(R.id.mBtnFullscreen).setOnClickListener(FullscreenClickListener(this))
        findViewById<YYImageView>(R.id.mBtnDanmuSwitch).setOnClickListener(DanmuSwitchClickListener(this))
        findViewById<YYImageView>(R.id.mBtnGiftEffect).setOnClickListener(GiftEffectClickListener(this))
        findViewById<YYImageView>(R.id.mBtnBack).setOnClickListener(BackClickListener(this))
        findViewById<YYImageView>(R.id.mBtnMore).setOnClickListener(MoreClickListener(this))
        findViewById<YYTextView>(R.id.mAllowUseMobileNetworkBtn).setOnClickListener(AllowMobileNetworkClickListener(this))
        findViewById<YYTextView>(R.id.mRefreshBtn).setOnClickListener(RefreshClickListener(this))

        findViewById<View>(R.id.mDarkBackground).setOnTouchListener(DarkBackgroundTouchListener.touchConsumer)

        findViewById<RoundRectTextView>(R.id.mFollowButton).apply {
            setBgColor(ResourceUtil.getColor(com.yy.live.R.color.live_room_anchor_view_subscribe_bg_color))
            setOnClickListener {
                mVideoPanelPresenter.onFollowClick()
            }
        }

        obtainDanmuView()

        scheduleAutoHide()
    }

    /**
     * Asks the panel presenter to refresh the panel first and the player second.
     */
    private fun refreshPresenters() {
        mVideoPanelPresenter.refreshPanel()
        mVideoPanelPresenter.refreshPlayer()
    }

    /**
     * Clears the gesture baselines and marks the last position and the pointer as unset.
     * touchStartX, touchStartY, startPosition and touchDownTime are left unchanged.
     */
    private fun resetTouchState() {
        brightnessStart = 0f
        volumeStart = 0f
        progressStartX = 0f
        progressStartY = 0f
        lastTouchX = -1f
        lastTouchY = -1f
        activePointerId = -1
    }

    /** Returns the seek bar progress (0..100) and the target position for a horizontal drag distance. */
    private fun computeSeekTarget(distance: Int): Pair<Int, Int> {
        // A drag across the full screen width moves 20% of the duration from startPosition. For
        // example, width 1080, duration 600, startPosition 100 and distance 540 give 100 +
        // 540/1080*600*0.2 = 160. The target is capped at 600, and the progress is 100*160/600 =
        // 26. A target below zero reports progress 0, and the returned position keeps the negative
        // value.
        val screenWidth = ScreenUtils.getInstance().getScreenWidth()
        val duration = mVideoPlayerPresenter.getDuration()
        val start = startPosition.toFloat()
        val total = duration.toFloat()
        var target = start + distance.toFloat() / screenWidth * total * 0.2f
        if (target > total) {
            target = total
        }
        return Pair(if (target >= 0f) (100f * target / total).toInt() else 0, target.toInt())
    }

    /**
     * Seeks the player first, then moves the thumb and updates the label. The label is rebuilt
     * from the percentage rather than from the position: progress 26 with a duration of 600 shows
     * 156, not 160.
     */
    private fun seekToProgress(progress: Int, position: Int) {
        mVideoPlayerPresenter.seekTo(position)
        mTimeSeekBar.progress = progress
        mTvCurrentProgressTime.text =
                TimeFormatUtil.formatTime((progress / 100f * mVideoPlayerPresenter.getDuration()).toInt())
    }

    /**
     * The report item is added only when the video is not the viewer's own, so for an own video
     * the dialog gets an empty item list.
     */
    private fun showMoreDialog() {
        val reportItem = ButtonItem("举报", ReportClickListener(this))
        val items = ArrayList<ButtonItem>()
        if (!mVideoPanelPresenter.isOwnVideo()) {
            items.add(reportItem)
        }
        mVideoPanelPresenter.showOptionsDialog("更多选项", items, "取消")
    }

    override fun setAutoRotateHelper(autoRotateHelper: AutoRotateHelper) {
        this.mAutoRotateHelper = autoRotateHelper
    }

    /**
     * While userSeeking is true, the thumb stays where the user is dragging it, and playback
     * progress is dropped rather than queued.
     */
    override fun setSeekBarProgress(progress: Int) {
        if (!userSeeking) {
            mTimeSeekBar.progress = progress
        }
    }

    override fun setSecondaryProgress(progress: Int) {
        mTimeSeekBar.secondaryProgress = progress
    }

    /**
     * Updates both the bar label and the touch-overlay label; the touch-overlay label is prefixed
     * with a slash.
     */
    override fun setMaxProgressTime(totalTimeSeconds: Int) {
        mTvMaxProgressTime.text = TimeFormatUtil.formatTime(totalTimeSeconds)
        mTouchTotalTime.text = "/" + TimeFormatUtil.formatTime(totalTimeSeconds)
    }

    override fun setCurrentProgressTime(currentTimeSeconds: Int) {
        mTvCurrentProgressTime.text = TimeFormatUtil.formatTime(currentTimeSeconds)
    }

    override fun getVideoViewLayout(): YVideoViewLayout = mVideoViewLayout

    /**
     * Only entering fullscreen changes the scale mode, to ClipToBounds; leaving fullscreen does
     * not restore AspectFit here.
     */
    override fun onFullscreenChanged() {
        this.fullscreen = mVideoPanelPresenter.isFullscreenMode()
        if (fullscreen && mVideoView != null) {
            mVideoView?.setScaleMode(VideoConstant.ScaleMode.ClipToBounds)
        }
    }

    /**
     * Selected means playing, and playBtnState reads this same flag back.
     */
    override fun setPlayButtonState(isPlaying: Boolean) {
        findViewById<YYImageView>(R.id.mBtnPlayPause).setSelected(isPlaying)
    }

    override fun showLoadingView() {
        setLoadingVisible(true)
    }

    /**
     * Clears the share and error overlays and re-enables auto-hide. The bars are hidden first, but
     * setLoadingVisible(false) then calls showBars(true), so they end up shown with a fresh
     * five-second hide scheduled.
     */
    override fun hideStatusViews() {
        mShareLayout.visibility = View.GONE
        mRefreshBtn.visibility = View.GONE
        mStatusTipTv.visibility = View.GONE
        autoHideEnabled = true
        hideTopBottomBars()
        mVideoBackground.visibility = View.GONE
        setLoadingVisible(false)
    }

    /**
     * Resets the share view before showing it and stops the loading animation. The play button is
     * deselected, so playBtnState then reports that the video is not playing.
     */
    override fun showShareLayout() {
        mShareLayout.reset()
        mShareLayout.visibility = View.VISIBLE
        mLoadingHintText.visibility = View.GONE
        mRefreshBtn.visibility = View.GONE
        mStatusTipTv.visibility = View.GONE
        autoHideEnabled = true
        hideTopBottomBars()
        mLoadingAnimView.stopRotate()
        mLoadingAnimView.visibility = View.GONE
        mBtnPlayPause.setSelected(false)
    }

    /**
     * Builds the overlay only once, with its text size taken from mDanmuTextSize. It spans the
     * full width, takes its height from its constraints, and is pinned to the bottom with a 27dp
     * margin.
     */
    private fun obtainDanmuView(): LiteGLBarrageView {
        if (danmuView == null) {
            Logger.loge("VideoPanel") { "getDanmuView" }

            danmuView = LiteGLBarrageView(context).apply {
                setTextSize(mDanmuTextSize)
                initBarrage()
                setModel(2)
                setPosition(2)
            }

            val layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_CONSTRAINT).apply {
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                verticalWeight = 1f
                setMargins(0, 0, 0, margin27Dp)
            }

            // Inserting at the index just after the video layout draws the overlay above the video
            // but below any children that come later in the layout.
            val videoViewIndex = indexOfChild(findViewById<YVideoViewLayout>(R.id.mVideoViewLayout))
            addView(danmuView, videoViewIndex + 1, layoutParams)
            // Starts hidden; initUI, onShow or setLoadingVisible(false) make it visible.
            danmuView?.visibility = View.GONE
        }
        return danmuView!!
    }

    /**
     * A message is sent only while the overlay is visible; otherwise it is dropped, not buffered.
     * The call creates the overlay if it does not exist yet.
     */
    override fun showDanmu(message: String) {
        obtainDanmuView().let {
            if (it.visibility == View.VISIBLE) {
                Logger.logi("VideoPanel") { "showDanmu: $message" }
                it.sendBarrage(message)
            }
        }
    }

    /**
     * The list is copied, so later changes to the caller's list do not reach the gift view.
     */
    override fun setGifts(gifts: List<StreamLightInfo>) {
        obtainGiftView().apply {
            giftList = ArrayList(gifts)
            refreshGifts()
        }
    }

    /**
     * A selected switch means the feature is off, so "enabled" is the negation. The gift switch
     * below works the same way.
     */
    override fun isDanmuEnabled() = !findViewById<YYImageView>(R.id.mBtnDanmuSwitch).isSelected

    override fun isGiftEnabled() = !findViewById<YYImageView>(R.id.mBtnGiftEffect).isSelected

    /**
     * The gift view is added to mButtonLayer, not to this panel, so setButtonLayer must run before
     * the first setGifts or the lateinit access throws. It fills the layer except for a 120dp
     * bottom margin.
     */
    private fun obtainGiftView(): PanelSwitchView {
        if (giftView == null) {
            giftView = PanelSwitchView(context).apply {
                setBackgroundColor(Color.TRANSPARENT)
                layoutParams = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT).apply {
                    bottomMargin = DimenUtil.dipToPx(120f)
                }
                mButtonLayer.addView(this)
            }
        }

        return giftView!!
    }

    /**
     * Does nothing when the overlay has not been created yet.
     */
    override fun clearDanmu() {
        danmuView?.clearBarrage()
    }

    /**
     * When showing, it hides the video and danmu through onHide, shows the bars after 100 ms,
     * hides the play button and starts the spinner over the dark background. When hiding, it
     * reverses those steps and calls onShow.
     */
    override fun setLoadingVisible(value: Boolean) {
        Logger.loge("VideoPanel") { "showLoading: $value" }

        if (value) {
            onHide()
            postShowBars()
            setPlayButtonVisible(false)
            mDarkBackground.visibility = View.VISIBLE
            mLoadingHintText.visibility = View.VISIBLE
            mLoadingHintText.text = "视频正在缓冲..."
            mLoadingAnimView.visibility = View.VISIBLE
            mLoadingAnimView.startRotate()
        } else {
            // showBars reads autoHideEnabled before it is set back to true below. After an error
            // or mobile-network state, this call therefore shows the bars without scheduling the
            // auto-hide.
            showBars(true)
            mDarkBackground.visibility = View.GONE
            mLoadingHintText.visibility = View.GONE
            mLoadingAnimView.visibility = View.GONE
            mLoadingAnimView.stopRotate()
            onShow()
        }

        mRefreshBtn.visibility = View.GONE
        mStatusTipTv.visibility = View.GONE
        // Whichever branch ran, every call ends with the refresh button and status tip hidden and
        // auto-hide re-enabled.
        autoHideEnabled = true
    }

    /**
     * The tip text is chosen by network availability alone.
     */
    override fun showErrorState(errCode: Int) {
        // The delayed showBars runs after autoHideEnabled is set to false below, so no auto-hide
        // is scheduled and the bars stay up next to the refresh button.
        postShowBars()
        mRefreshBtn.visibility = View.VISIBLE
        mLoadingHintText.visibility = View.GONE
        mStatusTipTv.visibility = View.VISIBLE
        mShareLayout.visibility = View.GONE
        mDarkBackground.visibility = View.VISIBLE

        if (!NetworkUtil.isNetworkAvailable(RuntimeContext.sApplicationContext)) {
            mStatusTipTv.text = "网络异常，请检查网络配置~"
        } else {
            mStatusTipTv.text = "视频获取失败，请刷新重试~"
        }

        mLoadingAnimView.visibility = View.GONE
        mLoadingAnimView.stopRotate()
        autoHideEnabled = false
        showTopBottomBars()
        setPlayButtonVisible(false)
    }

    /**
     * With an enabled lock button, the button is shown and the bars appear only when the lock is
     * not selected. A disabled lock does not hold the bars back, and with no lock button the bars
     * always appear.
     */
    override fun showBars(show: Boolean) {
        Logger.loge("VideoPanel") { "showBars: $show" }

        lockButton?.apply {
            if (isEnabled) {
                visibility = View.VISIBLE
            }

            if (!isEnabled || !this.isSelected) {
                showTopBottomBars()
            }
        } ?: showTopBottomBars()

        // With show set to false the bars are still shown, but no countdown is started, so they
        // stay until something else hides them.
        if (show && autoHideEnabled) {
            scheduleAutoHide()
        }
    }

    private fun showTopBottomBars() {
        Logger.loge("VideoPanel") { "showTopBottomBars" }
        findViewById<ConstraintLayout>(R.id.mTopBar).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.mBottomBar).visibility = View.VISIBLE
    }

    override fun setPlayButtonVisible(visible: Boolean) {
        findViewById<YYImageView>(R.id.mBtnPlayPause).visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Cancels a pending auto-hide but not a pending showBarsRunnable, so a show posted by
     * postShowBars can still bring the bars back afterwards.
     */
    fun hideTopBottomBars() {
        Logger.loge("VideoPanel") { "hideTopBottomBars" }
        TaskExecutor.removeFromMainThread(hideBarsRunnable)
        controlBarHelper.hideTopBar(findViewById<ConstraintLayout>(R.id.mTopBar))
        controlBarHelper.hideBottomBar(findViewById<ConstraintLayout>(R.id.mBottomBar))
        setPlayButtonVisible(false)
    }

    /**
     * Cancels both pending runnables so that only this show remains, then shows the bars 100 ms
     * later.
     */
    private fun postShowBars() {
        Logger.loge("VideoPanel") { "postShowBars" }
        TaskExecutor.removeFromMainThread(hideBarsRunnable)
        TaskExecutor.removeFromMainThread(showBarsRunnable)
        TaskExecutor.postDelayedToMainThread(showBarsRunnable, 100L)
    }

    /**
     * Drops any pending show or hide, then posts the hide to the main thread instead of running it
     * inline.
     */
    private fun postHideBars() {
        Logger.loge("VideoPanel") { "postHideBars" }
        TaskExecutor.removeFromMainThread(hideBarsRunnable)
        TaskExecutor.removeFromMainThread(showBarsRunnable)
        TaskExecutor.postToMainThread(hideBarsRunnable)
    }

    /**
     * The percent is shown as given, so 45 appears as 45%. This tip shares mVideoTips with the
     * brightness tip, and only the icon differs.
     */
    override fun showVolumeTip(percent: Int) {
        mVideoTips.visibility = View.VISIBLE
        mVideoTips.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_voice, 0, 0, 0)
        mVideoTips.text = "$percent%"
    }

    override fun showBrightnessTip(percent: Int) {
        mVideoTips.visibility = View.VISIBLE
        mVideoTips.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_brigh, 0, 0, 0)
        mVideoTips.text = "$percent%"
    }

    /**
     * Inline playback stops loading, while fullscreen playback only pauses. In both cases
     * auto-hide is turned off and the bars are shown next to the allow button.
     */
    override fun showMobileNetworkHint() {
        Logger.loge("VideoPanel") { "showUsingMobileNetworkHint" }

        if (!fullscreen) {
            mVideoPlayerPresenter.stopLoading()
        } else if (fullscreen) {
            mVideoPlayerPresenter.pause()
        }

        mDarkBackground.visibility = View.VISIBLE
        mAllowUseMobileNetworkBtn.visibility = View.VISIBLE
        mLoadingAnimView.stopRotate()
        mLoadingAnimView.visibility = View.GONE
        mLoadingHintText.visibility = View.GONE
        mStatusTipTv.visibility = View.VISIBLE
        mStatusTipTv.text = "当前为移动网络，继续播放将产生流量费用"
        autoHideEnabled = false
        showTopBottomBars()
    }

    override fun onWifiNetworkChanged() {
        Logger.loge("VideoPanel") { "onChangeWifiNetwork" }
        resumeAfterNetworkChange()
    }

    /**
     * Undoes showMobileNetworkHint in the matching mode: in fullscreen it resumes the paused
     * player, and inline it starts playback again. The bars are hidden on the next main-thread
     * pass, and autoHideEnabled is left as it was.
     */
    private fun resumeAfterNetworkChange() {
        when {
            fullscreen -> mVideoPlayerPresenter.resume()
            !fullscreen -> mVideoPlayerPresenter.startPlay()
        }

        mAllowUseMobileNetworkBtn.visibility = View.GONE
        mDarkBackground.visibility = View.GONE
        postHideBars()
    }

    /**
     * Built once and added to this panel, constrained to the left edge and centred vertically.
     * Callers get the same view on every call.
     */
    fun getLockButton(): View {
        if (lockButton == null) {
            lockButton = ImageView(context).apply {
                setBackgroundDrawable(ResourceUtil.getDrawable(com.yy.live.R.drawable.base_selector_btn_lock))

                val size = ResourceUtil.getDimensionPixelSize(com.yy.live.R.dimen.live_room_landscape_lock_icon_height)
                val margin = ResourceUtil.getDimensionPixelSize(com.yy.live.R.dimen.live_room_orientation_change_icon_right_margin)
                layoutParams = ConstraintLayout.LayoutParams(size, size).apply {
                    leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    leftMargin = margin
                }

                setOnClickListener(ToggleSelectedClickListener(this, this@VideoPanel))
                addView(this)
            }
        }

        return lockButton!!
    }

    /**
     * False when the lock button has not been built or is disabled.
     */
    override fun isLockSelected() = lockButton?.run {
        isEnabled && isSelected
    } ?: false

    /**
     * Replaces any pending hide, so every call restarts the five-second countdown.
     */
    private fun scheduleAutoHide() {
        TaskExecutor.removeFromMainThread(hideBarsRunnable)
        TaskExecutor.postDelayedToMainThread(hideBarsRunnable, 5 * 1000L)
    }

    override fun setUserInfo(user: UserInfo) {
        // Prefers the 100x100 icon and falls back to iconUrl when it is null or empty. A non-empty
        // reserve1 replaces the nickname.
        FaceHelperFactory.loadFace(
                if (user.iconUrl_100_100.isNullOrEmpty())
                    user.iconUrl
                else
                    user.iconUrl_100_100,
                user.iconIndex,
                findViewById<CircleImageView>(R.id.mPortrait),
                R.drawable.default_portrait)
        findViewById<YYTextView>(R.id.mNickNameView).text =
                if (StringUtil.isEmpty(user.reserve1)) user.nickName else user.reserve1

        // Each call replaces the click listener, so a portrait click always reports the latest
        // user.
        findViewById<CircleImageView>(R.id.mPortrait).setOnClickListener {
            mVideoPanelPresenter.onPortraitClick(user)
        }
    }

    override fun setProfile(profile: ProfileUserInfo) {
    }

    override fun setFansCount(fansCount: Int) {
        findViewById<YYTextView>(R.id.mCountView).text = resources.getString(R.string.fans_count_format, fansCount)
    }

    /**
     * An empty URL hides the icon; otherwise the icon is shown and loaded with a placeholder
     * drawable.
     */
    override fun setAnchorTag(tagUrl: String) {
        if (tagUrl.isNotEmpty()) {
            findViewById<RecycleImageView>(R.id.mAnchorTagIcon).visibility = View.VISIBLE
            ImageLoader.loadImage(findViewById<RecycleImageView>(R.id.mAnchorTagIcon), tagUrl, R.drawable.ic_v_yellow)
        } else {
            findViewById<RecycleImageView>(R.id.mAnchorTagIcon).visibility = View.GONE
        }
    }

    override fun setMoreButtonVisible(visible: Boolean) {
        findViewById<YYImageView>(R.id.mBtnMore).visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setFollowButtonVisible(visible: Boolean) {
        findViewById<RoundRectTextView>(R.id.mFollowButton).visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Must be called before setGifts, because obtainGiftView adds the gift view to this layer.
     */
    fun setButtonLayer(buttonLayer: RelativeLayout) {
        this.mButtonLayer = buttonLayer
    }

    private lateinit var mButtonLayer: RelativeLayout

    /**
     * Hides the danmu overlay at once and shows it again 200 ms later on the UI thread, but only
     * if the danmu switch is not selected at that moment. Resets fullscreen to false without
     * changing the video scale mode.
     */
    override fun initUI() {
        Logger.loge("VideoPanel") { "initUI" }
        findViewById<VideoShareView>(R.id.mShareLayout).visibility = View.GONE
        findViewById<YYTextView>(R.id.mRefreshBtn).visibility = View.GONE
        findViewById<YYTextView>(R.id.mStatusTipTv).visibility = View.GONE
        obtainDanmuView().visibility = View.GONE

        CoroutineTask {
            if (isDanmuEnabled()) {
                obtainDanmuView().visibility = View.VISIBLE
            }
        }.runOn(CoroutineTask.UI)
                .startDelayed(200L)

        findViewById<YYTextView>(R.id.mAllowUseMobileNetworkBtn).visibility = View.GONE
        autoHideEnabled = true
        fullscreen = false
    }

    /**
     * True while the play button is selected, which setPlayButtonState sets when the video is
     * playing.
     */
    val playBtnState: Boolean
        get() = findViewById<YYImageView>(R.id.mBtnPlayPause).isSelected

    /**
     * If danmuView is still null, only the video layout is shown. When it exists, the overlay is
     * shown whatever the danmu switch state is.
     */
    fun onShow() {
        Logger.loge("VideoPanel") { "onShow" }
        mVideoViewLayout?.visibility = View.VISIBLE
        danmuView?.visibility = View.VISIBLE
    }

    fun onHide() {
        Logger.loge("VideoPanel") { "onHide" }
        mVideoViewLayout?.visibility = View.GONE
        danmuView?.visibility = View.GONE
    }

    // Keeps this panel's children out of focus search.
    override fun addFocusables(views: ArrayList<View>?, direction: Int) {
    }

    companion object {
        // SeekBarChangeListener marks a drag with this, so progress updates leave the thumb alone.
        @JvmStatic
        fun setUserSeeking(panel: VideoPanel, seeking: Boolean) {
            panel.userSeeking = seeking
        }

        @JvmStatic
        fun setSquareSize(view: View, width: Int) {
            // The view must already have layout params. The width is used for both sides, and
            // reassigning the params requests a new layout.
            val layoutParams = view.layoutParams
            layoutParams.width = width
            layoutParams.height = width
            view.layoutParams = layoutParams
        }
    }
}
