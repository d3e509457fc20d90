/*
 * Extends VideoBottomBar for home-feed short videos. When a page is selected for a non-interactive
 * video, it reads the player's played time and then either cancels the auto-next countdown or
 * starts it. It starts the countdown only if a next position exists and the auto-play setting is
 * on. It also tracks an active flag for the base class, passes video-stop events to
 * ShortVideoUtils, and hides the full-screen control while teenager mode is on. Callbacks,
 * position and video info are assigned from outside, and a null callback turns its countdown step
 * into a no-op.
 */
package com.yy.yylite.module.homepage.ui.viewitem.video

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.yy.appbase.homepage.HomePageSettings
import com.yy.base.logger.Logger
import com.yy.router.RouterManager
import com.yy.yylite.asyncvideo.ui.VideoBottomBar
import com.yy.yylite.asyncvideo.ui.CountDownNextOneCallback
import com.yy.yylite.module.homepage.model.livedata.ShortVideoInfo
import com.yy.yylite.module.homepage.ui.viewholder.IViewHolderCallback
import com.yy.yylite.module.homepage.utils.ShortVideoUtils
import com.yy.yylite.player.PlayerHelper

class HomeVideoBottomBar : VideoBottomBar {

    companion object {

        // 播放进度阈值，单位毫秒
        const val MAX_VALID_PLAY_TIME = 2000

    }

    var mCountDownNextOneCallback: CountDownNextOneCallback? = null

    var mViewHolderCallback: IViewHolderCallback? = null

    /**
     * Stays -1 until assigned and is passed to getNextPosition.
     */
    var mPosition: Int = -1

    var mShortVideoInfo: ShortVideoInfo? = null

    /**
     * Backing state for the isActive/setActive overrides.
     */
    private var active: Boolean = false

    override fun isActive(): Boolean {
        return active
    }

    override fun setActive(active: Boolean) {
        this.active = active
    }

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onPageSelected() {
        super.onPageSelected()
        // A null mShortVideoInfo counts as non-interactive, so the played-time check still runs.
        if (!(mShortVideoInfo?.isInteractVideo ?: false)) {
            checkPlayedTime()
        }
    }

    override fun onVideoStop() {
        super.onVideoStop()
        mShortVideoInfo?.let {
            ShortVideoUtils.handleVideoStop(it)
        }
    }

    private fun checkPlayedTime() {
        //获取该视频的播放进度
        getMVideoPlayedTime()
        //获取播放进度，不在 1 ~ MAX_VALID_PLAY_TIME 之间时取消倒计时
        val hasTime: Int = PlayerHelper.Companion.getInstance().getPlayedTime()
        // Only 1..2000 ms inclusive goes on to notifyNextVideo, so a value of 0 or 2500 cancels
        // the countdown.
        if (1 > hasTime || MAX_VALID_PLAY_TIME < hasTime) {
            mCountDownNextOneCallback?.cancelCountDown()
        } else {
            notifyNextVideo()
        }
    }

    /**
     * A null mViewHolderCallback yields -1, which is treated the same as having no next video.
     */
    private fun notifyNextVideo() {
        // 存在下一个视频且开关打开时才开始倒计时
        if ((mViewHolderCallback?.getNextPosition(mPosition) ?: -1) != -1 && HomePageSettings.Companion.isAutoPlayNextEnabled()) {
            mCountDownNextOneCallback?.startCountDown()
        }
    }

    override fun observeTeenagerMode(lifecycleOwner: LifecycleOwner?) {
        super.observeTeenagerMode(lifecycleOwner)
        // With a null owner, no teenager-mode subscription is made; otherwise the observer follows
        // the owner's lifecycle.
        lifecycleOwner?.let {
            RouterManager.Companion.getTeenagerModeService().getTeenagerModeLiveData().observe(it, Observer(::onTeenagerModeChanged))
        }
    }

    private fun onTeenagerModeChanged(isTeenagerModeOpen: Boolean) {
        Logger.Companion.info("VideoBottomBar") {
            "isTeenagerModeOpen:$isTeenagerModeOpen"
        }
        setFullScreenVisible(!isTeenagerModeOpen)
    }
}
