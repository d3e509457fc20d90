/*
 * Drives one autoplaying short-video item in a home-page feed list and shares a single global
 * player, PlayerHolder, with the other rows. bindViewHolder pushes a ShortVideoInfo into the
 * cover, bars, middle, info and comment layouts. observeViewModels subscribes to the player view
 * model so every holder recomputes whether it is the active item: the active one shows playback,
 * the others fall back to their cover. Taps, play-button callbacks, autoplay signals and returns
 * from the detail page all start playback through checkToStartVideo. The last reported play state
 * is cached in videoInfo.status, which detachFromView, applyPlayState and checkDoClick consult.
 */
package com.yy.yylite.module.homepage.ui.viewholder

import android.graphics.Rect
import android.util.Log
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView

import com.yy.yylite.module.homepage.ExposureUtils
import com.yy.appbase.live.data.LineData
import com.yy.appbase.util.LiveDataUtils as LiveDataHelper
import com.yy.base.imageloader.ImageLoader
import com.yy.base.env.RuntimeContext
import com.yy.base.image.RecycleImageView
import com.yy.base.logger.AppLogger
import com.yy.base.taskexecutor.AppDispatchers
import com.yy.base.utils.network.NetworkUtils
import com.yy.base.utils.DateFormatUtils
import com.yy.base.utils.DimenUtils
import com.yy.base.utils.ScreenUtils
import com.yy.base.utils.ToastCompat
import com.yy.framework.core.ui.mvvm.YYViewModelProviders
import com.yy.yylite.R
import com.yy.yylite.asyncvideo.interactvideo.VideoReplaceViewModel
import com.yy.yylite.asyncvideo.interactvideo.InteractVideoReplaceView
import com.yy.yylite.asyncvideo.interactvideo.InteractVideoTracker
import com.yy.yylite.asyncvideo.interactvideo.model.InteractVideoChoiceEntity
import com.yy.yylite.asyncvideo.interactvideo.model.InteractVideoRepository
import com.yy.yylite.asyncvideo.interactvideo.view.ChoiceQuesView
import com.yy.yylite.asyncvideo.shortvideo.VideoEndView
import com.yy.yylite.asyncvideo.videopanel.VideoCommentLayout
import com.yy.yylite.asyncvideo.videoshare.panel.VideoShareReporter
import com.yy.yylite.baseapi.util.isAllShowedInParent as isVisibleOnScreen
import com.yy.yylite.baseapi.util.toStatisticsString as toRectParam
import com.yy.yylite.baseapi.util.toStatisticsString as toVisibleStateParam
import com.yy.yylite.baseapi.util.getVisibleLocationRectOnScreen as visibleRect
import com.yy.yylite.baseapi.util.getVisibleRectOnScreenString as visibleRectParam
import com.yy.yylite.baseapi.util.isAllShowedInParentString as visibleStateParam
import com.yy.yylite.module.AutoPlayController
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.ShortVideoInfo
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.LiveNavInfoItem
import com.yy.yylite.module.homepage.ui.entrance.act.ShortVideoReporter
import com.yy.yylite.module.homepage.ui.viewitem.video.AttachConstraintLayout
import com.yy.yylite.module.homepage.ui.viewitem.video.VideoBottomBar
import com.yy.yylite.module.homepage.ui.viewitem.video.VideoBottomBlankLayout
import com.yy.yylite.module.homepage.ui.viewitem.video.VideoInfoLayout
import com.yy.yylite.module.homepage.ui.viewitem.video.VideoMiddleLayout
import com.yy.yylite.module.homepage.ui.viewitem.video.VideoSeekTouchView
import com.yy.yylite.module.homepage.ui.viewitem.video.VideoTopBar
import com.yy.yylite.module.homepage.ui.viewitem.video.BottomBarController
import com.yy.yylite.module.homepage.ui.viewitem.video.BarActionListener
import com.yy.yylite.module.homepage.ui.viewitem.video.FullscreenHelper
import com.yy.yylite.module.homepage.utils.ClickedType
import com.yy.yylite.module.homepage.utils.onItemVideoPlayBegin
import com.yy.yylite.module.homepage.utils.onVideoAreaClicked
import com.yy.yylite.module.liteplayer.LivingPagerStateViewModel
import com.yy.yylite.player.PlayerLog as PlayerLogTags
import com.yy.yylite.player.PlayerHolder
import com.yy.yylite.video.VideoPlayModel
import com.yy.yylite.video.VideoPlayInfo

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import satellite.yy.com.Satellite

/**
 * Row holder that also receives play, replay, share and play-next events from VideoMiddleLayout;
 * callback supplies the fragment lifecycle owner and the continuous-play hook.
 */
open class LiteVideoViewHolder(view: View, private val callback: IViewHolderCallback?) : BaseLivingViewHolder(view),
    VideoMiddleLayout.PlayCallback {
    /**
     * Root of the item layout, set in initView(parent); every later findViewById and network check
     * reads it, so it must be assigned before initialize runs.
     */
    private lateinit var containerView: ViewGroup
    private var textureView: TextureView? = null
    private var animationView: ImageView? = null
    private var coverView: ImageView? = null
    private var topBar: VideoTopBar? = null
    private var bottomBar: VideoBottomBar? = null
    private var progressBar: ProgressBar? = null
    private var middleLayout: VideoMiddleLayout? = null
    private var infoLayout: VideoInfoLayout? = null
    private var commentViewStub: ViewStub? = null
    private var commentLayout: VideoCommentLayout? = null
    protected var bottomBlankLayout: VideoBottomBlankLayout? = null
    private var seekTouchView: VideoSeekTouchView? = null
    internal var attachLayout: AttachConstraintLayout? = null
    //控制条
    private var controller: BarActionListener? = null
    //视频信息
    protected var videoInfo: ShortVideoInfo? = null
        set(value) {
            field = value
        }
    //是否为当前激活的播放项
    internal var isActive = false
    //是否自动播放
    private var autoPlay = false
    /**
     * Progress captured at seek start; 0 means no seek is in progress, and onSeekProgress then
     * shows no tip, including for a seek that starts at exactly 0.
     */
    private var seekProgress: Long = 0
    /**
     * Resolved lazily on first read from YYViewModelProviders and cached, so later reads reuse the
     * same instance.
     */
    private var pagerStateViewModel: LivingPagerStateViewModel? = null
        get() {
            if (field == null) {
                field = YYViewModelProviders.of().get(LivingPagerStateViewModel::class.java)
            }
            return field
        }
    /**
     * Read once at construction; it is null when callback is null, and observeLiveData then
     * registers no observers.
     */
    private val fragmentLifecycleOwner = callback?.getFragmentLifeCycleOwner()

    /**
     * Only stores the root; the child views are looked up later by the no-argument initView called
     * from initialize.
     */
    override fun initView(parent: View) {
        containerView = parent as ViewGroup
    }

    /**
     * Views must be found before observers are added, because observer callbacks such as
     * updateActive immediately touch bottomBar, middleLayout and the comment stub.
     */
    fun initialize() {
        initView()
        observeViewModels()

    }

    /**
     * A cast that fails leaves videoInfo null, so the view binding is skipped, but updateActive
     * and the restart check below still run against the null pid.
     */
    override fun bindViewHolder(data: LineData?) {
        videoInfo = data?.data as? ShortVideoInfo
        videoInfo?.let { videoInfo ->
            AppLogger.info(PlayerLogTags.PLAYER) { "bindViewHolder $adapterPosition ${videoInfo.desc}" }
            ImageLoader.loadImage(coverView, videoInfo.thumb, R.color.bg_video_item)
            topBar?.setVideoInfo(videoInfo)

            // The seek listener only feeds the tip view; the seek itself is handled by the bottom
            // bar and the controller.
            bottomBar?.bind(controller, callback, object : VideoBottomBar.SeekListener {
                override fun onSeekStart(progress: Long) {
                    seekProgress = progress
                }

                override fun onSeekProgress(progress: Long) {
                    if (seekProgress == 0L) {
                        return
                    }
                    // The first flag says whether the drag moved forward of its start point, e.g.
                    // start 30, now 45 gives true; the total falls back to 0 when no duration has
                    // been published yet.
                    seekTouchView?.showTipTime(progress > seekProgress,
                            progress.toInt(),
                            PlayerHolder.getProgressModel().getDurationData().value ?: 0)
                }

                override fun onSeekEnd(progress: Long) {
                    seekTouchView?.hideTip()
                    seekProgress = 0L
                }
            }, videoInfo, adapterPosition, fragmentLifecycleOwner)
            bottomBar?.mShortVideoInfo = videoInfo
            middleLayout?.bind(this, videoInfo, adapterPosition, fragmentLifecycleOwner)
            // The play-count line combines the live time formatted as hours and minutes, the users
            // count and the fixed suffix.
            val playCountSuffix = getDescription2Playing()
            infoLayout?.setPlayInfo(DateFormatUtils.hours_minutes(videoInfo.liveTime), videoInfo.users.toLong(), playCountSuffix)
            commentLayout?.hideComment()
            commentLayout?.initVideoData(videoInfo, mPageId ?: "", fragmentLifecycleOwner)
            bottomBlankLayout?.bindVideo(videoInfo, middleLayout, fragmentLifecycleOwner)
            // Listeners are re-registered on every bind so they capture the current data instead
            // of a previous row's.
            bindMiddleLayoutListeners(data)
        }
        // Activity must be recomputed after videoInfo changes, because isActiveItem matches on
        // both the adapter position and the pid.
        updateActive()
        //数据重新填充之后的操作，如果刚刚好是playing，
        logPlayerState("bindViewHolder rebind checkToStartVideo: mIsActive=${isActive} , isReadyOrPlaying=${PlayerHolder.isReadyOrPlaying()}" +
                ",isLockPlay=${PlayerHolder.isLockPlay()}")
        // When a recycled row gets new data while it owns a running, unlocked player, the old
        // stream is stopped and the new video is started, so the wrong content never keeps playing
        // under the new cover.
        if (isActive && PlayerHolder.isReadyOrPlaying() && !PlayerHolder.isLockPlay()) {
            PlayerHolder.stop()
            middleLayout?.hideLoading()
            checkToStartVideo()
        }
    }

    /**
     * 监听MidLayout的相关事件：互动视频选择、重播、订阅提示
     */
    private fun bindMiddleLayoutListeners(data: LineData?) {
        // The replace view may call back into bindViewHolder through
        // interactVideoReplaceViewCallback with substituted data.
        interactVideoReplaceView.replace(data, videoInfo)
        middleLayout?.setOnVideoAnsClick(object : ChoiceQuesView.OnVideoAnsClickListener {
            override fun onShortVideoInfoChange(videoInfo: ShortVideoInfo) {
                logPlayerState("InteractVideo onShortVideoInfoChange:pid=${this@LiteVideoViewHolder.videoInfo?.pid}")
                checkToStartVideo()
            }
        })
        middleLayout?.setRetryLastListener(object : VideoEndView.RetryLastListener {
            override fun onRetryLast(resolveAutoCheckedVideoInfo: ShortVideoInfo?) {
                logPlayerState("InteractVideo onRetry")
                InteractVideoTracker.reportRetry(false, adapterPosition, resolveAutoCheckedVideoInfo)
            }
        })
        middleLayout?.setOnShowSubscribeHint(object : VideoEndView.SubscribeHintListener {
            override fun onShowSubscribeHint() {
                logPlayerState("setOnShowSubscribeHint")
                bottomBlankLayout?.refreshSubscribeHint()
            }
        })
    }


    /**
     * Suffix shown after the play count, used both at bind time and when showCover refreshes the
     * count.
     */
    private fun getDescription2Playing(): String {
        return "播放"
    }


    fun setFeedPosition(feedPosition: Int) {
        bottomBlankLayout?.setFeedPositionValue(feedPosition)
    }

    /**
     * Runs when the player view model asks for detach. It does nothing while ScreenUtils reports
     * orientation value 2 or when the row has no adapter position.
     */
    fun detachFromView() {
        if (ScreenUtils.getOrientation() == 2) {
            return
        }
        if (adapterPosition == RecyclerView.NO_POSITION) {
            return
        }
        // Status 11 is written before showCover, so repeated detach signals and later inactive
        // play-state updates (see applyPlayState) do not reset the row again.
        if (videoInfo?.status != 11) {
            videoInfo?.status = 11
            AppLogger.warn(PlayerLogTags.PLAYER) { "detachFromView $adapterPosition ${videoInfo?.desc}" }
            showCover()
        }
    }

    /**
     * Looks up the child views in the inflated item and wires the click debouncing, the fullscreen
     * toggles and the touch-seek callback.
     */
    private fun initView() {
        AppLogger.info(PlayerLogTags.PLAYER) { "initView $adapterPosition" }
        val view = containerView
        //初始化控件

        textureView = view.findViewById(R.id.video_view)
        animationView = view.findViewById(R.id.video_ani_view)
        coverView = view.findViewById<RecycleImageView>(R.id.video_cover)
        topBar = view.findViewById(R.id.video_top_bar)
        bottomBar = view.findViewById(R.id.video_bottom_bar)
        middleLayout = view.findViewById(R.id.video_middle_layout)
        infoLayout = view.findViewById(R.id.video_bottom_info)
        commentViewStub = view.findViewById(R.id.video_comment_view_stub)
        bottomBlankLayout = view.findViewById(R.id.video_bottom_view)
        progressBar = view.findViewById(R.id.video_bottom_seekbar)
        seekTouchView = view.findViewById(R.id.video_seek_touch_view)
        attachLayout = view.findViewById(R.id.mAttachConstraintLayout)
        //调整container高度
        adjustContainerHeight()
        // The bottom bar drives the thin progress bar, and the same bar is also passed to
        // BottomBarController below, so both stay in step.
        bottomBar?.setProgressBar(progressBar)
        //控制条
        controller = BottomBarController(
                topBar,
                progressBar,
                bottomBar,
                infoLayout,
                middleLayout?.mVideoCountDownTv
        ) { visible -> middleLayout?.setPlayButtonVisible(visible) }
        // 点击上报并过滤250ms内的重复点击
        coverView?.setOnClickListener(object : View.OnClickListener {
            // Each listener keeps its own timestamp, so the 250 ms filter applies per view and not
            // across views.
            private var lastClickTime: Long = 0

            override fun onClick(v: View) {
                Satellite.trackView(v, null)
                Log.d("ViewPlugin", "onclick sate!")
                // The first tap always passes because lastClickTime starts at 0. Since the
                // timestamp is refreshed on every tap, rejected ones included, taps at 0, 200 and
                // 400 ms accept only the first.
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    checkDoClick()
                }
                lastClickTime = System.currentTimeMillis()
            }
        })
        textureView?.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0

            override fun onClick(v: View) {
                Satellite.trackView(v, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    checkDoClick()
                }
                lastClickTime = System.currentTimeMillis()
            }
        })
        //全屏按钮
        bottomBar?.getFullscreenView()?.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0

            override fun onClick(v: View) {
                Satellite.trackView(v, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    // The controller reacts to the fullscreen click first, then FullscreenHelper
                    // moves the video views into fullscreen for this position.
                    controller?.onFullscreenClick()
                    updateFullscreenState(true)
                }
                lastClickTime = System.currentTimeMillis()
            }
        })
        bottomBlankLayout?.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0

            override fun onClick(v: View) {
                Satellite.trackView(v, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    // A tap on the bottom blank area leaves fullscreen through the same helper
                    // with false.
                    updateFullscreenState(false)
                }
                lastClickTime = System.currentTimeMillis()
            }
        })
        // The comment area gets its own undebounced listener, which hands this holder to the blank
        // layout.
        bottomBlankLayout?.let { blankLayout ->
            blankLayout.getCommentLayout()?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    blankLayout.onCommentLayoutClick(this@LiteVideoViewHolder)
                }
            })
        }
        // Touch seeking reads position and duration from the shared progress model, with 0 when
        // none is published, and seeks the global player.
        seekTouchView?.mCallBack = object : VideoSeekTouchView.SeekCallback {
            override fun getCurrentSeconds(): Int {
                return (PlayerHolder.getProgressModel().getPositionData().value ?: 0)
            }

            override fun getTotalSeconds(): Int {
                return (PlayerHolder.getProgressModel().getDurationData().value ?: 0)
            }

            override fun seekTo(pos: Long) {
                PlayerHolder.seekTo(pos)
            }

            // Seeking is allowed only on the active row while the player is playing, so a drag on
            // any other row never moves the shared player.
            override fun canSeek(): Boolean {
                return PlayerHolder.isPlaying() && isActive
            }

            // The play button is hidden while dragging; after the drag it reappears only when the
            // player state is 4, the state onLoadingChanged also uses to show the button.
            override fun setTouchSeeking(seeking: Boolean) {
                if (seeking) {
                    middleLayout?.setPlayButtonVisible(false)
                } else {
                    if (PlayerHolder.getPlayerViewModel().getState() == 4) {
                        middleLayout?.setPlayButtonVisible(true)
                    }
                }
            }

            override fun getSeekRatio(): Float {
                return 0.2f
            }
        }
    }


    /**
     * 调整容器高度：16:9的视频高度加上底部栏高度
     */
    private fun adjustContainerHeight() {
        // Sizes the item to a 16:9 video area plus the bottom bar. For a 1080 px wide screen, 1080
        // * 9 / 16 = 607 (integer division drops .5), and the video_bottom_height dimension is
        // added to that.
        val view = containerView
        val params = view.layoutParams
        val screenWidth = ScreenUtils.getScreenWidth(view.context)
        val bottomHeight = DimenUtils.getDimensionPixelSize(R.dimen.video_bottom_height)
        val videoHeight = (screenWidth * 9) / 16
        val height = videoHeight + bottomHeight
        params.height = height
        AppLogger.info(PlayerLogTags.PLAYER) { "adjustContainerHeight $height" }
        view.layoutParams = params
    }

    /**
     * Gives an empty Rect when the middle layout is absent, so exposure reporting always receives
     * a non-null rect.
     */
    fun getVisibleRect(): Rect {
        val rect = middleLayout?.visibleRect()
        if (rect != null) {
            return rect
        }
        return Rect()
    }

    /**
     * Visibility is judged on the middle layout only; a missing layout counts as not visible.
     */
    fun isVisibleInWindow(): Boolean {
        val layout = middleLayout
        val isVisibility = layout != null && layout.isVisibleOnScreen()
        return isVisibility
    }

    /**
     * Observers are added through observeLiveData, so with no fragment lifecycle owner none of
     * them are registered (in debug builds this throws instead).
     */
    private fun observeViewModels() {
        AppLogger.info(PlayerLogTags.PLAYER) { "observeViewModels" }
        val playerData = PlayerHolder.getPlayerViewModel()
        // The player view model is initialised before its LiveData fields are read.
        playerData.ensureInit()
        observeLiveData(playerData.currentData, this) {
            //数据变化，重新判断是否是active，进行播放或者显示封面图
            logPlayerState("currentData")
            updateActive()
            // Every holder reacts to currentData: each recomputes activity, and a detach request
            // then shows the cover for holders that are not yet marked 11.
            if (PlayerHolder.getPlayerViewModel().shouldDetach()) {
                detachFromView()
            }
        }
        observeLiveData(playerData.autoPlayInfo, this) {
            logPlayerState("autoPlayInfo")
            // Any autoplay signal marks this holder for autoplay, even when the target is another
            // row; checkDoClick and onPlayRequested clear it again.
            autoPlay = true
            val todoId = mNavInfo?.biz
            // Playback starts only on the row whose nav biz and adapter position both match the
            // target and whose attach layout reports being attached.
            if (todoId == it?.navBiz && it?.targetPosition == adapterPosition) {
                val layoutAttach = attachLayout
                if (layoutAttach != null && layoutAttach.isAttach) {
                    checkToStartVideo()
                }
            }
        }
        // State changes go through applyPlayState, which ignores null and separates the active row
        // from the others.
        observeLiveData(playerData.playState, this) {
            logPlayerState("playState")
            applyPlayState(it)
        }
        // Only the active row reacts, and only to a false detail state, which handleDetailReturn
        // treats as leaving the detail page.
        observeLiveData(playerData.detailState, this) {
            logPlayerState("mIsDetail")
            if (isActive) {
                //只关注切换状态为false的时候
                if (it == false) {
                    handleDetailReturn()
                }
            }
        }
        // Pager foreground and background changes matter only to the active row; true resumes,
        // anything else pauses.
        pagerStateViewModel?.stateLiveData?.let {
            observeLiveData(it, this) {
                logPlayerState("getStateLiveData")
                if (!isActive) {
                    return@observeLiveData
                }
                if (it == true) {
                    doForeground()
                } else {
                    doBackground()
                }
            }
        }

    }

    /**
     * playStarted is written only when it is false, so a second background signal cannot overwrite
     * the recorded state with the already paused one.
     */
    private fun doBackground() {
        AppLogger.info(PlayerLogTags.PLAYER) { "check=${playStarted} isForeground ${RuntimeContext.sIsForeground} " }
        //切到后台时，准备中则释放播放器，否则记录播放状态并暂停
        if (!playStarted) {
            // A player that is still preparing is released instead of paused, and playStarted
            // stays false, so returning to the foreground does not restart it.
            if (PlayerHolder.isPreparing()) {
                PlayerHolder.releasePlayer()
            } else {
                // Records whether video was running, so doForeground restarts only playback that
                // the background change interrupted.
                playStarted = PlayerHolder.isPlaying()
                PlayerHolder.pause()
            }
        }
    }

    /**
     * The check runs as a coroutine on the main dispatcher, and it reads the current play index
     * and playing id when it runs.
     */
    private fun doForeground() {
        GlobalScope.launch(AppDispatchers.main) {
            // Restart needs all of these: background recorded playback, the player is neither
            // ready, playing nor preparing, and both the playing id and the index match this row.
            // For example, a row at position 3 stays idle if index 5 is current.
            val position = PlayerHolder.getPlayerViewModel().getCurrentPlayIndex()
            val data = PlayerHolder.getPlayerViewModel().getPlayingVideoId()
            //处于前台，激活状态的时候，需要判断是否要开始播放视频。
            if (playStarted && !PlayerHolder.isReadyOrPlaying() && !PlayerHolder.isPreparing()
                    && videoInfo?.pid == data && position == adapterPosition) {
                checkToStartVideo()
            }
        }
    }

    /**
     * Set by doBackground and cleared by showPlaying once playback is shown again.
     */
    private var playStarted = false
    /**
     * Recomputes isActive and pushes it into the bars, the middle layout and the comment layout;
     * an inactive row falls back to its cover and hides its end view.
     */
    private fun updateActive() {
        val isActiveOld = isActive
        isActive = PlayerHolder.getPlayerViewModel().isActiveItem(adapterPosition, videoInfo?.pid)
        AppLogger.info(PlayerLogTags.ACTIVE) { "updateActive mIsActive = $isActive position = $adapterPosition" }
        bottomBar?.active = isActive
        middleLayout?.setActive(isActive)
        // The comment stub is inflated the first time the row becomes active, never for rows that
        // stay inactive.
        inflateCommentLayout(isActive)
        commentLayout?.setActive(isActive)
        if (!isActive) {
            showCover()
            middleLayout?.setEndViewVisible(false)
        }
        logActiveChange(isActiveOld, isActive)
    }

    /**
     * Logs only real transitions; an unchanged value writes nothing.
     */
    private fun logActiveChange(old: Boolean, new: Boolean) {
        if (old == false && new == true) {
            AppLogger.info(PlayerLogTags.PLAYER) { "[onActiveChange] false -> true position = $adapterPosition" }
        } else if (old == true && new == false) {
            AppLogger.info(PlayerLogTags.PLAYER) { "[onActiveChange] true -> false position = $adapterPosition" }
        }
    }

    /**
     * After inflation commentLayout is non-null, so later activations skip this block. The new
     * layout gets the current video, the page id (empty when there is none) and a callback that
     * resets the cover on comment click.
     */
    private fun inflateCommentLayout(isActive: Boolean) {
        if (isActive && commentLayout == null) {
            AppLogger.info(PlayerLogTags.ACTIVE) { "inflateCommentLayout" }
            val view = commentViewStub?.inflate()
            commentLayout = view?.findViewById(R.id.video_comment_layout)
            controller?.setCommentLayout(commentLayout)
            commentLayout?.hideComment()
            commentLayout?.initVideoData(videoInfo, mPageId ?: "", fragmentLifecycleOwner)
            commentLayout?.setCallBack(object : VideoCommentLayout.CommentCallback {
                override fun onCommentClicked(markedWords: Long) {
                    AppLogger.warn(tag) { "onCommentClicked" }
                    resetCover()
                }
            })
        }
    }

    /**
     * Restores the active row after the detail page closes, choosing by whether the global player
     * still holds this pid and by its numeric state.
     */
    private fun handleDetailReturn() {
        //退出详情页会走这里，需要判断播放状态。
        val videoInfo = videoInfo
        if (videoInfo == null) {
            return
        }
        val state = PlayerHolder.getPlayerViewModel().getState()
        AppLogger.info(PlayerLogTags.PLAYER) { "handleDetailReturn $state" }
        if (videoInfo.pid == PlayerHolder.getCurrentPid()) {
            //当前状态在播放中
            if (PlayerHolder.isReadyOrPlaying()) {
                // Ready or playing: the playing UI is shown, the texture is reattached if it was
                // taken away, the last frame bridges the switch, exposure is reported and playback
                // resumes; state 0 still shows the cover.
                showPlaying()
                replaceViewIfNeed()
                handleAnimationReturn()
                reportExposure()
                PlayerHolder.resume()
                if (state == 0) {
                    coverView?.visibility = View.VISIBLE
                }
            } else if (state == 4) {
                // State 4 hides the cover and shows the last frame while the player stays paused.
                coverView?.visibility = View.GONE
                //暂停状态：恢复最后一帧画面并保持暂停
                handleAnimationReturn()
                PlayerHolder.pause()
            } else if (state == 3) {
                // State 3 shows the cover and leaves the player as it is.
                coverView?.visibility = View.VISIBLE
            } else {
                //其他状态直接释放播放器并显示封面图
                AppLogger.info(PlayerLogTags.PLAYER_DETAIL) { "handleDetailReturn else" }
                // Every other state of the same pid releases the global player and shows the
                // cover.
                PlayerHolder.releasePlayer()
                showCover()
            }
        } else {
            //不是当前播放的播放器，直接取消video播放
            PlayerHolder.stop()
            // The player holds another video, so it is stopped and this row shows its cover.
            showCover()
        }
    }

    /**
     * 恢复textureview的时候，之前的有可能将surfaceTexture切走了。需要尝试重新设置一下
     */
    private fun replaceViewIfNeed() {
        // Reattaches only when the player reports no attached texture, so an attached surface is
        // not replaced.
        val player = PlayerHolder
        if (!player.isTextureAttached()) {
            AppLogger.info(PlayerLogTags.PLAYER) { "replaceViewIfNeed" }
            PlayerHolder.attachTextureView(RuntimeContext.sApplicationContext, textureView)
        }
    }

    /**
     * Covers the texture with the player's last frame, reattaches the texture, then after 300 ms
     * fades the image out over 200 ms and hides it.
     */
    private fun handleAnimationReturn() {
        animationView?.let { imageView ->
            imageView.visibility = View.VISIBLE
            imageView.alpha = 1f
            imageView.setImageBitmap(PlayerHolder.getLastFrame())
            PlayerHolder.attachTextureView(RuntimeContext.sApplicationContext, textureView)
            GlobalScope.launch(AppDispatchers.main) {
                delay(300)
                //执行渐隐动画的时候，imageView再次被隐藏了，需要停止
                if (imageView.alpha >= 0.99f) {
                    // The fade is skipped when alpha has already dropped below 0.99, which means
                    // something else started hiding the image during the delay.
                    imageView.animate().alpha(0f).setDuration(200).withEndAction {
                        imageView.visibility = View.GONE
                    }.start()
                }
            }
        }
    }

    /**
     * For the active row, the numeric state is cached in videoInfo.status and mapped to UI: 2 or 8
     * playing, 4 controls paused, 3 end, 6 error, 11 cover. Other values only update the cache and
     * the reporters.
     */
    private fun applyPlayState(state: Int?) {
        state?.let {
            if (isActive) {
                videoInfo?.status = state
                when (state) {
                    2, 8 -> showPlaying()
                    4 -> hideControls()
                    3 -> showPlayEnd()
                    6 -> showError()
                    11 -> showCover()
                }
                VideoShareReporter.updatePlayState(videoInfo?.pid, state)
                ShortVideoReporter.onPlayStateChanged(videoInfo?.pid, state)
            } else {
                // Inactive rows show their cover unless they are already marked 11, so repeated
                // broadcasts do not reset them again.
                if (videoInfo?.status != 11) {
                    showCover()
                }
            }
        }
    }

    /**
     * Returns early without a valid adapter position. Otherwise it resets the row to its
     * thumbnail, the controller, the middle layout and the play count, and releases the global
     * player only when this row is active.
     */
    private fun showCover() {
        AppLogger.info(PlayerLogTags.PLAYER) { "showCover $adapterPosition ${videoInfo?.desc} $this" }
        if (adapterPosition < 0) {
            AppLogger.info(PlayerLogTags.PLAYER) { "showCover is return $adapterPosition ${videoInfo?.desc} $this" }
            return
        }
        //激活自己状态，释放全局播放器所有权
        if (isActive) {
            PlayerHolder.releasePlayer()
        }
        coverView?.visibility = View.VISIBLE
        bottomBlankLayout?.updateSubscribeState(false, videoInfo)
        controller?.reset()
        middleLayout?.reset(videoInfo)
        videoInfo?.let {
            infoLayout?.updatePlayCount(it.users.toLong(), getDescription2Playing())
        }
    }

    /**
     * Hides the cover and error layout, marks the subscribe state as playing, tells the controller
     * whether playback came from autoplay, and clears playStarted.
     */
    private fun showPlaying() {
        AppLogger.info(PlayerLogTags.PLAYER) { "showPlaying $adapterPosition ${videoInfo?.desc}" }
        coverView?.visibility = View.GONE
        middleLayout?.hideErrorLayout()
        bottomBlankLayout?.updateSubscribeState(true, videoInfo)
        controller?.onPlaying(autoPlay)
        playStarted = false
    }


    /**
     * Non-interactive videos try to scroll to and play the next item; interactive ones stay on
     * their end view.
     */
    private fun showPlayEnd() {
        AppLogger.info(PlayerLogTags.PLAYER) { "showPlayEnd $adapterPosition ${videoInfo?.desc}" }
        controller?.onPlayEnd()
        commentLayout?.showComment()
        val videoInfo = videoInfo
        if (videoInfo != null && !videoInfo.isInteractVideo_2) {
            middleLayout?.tryToScrollAndPlayNext(false)
        }
    }

    /**
     * The cover comes back behind the error layout, and the controller switches to its error
     * display.
     */
    private fun showError() {
        AppLogger.info(PlayerLogTags.PLAYER) { "showError $adapterPosition ${videoInfo?.desc}" }
        coverView?.visibility = View.VISIBLE
        middleLayout?.showErrorLayout()
        controller?.onError()
    }

    /**
     * A tap on a video in status 3 does nothing, and no click is reported.
     */
    private fun checkDoClick() {
        logPlayerState("doClick")
        videoInfo?.let {
            if (it.status == 3) {
                AppLogger.info(PlayerLogTags.PLAYER) { "doClick return" }
                return
            }
        }
        var clickType: ClickedType = ClickedType.Play
        val state = PlayerHolder.getPlayerViewModel().getState()
        val player = PlayerHolder
        // On the active row in state 2, 8 or 4 the tap only changes controls; the bar toggles only
        // while the player is playing. The reported type follows the controller's visibility after
        // the toggle.
        if (isActive && (state == 2 || state == 8 || state == 4)) {
            val playing = state != 4
            middleLayout?.onVideoClick(playing)
            if (player.isPlaying()) {
                controller?.toggle()
            }
            clickType = if (controller?.isShowing() == true) ClickedType.ShowVideoBar else ClickedType.HideVideoBar
        } else {
            // Any other tap counts as a manual start, so autoplay is cleared before playback
            // begins.
            autoPlay = false
            checkToStartVideo()
        }
        // The click is reported with the middle layout's visible rect and visibility state.
        middleLayout?.let { layout ->
            videoInfo?.let { info ->
                info.onVideoAreaClicked("1", layout.visibleRectParam(), layout.visibleStateParam(), clickType)
            }
        }
    }

    /**
     * true starts playback from scratch; false resumes the existing player after reattaching this
     * row's texture.
     */
    override fun onPlayRequested(play: Boolean) {
        AppLogger.info(PlayerLogTags.PLAYER) { "onPlayButtonClick $adapterPosition $play" }
        if (play) {
            autoPlay = false
            checkToStartVideo()
        } else {
            PlayerHolder.attachTextureView(RuntimeContext.sApplicationContext, textureView)
            PlayerHolder.resume()
            reportExposure()
        }
    }

    /**
     * Non-interactive videos, or a null videoInfo, simply replay.
     */
    override fun onReplayClicked() {
        val videoInfo = videoInfo
        if (videoInfo == null || !videoInfo.isInteractVideo_2) {
            onPlayRequested(true)
            return
        }
        val videoId = videoInfo.pid
        val list = InteractVideoRepository.getChoices(videoInfo)
        // Only the first choice of the interactive video is considered.
        val currentCheckedEntity: InteractVideoChoiceEntity? = list?.firstOrNull()
        //首个选项对应的视频与当前视频不同时，先替换为该视频再播放
        if (currentCheckedEntity != null && currentCheckedEntity.hasVideoInfo() && videoId != null
                && currentCheckedEntity.videoInfo?.pid != videoId) {
            val replaceInfo = currentCheckedEntity.videoInfo ?: return
            // The current pid is replaced with the first choice's video before playback, so a
            // replay starts from that choice.
            YYViewModelProviders.of().get(VideoReplaceViewModel::class.java).replace(videoId, replaceInfo)
            checkToStartVideo()
        } else {
            onPlayRequested(true)
        }
    }


    override fun onShareSucceeded() {
        resetCover()
    }

    /**
     * Continuous play is delegated to the host with this row's position; it does nothing without a
     * callback.
     */
    override fun onPlayNext() {
        callback?.let {
            it.onShortVideoContinuousPlay(adapterPosition)
        }
    }

    /**
     * Single entry point for starting playback. It gives up when play is locked, or when no
     * sub-nav info is set and the middle layout is already loading.
     */
    private fun checkToStartVideo() {
        AppLogger.info(PlayerLogTags.PLAYER) { "checkToStartVideo $adapterPosition ${videoInfo?.desc} $this ${PlayerHolder.isLockPlay()}" }
        if (PlayerHolder.isLockPlay()) {
            return
        }
        if (mSubNavInfo == null && middleLayout?.mShowLoading == true) {
            AppLogger.info(PlayerLogTags.PLAYER) { "checkToStartVideo now loading $adapterPosition ${videoInfo?.desc}" }
            return
        }
        //非WIFI且未开启移动网络自动播放
        if (!NetworkUtils.isWifi(containerView.context) && !AutoPlayController.mMobileNetWorkTipShow) {
            // Off Wi-Fi with the mobile-network flag off, nothing plays: a connected network shows
            // the tip, and a missing network shows a toast.
            if (NetworkUtils.isNetworkAvailable(containerView.context)) {
                //显示WIFI 提示
                middleLayout?.showNetworkTip(containerView.context)
            } else {
                //网络不可用
                ToastCompat.makeText(RuntimeContext.sApplicationContext, "网络不可用", Toast.LENGTH_SHORT).show()
            }
        } else {
            // Playback steps: this position and pid become the active item, the texture is
            // attached, the URL is played, begin and exposure are reported, and the interactive
            // repository is notified. The cover stays visible until a playing state arrives.
            coverView?.visibility = View.VISIBLE
            middleLayout?.hideErrorLayout()
            //激活播放器，显示封面图
            PlayerHolder.getPlayerViewModel().setActiveItem(adapterPosition, videoInfo?.pid)
            PlayerHolder.attachTextureView(RuntimeContext.sApplicationContext, textureView)
            PlayerHolder.play(videoInfo?.resUrl, videoInfo?.pid, mPageId)
            videoInfo?.onItemVideoPlayBegin()
            videoInfo?.let {
                it.users = it.users + 1
            }//播放的时候及时更新播放人数
            // users is raised locally by one before this, so the displayed count includes the new
            // play.
            reportExposure()
            videoInfo?.let {
                InteractVideoRepository.onVideoPlay(it)
            }
        }
    }

    /**
     * Moves the video views into or out of fullscreen for this position.
     */
    private fun updateFullscreenState(isFullscreen: Boolean) {
        FullscreenHelper.updateFullscreen(isFullscreen,
                adapterPosition, videoInfo,
                middleLayout, mNavInfo, textureView, containerView)
    }

    /**
     * Leaves fullscreen through the overload that also takes the animation view and a true flag;
     * used after a comment click and after a successful share.
     */
    private fun resetCover() {
        FullscreenHelper.updateFullscreen(
                false, adapterPosition, videoInfo,
                middleLayout, mNavInfo, textureView, animationView, true
        )
    }

    /**
     * Logs the tag together with the current numeric player state.
     */
    private fun logPlayerState(target: String) {
        val model = PlayerHolder.getPlayerViewModel()
        AppLogger.info(PlayerLogTags.PLAYER) { "logPlayerState $target ${model.getState()}" }
    }

    private val tag = "LiteVideoViewHolder"
    /**
     * Constant type id returned to the base holder.
     */
    override fun getType(): Int {
        return 2026
    }

    /**
     * Elvis binds before ==, so a row without a video compares "0"; isSamePid("0") is then true.
     */
    fun isSamePid(pid: String): Boolean {
        return this.videoInfo?.pid ?: "0" == pid
    }

    /*初始化互动视频替换的回调*/
    private val interactVideoReplaceViewCallback = object : InteractVideoReplaceView.ReplaceCallback {
        // Substituted interactive data is bound through the normal bind path.
        override fun onReplaceInfo(data: LineData?) {
            bindViewHolder(data)
        }
    }
    private val interactVideoReplaceView = InteractVideoReplaceView(interactVideoReplaceViewCallback)
    /**
     * Publishes this row's video, line data and position as the global current play info.
     */
    private fun reportExposure() {
        VideoPlayModel.currentPlayInfo =
            VideoPlayInfo.createFromShortVideo(videoInfo, mLineData, adapterPosition, this)
    }

    /**
     * Short-video exposure is reported only when a video is bound, with the autoplay setting, the
     * visible rect and the visibility state.
     */
    override fun doExposure(data: LineData, curPage: LiveNavInfoItem?, detailPage: LiveNavInfoItem?) {
        super.doExposure(data, curPage, detailPage)
        var jumpType = ""
        val videoInfo = videoInfo
        videoInfo?.let {
            jumpType = AutoPlayController.mCurrentJump.toString()
            ExposureUtils.exposureShortVideo(videoInfo, AutoPlayController.isAutoPlayOpen, getVisibleRect().toRectParam(), isVisibleInWindow().toVisibleStateParam())
        }

    }
    /**
     * Starts like an autoplay, so the controller later receives true in onPlaying.
     */
    fun startPlayAfterClick(){
        autoPlay=true
        checkToStartVideo()
    }

    /**
     * Pause handling only updates the controller's controls.
     */
    private fun hideControls() {
        controller?.onPause()
    }

    /**
     * When loading unlocks while the player is in state 4, the play button is shown again.
     */
    override fun onLoadingChanged(isLock: Boolean) {
        if (!isLock && PlayerHolder.getPlayerViewModel().getState() == 4) {
            middleLayout?.setPlayButtonVisible(true)
        }
    }
    /**
     * Binds the observer to the fragment lifecycle through LiveDataHelper; it does nothing when no
     * owner exists.
     */
    private fun <T, R : Any> observeLiveData(liveData: LiveData<T>, owner: R, observer: (T?) -> Unit) {
        val lifecycleOwner = getFragmentLifecycleOwner()
        lifecycleOwner?.let {
            LiveDataHelper.observe(liveData, it, owner, observer)
        }
    }

    /**
     * A missing owner is logged as an error; debuggable builds throw, and release builds return
     * null.
     */
    private fun getFragmentLifecycleOwner(): LifecycleOwner? {
        val lifecycleOwner = fragmentLifecycleOwner
        if (lifecycleOwner == null) {
            AppLogger.error(PlayerLogTags.PLAYER) { "VH get Fragment LifeCycle fail" }
            if (RuntimeContext.sIsDebuggable) {
                throw RuntimeException("VH get Fragment LifeCycle fail")
            }
        }
        return lifecycleOwner
    }

    fun release() {
    }

}
