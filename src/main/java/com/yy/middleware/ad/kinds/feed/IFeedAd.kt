/*
 * Declares what a feed ad source offers: suspend fetches that return an IFeedAdView or null,
 * preloading, config refresh, and release tied to an Activity and a business type id.
 */
package com.yy.middleware.ad.kinds.feed

import android.app.Activity
import com.yy.middleware.ad.adconfig.AdPosition

/**
 * fetch and fetchNotCache share one signature, position and height default to 0, and callers must
 * handle a null view.
 */
interface IFeedAd {


    /**
     * 获取广告
     */
    suspend fun fetch(activity: Activity, adPosition: AdPosition, pageId: String, position: Int = 0, height: Int = 0):
        IFeedAdView?


    /**
     * 获取广告不使用缓存
     */
    suspend fun fetchNotCache(activity: Activity, adPosition: AdPosition, pageId: String, position: Int = 0, height: Int = 0):
        IFeedAdView?


    fun refreshAndPreLoad(activity: Activity, adPosition: AdPosition, pageId: String, loadCount: Int, height: Int = 0)

    /**
     * 刷新配置
     */
    fun updateConfig()


    /**
     * 释放广告
     * @param activity
     * @param typeId 业务id
     * @param pageId 业务页面id
     */
    fun releaseAd(activity: Activity, typeId: String, pageId: String = "")

    /**
     * 页面销毁时调用
     */
    fun onDestroy(activity: Activity, typeId: String)
}
