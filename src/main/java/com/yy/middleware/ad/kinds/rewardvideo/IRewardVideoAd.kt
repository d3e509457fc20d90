/*
 * Reward video entry point contract: refresh the config, or fetch an ad and show it on an
 * activity, with a default timeout of 5000.
 */
package com.yy.middleware.ad.kinds.rewardvideo

import android.app.Activity
import com.yy.middleware.ad.adconfig.AdPosition

interface IRewardVideoAd {
    /**
     * 更新 Config
     */
    fun updateConfig()

    /**
     * 拉取并展示激励视频广告
     */
    suspend fun fetchAndShow(
        activity: Activity, adPosition: AdPosition,
        pageId: String,
        timeout: Long = 5000
    ): RewardVideoAdResult?

}
