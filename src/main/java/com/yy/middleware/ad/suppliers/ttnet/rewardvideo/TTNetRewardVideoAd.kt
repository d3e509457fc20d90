/*
 * Loads a reward video ad through the TTAdSdk ad-native client and wraps it as an
 * IRewardVideoAdView. Each fetch first checks a one-slot cache. On a miss it suspends on
 * loadRewardVideoAd inside Timeouts.runWithTimeout until the listener resumes it. An ad that loads
 * after the waiting coroutine is no longer active is kept in cachedAd. Every stage is reported
 * through StatisticsFactory: start 1, success 2, error 3, timeout 5, late success 6 and late error
 * 7.
 */
package com.yy.middleware.ad.suppliers.ttnet.rewardvideo

import android.app.Activity
import android.content.Context
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.yy.middleware.ad.kinds.rewardvideo.IRewardVideoAdView
import com.yy.middleware.ad.suppliers.RewardVideoSupplier
import com.yy.middleware.ad.util.coroutines.Timeouts
import com.yy.middleware.ad.util.log.DelegatingLogger
import kotlin.coroutines.resume
import kotlinx.coroutines.isActive
import kotlinx.coroutines.suspendCancellableCoroutine

class TTNetRewardVideoAd : RewardVideoSupplier {

    /**
     * Set on each non-cached fetch before mTTAdNative is first read; reading it earlier throws,
     * because the lazy initializer needs this context.
     */
    private lateinit var mApplicationContext: Context
    private val mTTAdNative: TTAdNative by lazy {
        TTAdSdk.getAdManager().createAdNative(mApplicationContext)
    }
    /**
     * Holds at most one ad that loaded after its fetch stopped waiting; it is handed out once and
     * then cleared.
     */
    private var cachedAd: TtnRewardVideoAd? = null

    companion object {
        private const val TAG = "RewardVideo:TTN"
    }

    override suspend fun fetch(
        activity: Activity,
        adId: String?,
        adPositionTypeId: Int,
        pageId: String,
        timeout: Long
    ): IRewardVideoAdView? {
        if (adId == null) {
            DelegatingLogger.error(TAG) { "adId is null" }
            return null
        }
        // A hit returns the cached ad and empties the slot; a different id discards it, so a late
        // ad survives only until the next fetch with a non-null id.
        if (cachedAd != null && cachedAd!!.adId == adId) {
            //使用预加载的
            DelegatingLogger.debug(TAG) { "cache match, use cache, id: $adId" }
            val vAd = cachedAd
            cachedAd = null
            return vAd
        } else {
            cachedAd = null
        }

        // Must precede the first use of mTTAdNative below, which builds the ad native from this
        // context only once.
        mApplicationContext = activity.applicationContext
        DelegatingLogger.debug(TAG) { "going to load ad, id: $adId" }

        // The first lambda only reports stage 5 for a timeout; the trailing block does the actual
        // load.
        return Timeouts.runWithTimeout(timeout, {
            //超时统计
            StatisticsFactory.createStatistics(5, pageId, adPositionTypeId, adId).report()

        }) {
            suspendCancellableCoroutine<IRewardVideoAdView?> { continuation ->
                val adSlot = AdSlot.Builder()
                    .setCodeId(adId)
                    .setSupportDeepLink(true) //支持深度链接
                    .setRewardName("金币") //奖励的名称
                    .setRewardAmount(3)  //奖励的数量
                    .setUserID("user123")//用户id,必传参数
                    .setOrientation(1) //设置期望视频播放的方向
                    .build()
                //请求开始加载
                StatisticsFactory.createStatistics(1, pageId, adPositionTypeId, adId).report()
                mTTAdNative.loadRewardVideoAd(
                    adSlot, object :
                        TTAdNative.RewardVideoAdListener {
                        override fun onError(code: Int, message: String?) {
                            DelegatingLogger.verbose(TAG) { "onError: $code, $message" }
                            // Only a still-active coroutine is resumed, with null, and recorded as
                            // stage 3; a late error resumes nothing and is recorded as stage 7.
                            val stage = if (isActive) { //判断是否超时
                                continuation.resume(null)
                                3
                            } else {
                                7
                            }
                            StatisticsFactory.createStatistics(stage, pageId, adPositionTypeId, adId)
                                .withErrorCode(code.toString())
                                .withErrorMessage(message ?: "")
                                .report()
                        }

                        override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
                            DelegatingLogger.debug(TAG) { "rewardVideoAd loaded" }

                            val vAd = TtnRewardVideoAd(adId, adPositionTypeId, pageId, ad)
                            // If loaded in time, the coroutine resumes with the wrapped ad as
                            // stage 2; otherwise nothing is waiting, so the ad goes to cachedAd as
                            // stage 6.
                            val stage = if (isActive) { //判断 超时
                                continuation.resume(vAd)
                                2
                            } else { //超时后的缓存
                                DelegatingLogger.debug(TAG) { "job not active, just cache: $vAd" }
                                cachedAd = vAd
                                6
                            }
                            StatisticsFactory.createStatistics(stage, pageId, adPositionTypeId, adId).report()
                        }

                        // Only logs, and never resumes the continuation.
                        override fun onRewardVideoCached() {
                            //原生广告 无resume抛出
                            DelegatingLogger.debug(TAG) { "rewardVideoAd video cached" }
                        }
                    })
            }
        }


    }


}
