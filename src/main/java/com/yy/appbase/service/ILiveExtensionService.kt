/*
 * Declares what the live extension offers the rest of the app: activity banners and tips, red-bag
 * views for the home, sub-nav and async video pages, movie components and sharing, command
 * strings, current channel info, and registration of activity APIs and listeners. Factory methods
 * return a nullable View, so callers must handle null. Two nested listener interfaces carry live
 * room tab changes and channel state changes back to the registrants.
 */
package com.yy.appbase.service

import android.os.Bundle
import android.view.View

import com.yy.appbase.channel.CurrentChannelInfo
import com.yy.appbase.ui.widget.IActAsyncVideoAPI
import com.yy.appbase.ui.widget.IActFirstHintAPI
import com.yy.appbase.ui.widget.IActHomePageVideoAPI
import com.yy.appbase.ui.widget.IActLiveApi
import com.yy.appbase.ui.widget.IActSubNavPageVideoAPI
import com.yy.appbase.ui.widget.IActVideoAPI
import com.yy.appbase.ui.widget.IMoviePopcornApi
import com.yy.appbase.ui.widget.IRegisterView

import java.io.UnsupportedEncodingException

/**
 * @描述 直播扩展业务的服务接口
 */
interface ILiveExtensionService : IService {
    //更新直播浮层
    fun updateLiveActBanner(isShowAni: Boolean)

    fun updateLiveActBannerScrollable(isScroll: Boolean)

    fun doActLinkEnd()

    fun showFirstLiveTaskTip(firstTime: Int, firstGold: Int)

    fun registerLiveRoomTabChangeListener(listener: ILiveRoomTabChangeListener)

    /**
     * Nullable; report display through onHomeRedBagViewShow once the view is shown.
     */
    fun createHomeRedBagView() : View?

    fun onHomeRedBagViewShow()

    /**
     * Nullable; onSubNavRedBagViewShow reports when this view is shown.
     */
    fun createSubNavPageRedBagView() : View?

    fun onSubNavRedBagViewShow()

    fun onAsyncVideoRedBagViewShow()

    //跳转公聊页
    fun jumpPublicChat()

    fun jumpMovieTab()

    fun registerView(registerView: IRegisterView)

    fun registerMoviePopcornView(registerView: IMoviePopcornApi)

    fun registerActView(actLiveApi: IActLiveApi)

    fun registerVideoActAPI(actVideoAPI: IActVideoAPI)

    /**
     * 视频播放状态转给已注册的活动 (IActVideoAPI.VIDEO_STATE_*)
     */
    fun changeVideoState(state: String)

    fun registerActSubNavPageVideoAPI(actVideoAPI: IActSubNavPageVideoAPI)

    fun registerActAsyncVideoAPI(actVideoAPI: IActAsyncVideoAPI)

    fun registerActHomePageAPI(actVideoAPI: IActHomePageVideoAPI)

    fun getMoreBonusTips() : String

    fun scrollToPage(actKey: String)

    fun showFirstHint(actFirstHintAPI: IActFirstHintAPI)

    fun isLiveWindow(): Boolean

    /**
     * Nullable, so the movie component may be absent.
     */
    fun getMovieComponent(): View?

    fun updateMovieComponent()

    fun setCommand(uri: String)

    /**
     * Returns a nullable String, so an absent command must be handled.
     */
    fun getLiveCommand(): String?

    fun getLiveRedBagAbTest() : Boolean

    fun getCurrentChannelInfo(): CurrentChannelInfo

    fun updateChatComponentView(margin: Int)

    /**
     * Declares UnsupportedEncodingException for Java callers, who must catch or rethrow it.
     */
    @Throws(UnsupportedEncodingException::class)
    fun showMovieSharePanel(shareTitle: String, shareContent: String, shareIcon: String, movieTitle: String)

    fun showTip(string: String, index: Int)

    fun registerChannelStateChangeListener(listener: IChannelStateChangeListener)

    /**
     * Receives the new tab position as poi.
     */
    interface ILiveRoomTabChangeListener {
        fun onTabChange(poi: Int)
    }

    interface IChannelStateChangeListener {
        /**
         * Receives an Int state plus a Bundle of extra data.
         */
        fun onChannelStateChange(state: Int, bundle: Bundle)
    }
}
