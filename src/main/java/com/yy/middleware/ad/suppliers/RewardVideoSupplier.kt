package com.yy.middleware.ad.suppliers

import android.app.Activity
import com.yy.middleware.ad.kinds.rewardvideo.IRewardVideoAdView

/**
 * 激励视频供应商
 */
interface RewardVideoSupplier {

    /**
     * 加载广告
     * @param activity 用于加载广告的 Activity
     * @param uid 用户 ID
     * @param loadCount 需要请求的广告数量
     * @param adPosition 广告的位置
     * @param timeOutMs 超时时长
     */
    suspend fun fetch(activity: Activity, uid: String?, loadCount: Int, adPosition: String, timeOutMs: Long = 5000): IRewardVideoAdView?

}
