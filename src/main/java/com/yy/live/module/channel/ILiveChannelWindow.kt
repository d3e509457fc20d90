/*
 * Declares what a live channel window view in the MVP framework must provide: video tips,
 * resolution and quality selection, playback dialogs, layout containers, PK bar containers, screen
 * moving and clearing, channel join and leave, and foreground, background and exception-state
 * hooks.
 */
package com.yy.live.module.channel

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout

import com.yy.framework.core.ui.mvp.IMvpView
import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoQuality2

interface ILiveChannelWindow : IMvpView {
    fun showVideoTips(tips: Boolean, volume: Float)
    fun updateResolution()

    fun isShown(): Boolean
    fun getContext(): Context
    fun finish()
    fun showVideoSourceLostDialog()

    /**
     * message may be null and defaults to an empty string.
     */
    fun showVideoSourcePlayFailedDialog(message: String? = "")
    fun isMultiStream(): Boolean

    fun manualSelectQuality(routeIdx: Int, quality: VideoQuality2)
    /**
     * Both quality lookups may return null, so callers must handle that.
     */
    fun getQualities(): List<VideoQuality2>?
    fun getRouteList(): Map<Int, List<VideoQuality2>>?

    val fragmentKey: String
    /**
     * Containers typed nullable may be absent in an implementation, while liveVideoController must
     * always exist.
     */
    val mainAnchorView: ViewGroup?
    val subAnchorView: ViewGroup?
    val giftLayout: RelativeLayout?
    val functionLayout: FrameLayout?
    val liveVideoController: LiveChannelVideoController
    val liveExtRedContainer: FrameLayout?
    val revenueActBarContainer: FrameLayout?
    val revenueActWebViewContainer: FrameLayout?

     // 标志当前直播窗口固定模板是否为爱心率模板
    fun mIsLoveTemplate(): Boolean

    fun showLeaveGuideDialog(title: String, content: String, okLabel: String, cancelLabel: String, callback: (status: Boolean) -> Unit)

    fun addPKBar()

    fun removePKBar()


    fun addTeamPkContainer()

    fun removeTeamPkContainer()



    /**
     * Join and leave each receive the ChannelInfo of the channel concerned.
     */
    fun onJoinChannelSuccess(info: ChannelInfo)

    fun onLeaveChannel(info: ChannelInfo)

    fun moveScreen(offset: Int)

    fun moveScreenPost(direction: Int, clickPost: Boolean)

    fun recoverVideoViews()

    fun hideVideoViews()

    fun showVideos(show: Boolean)

    fun onVideoClick()

    fun showLandscapeLockIcon()

    fun isLandscapeLocked(): Boolean

    fun doPvpSetting()

    fun clearScreen()

    fun refreshFunctionView()


    fun onLiveChannelWindowForeground()


    fun onLiveChannelWindowBackground()


    fun onShowExceptionState()


    fun onHideExceptionState()


    fun setAudioEnable(audioEnable: Boolean, a2s: Boolean)

    fun reset()

    fun hideVideoSourcePlayFailedDialog()
}
