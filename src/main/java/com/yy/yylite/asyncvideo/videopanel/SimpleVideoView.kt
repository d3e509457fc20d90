/*
 * An inline video panel that drives the shared VideoPlayerManager player and draws its own
 * overlays for loading, replay, refresh and the mobile-data prompt. On first attach it finds a
 * LifecycleOwner, creates a VideoPlayerPresenter for this view, and subscribes to lifecycle and
 * connectivity changes. The player then calls onShowLoading, onVideoPlaying, onVideoPause,
 * onVideoEnd and showError. These update the playing, ready and ended flags, switch overlays and
 * publish a VideoState. Click handlers read those flags to decide between toggling the bar,
 * resuming and restarting. startPlay forces the global autoplay setting on and keeps the earlier
 * value, which destroy puts back.
 */
package com.yy.yylite.asyncvideo.videopanel

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.yy.appbase.livedata.AppLiveData
import com.yy.appbase.simplevideo.ISimpleVideoView
import com.yy.appbase.simplevideo.ISimpleVideoView.VideoState
import com.yy.base.connectivity.ConnectivityCore
import com.yy.base.connectivity.ConnectivityReceiver
import com.yy.base.connectivity.IConnectivityCore
import com.yy.base.env.RuntimeContext
import com.yy.base.image.ImageLoader
import com.yy.base.logger.KLog
import com.yy.base.utils.ToastUtils
import com.yy.base.utils.network.NetworkUtils
import com.yy.yylite.asyncvideo.R
import com.yy.yylite.asyncvideo.simplevideo.NetworkPolicy
import com.yy.yylite.asyncvideo.ui.SeekBarTrackingListener
import com.yy.yylite.asyncvideo.videopanel.player.VideoPlayerPresenter
import com.yy.yylite.asyncvideo.videopanel.player.VideoPlayerView
import com.yy.yylite.baseapi.util.LifecycleUtils
import com.yy.yylite.player.VideoPlayerManager
import com.yy.yylite.video.VideoReportEvent
import com.yy.yylite.video.VideoReporter
import kotlinx.android.synthetic.main.view_single_async_video.view.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.android.UI
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import satellite.yy.com.Satellite

class SimpleVideoView : ConstraintLayout, ISimpleVideoView, VideoPlayerView {

    /**
     * Set true by resetPlayingState when playback starts and cleared by onVideoEnd; the replay
     * click combines it with ended to choose resumePlay over a full startPlay.
     */
    private var playing = false
    /**
     * True only while video is showing without the loading overlay; a tap on the video toggles the
     * bar only then. Loading, pause, end and error all clear it.
     */
    private var ready = false
    /**
     * True between start and stop of a seek-bar drag.
     */
    private var seeking = false
    private var playUrl: String? = null
    private var videoId: String? = null
    private var videoType: Int? = null
    /**
     * Once markReplayDisabled sets this, showReplayButton never makes the replay button visible,
     * and nothing here clears it.
     */
    private var replayDisabled = false
    private var ended = false
    /**
     * Holds at most one pending bar hide: each new start cancels the previous job first.
     */
    private var autoHideJob: Job? = null
    /**
     * Set before the owner lookup, so setupLifecycleOwner runs at most once, even after detach and
     * reattach or when no owner is found.
     */
    private var lifecycleObserved = false
    /**
     * When set, every onVideoPlaying call also sets the player mode with setPlayMode(1).
     */
    private var needResume = false
    /**
     * Written only inside this class; callers see it through the read-only videoState.
     */
    private val videoStateSource = AppLiveData<VideoState>()
    private val videoState: LiveData<VideoState> = videoStateSource

    /**
     * Runs on the UI dispatcher with a SupervisorJob, so a failing child does not cancel the
     * others; destroy cancels the whole scope for good.
     */
    private val lifecycleScope by lazy { CoroutineScope(UI + SupervisorJob()) }

    private var networkPolicy = NetworkPolicy()

    /**
     * Autoplay value to restore in destroy; first read at construction and replaced by startPlay
     * only while autoPlayForced is false.
     */
    private var savedAutoPlay: Boolean = VideoPlayerManager.playerSettings().isAutoPlay()

    /**
     * True from startPlay until destroy, so a second startPlay does not save the forced true value
     * as the one to restore.
     */
    private var autoPlayForced = false

    companion object {
        const val TAG = "SimpleVideoView"
    }

    /**
     * Each constructor inflates the layout into this view before wiring clicks, because the
     * synthetic view references resolve only after inflation.
     */
    constructor(context: Context?) : super(context) {
        View.inflate(getContext(), R.layout.view_single_async_video, this)
        initClickListeners()
    }

    constructor (context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(getContext(), R.layout.view_single_async_video, this)
        initClickListeners()
    }

    constructor (context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        View.inflate(getContext(), R.layout.view_single_async_video, this)
        initClickListeners()
    }

    override fun getView2(): View = getView()

    fun getView(): SimpleVideoView = this

    override fun getVideoState(): LiveData<VideoState> {
        return videoState
    }

    override fun release() {
        KLog.info(TAG) { "release url:$playUrl" }
        destroy()
    }

    /**
     * Stores the playback identity without starting playback. The preview image is loaded and
     * shown only for a non-null previewUrl, and startPlay hides it again.
     */
    override fun setVideoInfo(videoUrl: String, previewUrl: String?, videoId: String?, videoType: Int?) {
        playUrl = videoUrl
        this.videoId = videoId
        this.videoType = videoType

        previewUrl?.let {
            ImageLoader.loadImage(simple_video_preview_iv, it)
            simple_video_preview_iv.visibility = View.VISIBLE
        }
    }

    fun markReplayDisabled() {
        replayDisabled = true
    }

    fun markNeedResume() {
        needResume = true
    }

    fun disableSeekBar() {
        video_bottom_bar.setSeekBarEnable(false)
    }

    /**
     * 监听返回键点击
     */
    fun setOnBackClickListener(onBackClick: () -> Unit) {
        mBtnBack.visibility = View.VISIBLE
        mBtnBack.onClick {
            onBackClick()
        }
    }

    /**
     * Binds the bottom bar to the owner and starts with it hidden, without the full-screen button.
     * Lifecycle events map to destroy and to networkPolicy pause and resume. The connectivity
     * observer is tied to the owner, so it stops delivering when the owner is destroyed.
     */
    private fun setupLifecycleOwner(lifecycleOwner: LifecycleOwner) {
        KLog.info(TAG) { "setupLifecycleOwner" }
        video_bottom_bar.bindLifecycleOwner(lifecycleOwner)
        video_bottom_bar.setFullScreenVisible(false)
        video_bottom_bar.hideBar(false)
        // The presenter gets this view as its VideoPlayerView along with the owner.
        VideoPlayerPresenter(this, lifecycleOwner)
        lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            KLog.info(TAG) { "onStateChanged event:${event.name}" }
            when (event) {
                Lifecycle.Event.ON_DESTROY -> destroy()
                Lifecycle.Event.ON_RESUME -> resumePlayback()
                Lifecycle.Event.ON_PAUSE -> pausePlayback()
                else -> Unit
            }
        })
        ConnectivityReceiver.getInstance().connectivityStateData().observe(lifecycleOwner, Observer { connectivity ->
            connectivity?.let {
                when (connectivity) {
                    IConnectivityCore.ConnectivityState.ConnectedViaMobile -> {
                        // On mobile data the prompt, which also stops the player, appears only if
                        // the policy has not been allowed yet.
                        if (!networkPolicy.isMobileNetworkAllowed()) {
                            showMobileNetworkPrompt()
                        }
                    }
                    IConnectivityCore.ConnectivityState.NetworkUnavailable -> {
                        interruptVideoByNetwork()
                        // The player is stopped either way, but the error overlay appears only if
                        // playback had started.
                        if (playing) {
                            showError()
                        }
                    }
                    else -> Unit
                }
            }
        })
    }

    private fun pausePlayback() {
        networkPolicy.onPause()
    }

    private fun resumePlayback() {
        networkPolicy.onResume()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!lifecycleObserved) {
            lifecycleObserved = true
            LifecycleUtils.findLifecycleOwner(this)?.apply {
                setupLifecycleOwner(this)
            }
        }
    }

    private fun interruptVideoByNetwork() {
        KLog.info(TAG) { "interruptVideoByNetwork" }
        VideoPlayerManager.stopPlay()
    }

    private fun continueVideoByNetwork() {
        KLog.info(TAG) { "continueVideoByNetwork" }
        startPlay()
    }

    /**
     * Hides the bar and replay button 2000 ms after the last interaction; ensureActive checks for
     * cancellation again before the views are touched.
     */
    private fun startAutoHideBottomBarJob() {
        KLog.info(TAG) { "startAutoHideBottomBarJob" }
        autoHideJob?.cancel()
        autoHideJob = lifecycleScope.launch {
            delay(2000)
            ensureActive()
            video_bottom_bar.hideBar(true)
            hideReplayButton()
        }
    }

    private fun hideReplayButton() {
        mReplayBtn.visibility = View.GONE
    }

    private fun showReplayButton() {
        if (!replayDisabled) {
            mReplayBtn.visibility = View.VISIBLE
        }
    }

    override fun setPlayUrl(url: String?) {
        KLog.info(TAG) { "setPlayUrl url:$url" }
        playUrl = url
    }

    /**
     * Stops the shared player, resets its shared progress to 0 and restores the saved autoplay
     * setting. Clearing autoPlayForced lets a later startPlay save the setting again. Because the
     * scope is cancelled, later auto-hide jobs never run.
     */
    override fun destroy() {
        lifecycleScope.cancel()
        VideoPlayerManager.stopPlay()
        VideoPlayerManager.playerStatus().progressData().setValue(0)
        VideoPlayerManager.playerSettings().setAutoPlay(savedAutoPlay)
        autoPlayForced = false
    }

    // Tracks the click and ignores repeated clicks within 250 ms
    private fun View.onClick(action: (View) -> Unit) {
        setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L

            override fun onClick(view: View) {
                Satellite.trackView(view, null)
                Log.d("ViewPlugin", "onclick sate!")
                // lastClickTime is updated even for ignored clicks, so steady tapping keeps being
                // dropped: clicks at 0, 200 and 400 ms run only the first, since 400 − 200 = 200 <
                // 250.
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    action(view)
                }
                lastClickTime = System.currentTimeMillis()
            }
        })
    }

    private fun initClickListeners() {
        // Does nothing until ready. Otherwise it hides the bar and replay button and cancels the
        // pending hide, or shows both and schedules a hide.
        mVideoView.onClick { _ ->
            if (ready) {
                if (video_bottom_bar.isBarShowing()) {
                    hideReplayButton()
                    video_bottom_bar.hideBar(true)
                    autoHideJob?.cancel()
                } else {
                    showReplayButton()
                    video_bottom_bar.showBar(true)
                    startAutoHideBottomBarJob()
                }
            }
        }

        mReplayBtn.onClick {
            // With no network and no playback started, shows a toast and leaves the selected state
            // unchanged.
            if (!playing && ConnectivityCore.getConnectivityState() == IConnectivityCore.ConnectivityState.NetworkUnavailable) {
                ToastUtils.showToast(context, "网络不给力", 0)
            } else {
                // Selected means playing: a paused, unfinished video is resumed in place. After
                // end, or before the first start, it restarts through startPlay behind the loading
                // overlay.
                mReplayBtn.isSelected = !mReplayBtn.isSelected
                if (mReplayBtn.isSelected) {
                    if (playing && !ended) {
                        VideoPlayerManager.resumePlay()
                    } else {
                        updateLoadingView(true)
                        startPlay()
                        mDarkBackground?.visibility = View.GONE
                    }
                } else {
                    VideoPlayerManager.pausePlay()
                    autoHideJob?.cancel()
                }
            }
        }

        mAllowUseMobileNetworkBtn.onClick {
            // The policy records the permission first, so the startPlay reached through
            // hideMobileNetworkPrompt passes needPromptMobileNetwork.
            networkPolicy.allowMobileNetwork()
            hideMobileNetworkPrompt()
        }

        mRefreshBtn.onClick {
            if (ConnectivityCore.getConnectivityState() == IConnectivityCore.ConnectivityState.NetworkUnavailable) {
                ToastUtils.showToast(context, "网络不给力", 0)
            } else {
                continueVideoByNetwork()
            }
        }

        // Dragging the seek bar cancels the auto-hide timer so the bar stays up, and releasing it
        // restarts the timer only when ready.
        video_bottom_bar.setMSeekBarTrackingCallback(object : SeekBarTrackingListener {
            override fun onStopTrackingTouch() {
                seeking = false
                if (ready) {
                    startAutoHideBottomBarJob()
                }
            }

            override fun onStartTrackingTouch() {
                seeking = true
                autoHideJob?.cancel()
            }
        })
    }



    /**
     * The checks run in order. An empty or null URL shows the error overlay, a required mobile
     * prompt stops here, and only then is the player attached and started.
     */
    override fun startPlay() {
        KLog.info(TAG) { "startPlay mPlayUrl:$playUrl" }
        simple_video_preview_iv.visibility = View.GONE
        if (playUrl.isNullOrEmpty()) {
            showError()
            return
        }
        if (networkPolicy.needPromptMobileNetwork()) {
            showMobileNetworkPrompt()
            return
        }
        // Example: with autoplay set to false, the first call saves false and forces true. A
        // second call skips the save, so destroy restores false, not true.
        if (!autoPlayForced) savedAutoPlay = VideoPlayerManager.playerSettings().isAutoPlay()
        autoPlayForced = true
        VideoPlayerManager.playerSettings().setAutoPlay(true)
        VideoPlayerManager.attachVideoView(RuntimeContext.sApplicationContext, mVideoView)
        // A null videoId is passed as "-1".
        VideoPlayerManager.play(playUrl, videoId ?: "-1")
    }

    private fun hideMobileNetworkPrompt() {
        // Restarts playback before hiding the prompt views.
        continueVideoByNetwork()
        mAllowUseMobileNetworkBtn.visibility = View.GONE
        mDarkBackground.visibility = View.GONE
    }

    private fun resetPlayingState() {
        hideReplayButton()
        video_bottom_bar.run {
            if (isBarShowing()) {
                hideBar(true)
            }
        }
        playing = true
        ended = false
    }

    /**
     * ready is the inverse of the loading state: showing the spinner clears it, hiding it sets it.
     */
    override fun onShowLoading(isShow: Boolean) {
        KLog.info(TAG) { "onShowLoading isShow:$isShow" }
        updateLoadingView(isShow)
        ready = !isShow
    }

    override fun onVideoPlaying() {
        KLog.info(TAG) { "onVideoPlaying" }
        videoStateSource.value = VideoState.PLAYING
        resetPlayingState()
        if (needResume) {
            // Playback mode 1 is applied on every playing callback while needResume is set.
            VideoPlayerManager.setPlayMode(1)
        }
        hideReplayButton()
        mRefreshBtn.visibility = View.GONE
        mStatusTipTv.visibility = View.GONE
        mAllowUseMobileNetworkBtn.visibility = View.GONE
        mVideoBackground.visibility = View.GONE
        mReplayBtn.isSelected = true
        ready = true
    }

    /**
     * Marks ended, so the next selected replay click goes through startPlay instead of resumePlay.
     * isShowOnEnd chooses whether the bar stays visible.
     */
    override fun onVideoEnd() {
        KLog.info(TAG) { "onVideoEnd" }
        videoStateSource.value = VideoState.END
        mLoadingHintText.visibility = View.GONE
        mRefreshBtn.visibility = View.GONE
        mStatusTipTv.visibility = View.GONE
        mLoadingAnimView.stopLoadingAnimation()
        mLoadingAnimView.visibility = View.GONE
        mReplayBtn.isSelected = false
        showReplayButton()
        video_bottom_bar.run {
            if (isShowOnEnd()) {
                showBar(true)
            } else {
                hideBar(true)
            }
        }
        autoHideJob?.cancel()
        playing = false
        ended = true
        ready = false
    }

    override fun onVideoPause() {
        KLog.info(TAG) { "onVideoPause" }
        videoStateSource.value = VideoState.PAUSE
        mReplayBtn.isSelected = false
        ready = false
    }

    /**
     * Both branches hide the refresh button and the status tip, so starting or stopping the
     * loading view also clears an earlier error overlay.
     */
    private fun updateLoadingView(isLoading: Boolean) {
        if (isLoading) {
            mDarkBackground.visibility = View.VISIBLE
            mLoadingHintText.visibility = View.VISIBLE
            mLoadingHintText.text = "视频正在缓冲..."
            mLoadingAnimView.visibility = View.VISIBLE
            mLoadingAnimView.startLoadingAnimation()
        } else if (!isLoading) {
            mDarkBackground.visibility = View.GONE
            mLoadingHintText.visibility = View.GONE
            mLoadingAnimView.visibility = View.GONE
            mLoadingAnimView.stopLoadingAnimation()
        }
        mRefreshBtn.visibility = View.GONE
        mStatusTipTv.visibility = View.GONE
    }

    override fun showError() {
        KLog.info(TAG) { "onShowError" }
        videoStateSource.value = VideoState.ERROR
        mRefreshBtn.visibility = View.VISIBLE
        mLoadingHintText.visibility = View.GONE
        mStatusTipTv.visibility = View.VISIBLE
        hideReplayButton()
        mDarkBackground.visibility = View.VISIBLE
        // The message depends on the device's current network availability, not on the cause
        // reported by the player.
        if (!NetworkUtils.isNetworkAvailable(RuntimeContext.sApplicationContext)) {
            mStatusTipTv.text = "网络异常，请检查网络配置~"
        } else {
            mStatusTipTv.text = "视频获取失败，请刷新重试~"
        }
        mReplayBtn.isSelected = false
        ready = false
        mLoadingAnimView.visibility = View.GONE
        mLoadingAnimView.stopLoadingAnimation()
    }

    /**
     * Stops the shared player before showing the prompt; mAllowUseMobileNetworkBtn is the only way
     * out shown here.
     */
    fun showMobileNetworkPrompt() {
        interruptVideoByNetwork()
        mDarkBackground.visibility = View.VISIBLE
        mAllowUseMobileNetworkBtn.visibility = View.VISIBLE
        mLoadingAnimView.stopLoadingAnimation()
        mLoadingAnimView.visibility = View.GONE
        mLoadingHintText.visibility = View.GONE
        mRefreshBtn.visibility = View.GONE
        mStatusTipTv.visibility = View.VISIBLE
        mStatusTipTv.text = "当前为移动网络，继续播放将产生流量费用"
    }
}
