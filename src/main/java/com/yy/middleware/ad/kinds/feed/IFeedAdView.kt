/*
 * Defines the feed ad view contract and the integer event codes that its showOn callback receives.
 */
package com.yy.middleware.ad.kinds.feed

import android.view.View
import android.view.ViewGroup

//广告view点击事件
const val FEED_VIEW_CLICK_EVENT = 1
const val FEED_VIEW_ClOSE_EVENT = 2
const val FEED_VIEW_RENDER_FAIL_EVENT = 3
const val FEED_VIEW_EXPOUSE_EVENT = 4
//浮层打开
const val FEED_VIEW_ON_APP_OPEN_OVERLAY = 5
//浮层关闭
const val FEED_VIEW_ON_APP_CLOSE_OVERLAY = 6


interface IFeedAdView {


    /**
     * 显示广告视图
     */
    fun renderAdView(container: ViewGroup)

    /**
     * The callback receives one of the FEED_VIEW_* codes above together with the ad's FeedAdData.
     */
    fun showOn(eventCall: (Int, FeedAdData)->Unit)

    /**
     * 广告类型
     */
    fun getAdType(): String

    /**
     * 广告视图
     */
    fun getFeedAdView(): View?


}
