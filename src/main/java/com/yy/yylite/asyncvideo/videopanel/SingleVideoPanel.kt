/*
 * Single video panel that inflates its layout, registers itself as the VideoPanelView of a new
 * VideoPanelPresenter, and drives playback through the shared PlayerHolder. Button taps call
 * PlayerHolder directly (setup and play, pause, resume, seekTo), while the overridden
 * VideoPanelView methods redraw the overlay for progress, duration, loading, refresh and playing
 * states. The isFailed and isPrepared flags are written only by showFailedState and
 * showPlayingState, and they decide whether a play tap resumes the existing player or starts a new
 * playback. setPlayUrl must come before startPlayback, otherwise only the refresh state is shown.
 */
package com.yy.yylite.asyncvideo.videopanel

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.TextureView
import android.view.View
import android.widget.SeekBar
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.yy.base.connectivity.IConnectivityCore
import com.yy.base.connectivity.ConnectivityStateHolder
import com.yy.base.env.RuntimeContext
import com.yy.base.utils.network.NetworkUtils
import com.yy.base.utils.TimeFormatUtils
import com.yy.base.utils.ToastHelper
import com.yy.yylite.asyncvideo.R
import com.yy.yylite.asyncvideo.videopanel.player.VideoPanelPresenter
import com.yy.yylite.asyncvideo.videopanel.player.VideoPanelView
import com.yy.yylite.player.PlayerHolder
import kotlinx.android.synthetic.main.view_single_async_video.*
import satellite.yy.com.Satellite

/**
 * 单个视频面板
 * @param context 上下文
 */
class SingleVideoPanel @JvmOverloads constructor (
        context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), VideoPanelView {
    /** 视频播放器 */
    override var mVideoView: TextureView? = null

    /** 播放的地址 */
    private var playUrl: String? = null
    /**
     * Set true by showPlayingState and false by showFailedState.
     */
    private var isPrepared = false
    /**
     * Read by the play button, resumePlayback and showMobileNetworkTip to choose between resuming
     * the player and starting a new playback.
     */
    private var isFailed = false
    /** 是否允许使用手机流量回调 */
    private var allowMobileNetworkCallback: (() -> Unit)? = null
    /** 视频是否正在拖动播放进度 */
    private var seeking = false
    /** 视频时长 */
    private var duration = 0
    /** 暂停前是否在播放视频 */
    private var wasPlaying: Boolean = false
    /** 视频面板Presenter */
    private var presenter: VideoPanelPresenter? = null

    /**
     * Order matters: the layout must be inflated before the synthetic view properties are read,
     * and the listeners reference those views.
     */
    init {
        View.inflate(context, R.layout.view_single_async_video, this)
        // This TextureView is the surface that startPlayback passes to PlayerHolder.setup.
        mVideoView = mVideoViewLayout
        presenter = VideoPanelPresenter(this)
        setupClickListeners()
    }

    override fun setPlayUrl(playUrl: String?) {
        this.playUrl = playUrl
    }

    /**
     * 初始化监听
     */
    private fun setupClickListeners() {
        mVideoViewLayout.setOnClickListener(object : View.OnClickListener {
            // Each listener keeps its own timestamp. A tap within 250 ms of the previous tap is
            // ignored, and ignored taps still update the timestamp. Example: taps at 0, 200 and
            // 400 ms: only the first is handled, because 400 - 200 = 200 < 250.
            private var lastClickTime = 0L

            override fun onClick(view: View?) {
                Satellite.trackView(view, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin","click abort!")
                } else{
                    // 隐藏和显示底部控制条
                    mBottomBar.visibility = if (mBottomBar.visibility == View.GONE) View.VISIBLE else View.GONE
                }
                lastClickTime = System.currentTimeMillis()
            }
        })
        // 播放/暂停事件
        mBtnPlayPause.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L

            override fun onClick(view: View?) {
                Satellite.trackView(view, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin","click abort!")
                } else{
                    // The offline toast appears only while not failed; in the failed state the tap
                    // still toggles playback when the network is down.
                    if (!isFailed && ConnectivityStateHolder.getConnectivityState() == IConnectivityCore.ConnectivityState.NetworkUnavailable) {
                        ToastHelper.showToast(context, "网络不给力", Toast.LENGTH_SHORT)
                    } else {
                        // 播放状态切换
                        mBtnPlayPause.isSelected = !mBtnPlayPause.isSelected
                        // The selected state of this button stands for "playing".
                        if (mBtnPlayPause.isSelected) {
                            // 重新播放按钮隐藏
                            mReplayBtn.visibility = View.GONE
                            // Failed but never prepared resumes the existing player; any other
                            // case shows the loading overlay and calls startPlayback again.
                            if (isFailed && !isPrepared) {
                                PlayerHolder.resume()
                            } else {
                                updateLoadingState(true)
                                startPlayback()
                                // 隐藏透明背景
                                mDarkBackground?.visibility = View.GONE
                            }
                        } else {
                            // 重新播放按钮显示
                            mReplayBtn.visibility = View.VISIBLE
                            PlayerHolder.pause()
                        }
                    }
                }
                lastClickTime = System.currentTimeMillis()
            }
        })
        // 重新播放事件
        mReplayBtn.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L

            override fun onClick(view: View?) {
                Satellite.trackView(view, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin","click abort!")
                } else{
                    // Goes through performClick, so the play button's own 250 ms check and
                    // connectivity check apply to this tap as well.
                    mBtnPlayPause.performClick()
                }
                lastClickTime = System.currentTimeMillis()
            }
        })
        // 允许手机流量播放事件
        mAllowUseMobileNetworkBtn.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L

            override fun onClick(view: View?) {
                Satellite.trackView(view, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin","click abort!")
                } else{
                    resumePlayback()
                    // The external callback runs only after resumePlayback has started or resumed
                    // playback and hidden the prompt.
                    allowMobileNetworkCallback?.invoke()
                }
                lastClickTime = System.currentTimeMillis()
            }
        })

        // A single shared object, so every panel uses the same listener and the same timestamp.
        mVideoBackground.setOnClickListener(VideoBackgroundClickListener)
        // 刷新事件
        mRefreshBtn.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L

            override fun onClick(view: View?) {
                Satellite.trackView(view, null)
                Log.d("ViewPlugin", "onclick sate!")
                if ( System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin","click abort!")
                } else{
                    // Unlike the play button, this does not look at isFailed; any connectivity
                    // other than NetworkUnavailable restarts playback from the URL.
                    if(ConnectivityStateHolder.getConnectivityState() == IConnectivityCore.ConnectivityState.NetworkUnavailable) {
                        ToastHelper.showToast(context, "网络不给力", Toast.LENGTH_SHORT)
                    } else {
                        startPlayback()
                    }
                }
                lastClickTime = System.currentTimeMillis()
            }
        })

        mTimeSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar?) { seeking = true }
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                seeking = false
                // Progress is a percentage (updateProgress writes 0..100). Example: progress 25
                // with duration 80000 seeks to 20000.
                val time = (seekBar.progress / 100f * duration).toInt()
                PlayerHolder.seekTo(time)
                mTvCurrentProgressTime.text = TimeFormatUtils.formatDuration(time)
            }

        })
    }

    /**
     * 设置在使用移动网络播放时的回调方法
     * @param onAllowUseMobileNetworkCallBack 移动网络回调
     */
    fun setOnAllowUseMobileNetworkCallBack(onAllowUseMobileNetworkCallBack: () -> Unit) {
        // Only one callback is kept; a later call replaces the earlier one.
        allowMobileNetworkCallback = onAllowUseMobileNetworkCallBack
    }

    /**
     * 获取到播放地址，开始播放
     */
    override fun startPlayback() {
        // 直接播放，根据播放结果再显示UI
        if (TextUtils.isEmpty(playUrl)) {
            // 展示刷新页面
            showRefreshState()
            // A null or empty URL never reaches PlayerHolder.
            return
        }
        PlayerHolder.apply {
            // The player is set up with the application context and this panel's TextureView each
            // time, before play and setPlayMode.
            setup(RuntimeContext.sApplicationContext, mVideoView)
            play(playUrl, "-1")
            setPlayMode(1)
        }
    }

    /**
     * 手动控制资源加载
     */
    private fun resumePlayback() {
        // Failed resumes the paused player; otherwise playback restarts from playUrl. The overlay
        // is hidden in both cases.
        if (isFailed) {
            PlayerHolder.resume()
        } else {
            if (!isFailed) {
                startPlayback()
            }
        }
        mAllowUseMobileNetworkBtn.visibility = View.GONE
        mDarkBackground.visibility = View.GONE
    }

    /**
     * 更新已经播放的位置
     */
    override fun updateProgress(time: Int) {
        // Skips updates until updateDuration has stored a positive duration, which also avoids
        // dividing by zero.
        if (duration <= 0) {
            return
        }
        // Multiplies in Long so that time * 100 cannot overflow Int. Example: time 30000 with
        // duration 120000 gives 3000000 / 120000 = 25.
        val percent = (time.toLong() * 100 / duration)
        // While the user drags the thumb, the bar is left alone so the drag is not overwritten.
        if (!seeking) {
            mTimeSeekBar.progress = percent.toInt()
        }
        // The trailing slash joins this label to mTvMaxProgressTime, giving "current/total".
        mTvCurrentProgressTime.text = "${TimeFormatUtils.formatDuration(time)}/"
    }

    /**
     * 更新缓冲进度
     */
    override fun updateBufferProgress(progress: Int) {
        mTimeSeekBar.secondaryProgress = progress
    }

    /**
     * 更新视频的总时长
     */
    override fun updateDuration(duration: Int) {
        // Stored for the percent conversions in updateProgress and onStopTrackingTouch.
        this.duration = duration
        mTvMaxProgressTime.text = TimeFormatUtils.formatDuration(duration)
    }

    /**
     * Hides the replay button and the bottom bar, and marks the panel as failed and not prepared.
     */
    private fun showFailedState() {
        mReplayBtn?.visibility = View.GONE
        mBottomBar?.visibility = View.GONE
        isFailed = true
        isPrepared = false
    }

    /**
     * 播放直播/点播时设置Loading状态
     */
    override fun setLoadingState(status: Boolean) {
        updateLoadingState(status)
    }

    /**
     * 开始播放状态
     */
    override fun showStartedState() {
        // After this call isFailed is true and isPrepared is false, so a play tap takes the
        // PlayerHolder.resume branch until showPlayingState resets both flags.
        showFailedState()
        PlayerHolder.setPlayMode(1)
        mReplayBtn.visibility = View.GONE
        mRefreshBtn.visibility = View.GONE
        mStatusTipTv.visibility = View.GONE
        mVideoBackground.visibility = View.GONE
        mAllowUseMobileNetworkBtn.visibility = View.GONE
        mBtnPlayPause.isSelected = true
    }

    /**
     * 播放结束状态
     */
    override fun showPlayingState() {
        // Clears every loading indicator, shows the replay button and the bottom bar with the play
        // button deselected, and marks the panel as prepared and not failed.
        mLoadingHintText.visibility = View.GONE
        mRefreshBtn.visibility = View.GONE
        mStatusTipTv.visibility = View.GONE
        mLoadingAnimView.stopRotate()
        mLoadingAnimView.visibility = View.GONE
        mBtnPlayPause.isSelected = false
        mReplayBtn.visibility = View.VISIBLE
        mBottomBar.visibility = View.VISIBLE
        isFailed = false
        isPrepared = true
    }

    /**
     * 更新加载状态
     */
    private fun updateLoadingState(isLoading: Boolean) {
        // Both branches also hide the refresh button and the status tip, so loading always
        // replaces the refresh state.
        if (isLoading) {
            mDarkBackground.visibility = View.VISIBLE
            mLoadingHintText.visibility = View.VISIBLE
            mLoadingHintText.text = "视频正在缓冲..."
            mLoadingAnimView.visibility = View.VISIBLE
            mLoadingAnimView.startRotate()
        } else if (!isLoading) {
            mDarkBackground.visibility = View.GONE
            mLoadingHintText.visibility = View.GONE
            mLoadingAnimView.visibility = View.GONE
            mLoadingAnimView.stopRotate()
        }
        mRefreshBtn.visibility = View.GONE
        mStatusTipTv.visibility = View.GONE
    }

    /**
     * 提示流量使用
     */
    fun showMobileNetworkTip() {
        // 停止播放，需要区分在刷新状态/播放正常状态
        if (!isFailed) {
            // Not failed stops the player; failed pauses it. After that the overlay asks for
            // permission to use mobile data.
            PlayerHolder.stop()
        } else {
            if (isFailed) {
                PlayerHolder.pause()
            }
        }
        mDarkBackground.visibility = View.VISIBLE
        mAllowUseMobileNetworkBtn.visibility = View.VISIBLE
        mLoadingAnimView.stopRotate()
        mLoadingAnimView.visibility = View.GONE
        mLoadingHintText.visibility = View.GONE
        mRefreshBtn.visibility = View.GONE
        mStatusTipTv.visibility = View.VISIBLE
        mStatusTipTv.text = "当前为移动网络，继续播放将产生流量费用"
    }

    /**
     * 展示刷新页面
     */
    override fun showRefreshState() {
        mRefreshBtn.visibility = View.VISIBLE
        mLoadingHintText.visibility = View.GONE
        mStatusTipTv.visibility = View.VISIBLE
        mReplayBtn.visibility = View.GONE
        mDarkBackground.visibility = View.VISIBLE
        // The tip text depends on whether NetworkUtils reports any available network.
        if (!NetworkUtils.isNetworkAvailable(RuntimeContext.sApplicationContext)) {
            mStatusTipTv.text = "网络异常，请检查网络配置~"
        } else {
            mStatusTipTv.text = "视频获取失败，请刷新重试~"
        }
        mBtnPlayPause.isSelected = false
        mLoadingAnimView.visibility = View.GONE
        mLoadingAnimView.stopRotate()
    }

    /**
     * 强制更改播放状态
     * @param isPlaying 是否正在播放
     */
    override fun setPlayingState(isPlaying: Boolean) {
        // Changes only the button state and does not call PlayerHolder.
        mBtnPlayPause.isSelected = isPlaying
    }

    /**
     * 暂停并记录当前是否在播放
     */
    fun pauseAndRemember() {
        // Works with resumeIfWasPlaying. Each call overwrites wasPlaying, so two pauses in a row
        // without a resume leave it false.
        wasPlaying = PlayerHolder.isPlaying()
        if (wasPlaying) PlayerHolder.pause()
    }

    /**
     * 暂停前在播放则恢复播放
     */
    fun resumeIfWasPlaying() {
        if (wasPlaying) PlayerHolder.resume()
    }

    /**
     * 解绑
     */
    override fun unbind() {
        // Only drops the presenter reference; the views and PlayerHolder keep their current state.
        presenter = null
    }
    
}
