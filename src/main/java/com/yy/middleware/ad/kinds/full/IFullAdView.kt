/*
 * Defines Int event codes for full-screen ads and a view that shows itself in an activity and
 * reports events through an Int callback.
 */
package com.yy.middleware.ad.kinds.full

import android.app.Activity

const val  FULL_AD_SHOW = 1 // 广告展示
const val  FULL_AD_CLOSE = 2 // 关闭事件
const val  FULL_AD_SKIP_VIDEO = 3 // 跳过视频事件
const val  FULL_AD_VIDEO_BAR_CLICK = 4 //外部点击事件
const val  FULL_AD_VIDEO_COMPLETE  = 5  //完成事件

interface IFullAdView {

    fun showFullScreenVideoAd(
        act: Activity, scenes: String = "",
        customScenes: String = ""
    )

    fun showOn(eventCall: (Int) -> Unit)

}
