package com.yy.middleware.ad.suppliers.admobile.rewardvideo

import android.app.Activity
import cn.admob.admobgensdk.ad.listener.SimpleADMobGenRewardVodAdListener
import cn.admob.admobgensdk.ad.rewardvod.ADMobGenRewardVod
import cn.admob.admobgensdk.ad.rewardvod.IADMobGenRewardVod
import com.yy.middleware.ad.kinds.rewardvideo.IRewardVideoAdView
import com.yy.middleware.ad.suppliers.RewardVideoSupplier
import com.yy.middleware.ad.util.coroutines.runWithTimeout
import com.yy.middleware.ad.util.log.DelegatingLogger
import kotlinx.coroutines.isActive
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class AdMobileRewardVideoAd : RewardVideoSupplier {
    companion object {
        private const val TAG = "RewardVideo:ADM"
    }

    private var rewardVod: ADMobGenRewardVod? = null
    private var cachedAd: AdMobRewardVideoAd? = null

    override suspend fun fetch(activity: Activity, adId: String?, adPositionTypeId: Int, pageId: String, timeout: Long): IRewardVideoAdView? {
        DelegatingLogger.instance.logAsDebug(TAG) { "going to fetch ad" }

        // A cached ad is handed out at most once: the field is cleared on both branches, so a
        // second fetch never gets the same ad.
        cachedAd?.let {
            return if (it.isValid()) {
                DelegatingLogger.instance.logAsDebug(TAG) { "cache is valid, return cache directly" }

                cachedAd = null
                it
            } else {
                DelegatingLogger.instance.logAsError(TAG) { "cache is invalid" }

                cachedAd = null
                // The old vod is destroyed before a new one replaces it in rewardVod.
                release()
                loadRewardVodAd(activity, adId ?: "", adPositionTypeId, pageId, timeout)
            }
        }

        DelegatingLogger.instance.logAsDebug(TAG) { "no cache" }
        // rewardVod is overwritten by the new load, so the previous SDK object must be destroyed
        // first.
        release()

        return loadRewardVodAd(activity, adId ?: "", adPositionTypeId, pageId, timeout)
    }

    private fun release() {
        DelegatingLogger.instance.logAsDebug(TAG) { "release vod ad: $rewardVod" }

        rewardVod?.destroy()
        rewardVod = null
    }

    private suspend fun loadRewardVodAd(activity: Activity, adId: String, adPositionTypeId: Int, pageId: String, timeout: Long): IRewardVideoAdView? {
        DelegatingLogger.instance.logAsDebug(TAG) { "going to load vod ad: $adId" }

        // A non-numeric adId is logged and replaced by 0, and the load still goes ahead.
        val adIdInt: Int = try {
            adId.toInt()
        } catch (t: Exception) {
            DelegatingLogger.instance.log(TAG, t) { "adId is invalid" }

            0
        }

        // Besides the timeout and the load block, runWithTimeout gets a block that reports stats
        // type 5.
        return runWithTimeout(
                timeout,
                {
                    RewardVideoStatsFactory.create(
                            5,
                            pageId = pageId,
                            adPositionTypeId = adPositionTypeId,
                            adId = adId
                    ).send()
                }
        ) {
            suspendCancellableCoroutine<IRewardVideoAdView?> { continuation ->
                val vod = ADMobGenRewardVod(activity, adIdInt)
                vod.setListener(object : SimpleADMobGenRewardVodAdListener() {
                    // This cachedAd belongs to the listener and shadows the outer field. It is the
                    // ad that reward and close callbacks act on.
                    private var cachedAd: AdMobRewardVideoAd? = null

                    override fun onADReceiv(iadMobGenRewardVod: IADMobGenRewardVod) {
                        DelegatingLogger.instance.logAsDebug(TAG) { "onADReceiv" }
                    }

                    override fun onVideoCached(iadMobGenRewardVod: IADMobGenRewardVod) {
                        DelegatingLogger.instance.logAsDebug(TAG) { "onVideoCached" }

                        AdMobRewardVideoAd(adId, adPositionTypeId, pageId, iadMobGenRewardVod).also { rewardAd ->
                            cachedAd = rewardAd
                            // An active waiter receives the ad and stats type 2 is sent. Otherwise
                            // the ad is parked for the next fetch and type 6 is sent.
                            val statType = if (isActive) {
                                continuation.resume(rewardAd)

                                2
                            } else {
                                // Nobody is waiting any more: keep the ad for the next fetch
                                DelegatingLogger.instance.logAsDebug(TAG) { "job not active, just cache: $rewardAd" }
                                // The qualifier is needed because the listener's own cachedAd
                                // shadows this field.
                                this@AdMobileRewardVideoAd.cachedAd = rewardAd

                                6
                            }

                            RewardVideoStatsFactory.create(
                                    statsType = statType,
                                    pageId = pageId,
                                    adPositionTypeId = adPositionTypeId,
                                    adId = adId
                            ).send()
                        }
                    }

                    override fun onADExposure(iadMobGenRewardVod: IADMobGenRewardVod) {
                        DelegatingLogger.instance.logAsDebug(TAG) { "onADExposure" }

                        RewardVideoStatsFactory.create(
                                statsType = 20,
                                pageId = pageId,
                                adPositionTypeId = adPositionTypeId,
                                adId = adId
                        ).send()
                    }

                    override fun onADClick(iadMobGenRewardVod: IADMobGenRewardVod) {
                        DelegatingLogger.instance.logAsDebug(TAG) { "onADClick" }

                        RewardVideoStatsFactory.create(
                                statsType = 30,
                                pageId = pageId,
                                adPositionTypeId = adPositionTypeId,
                                adId = adId
                        ).send()
                    }

                    override fun onReward(iadMobGenRewardVod: IADMobGenRewardVod) {
                        DelegatingLogger.instance.logAsDebug(TAG) { "onReward" }

                        // Only an ad built in onVideoCached can be marked. Without that callback
                        // the reward is dropped.
                        cachedAd?.markRewarded()
                    }

                    override fun onVideoComplete(iadMobGenRewardVod: IADMobGenRewardVod) {
                        DelegatingLogger.instance.logAsDebug(TAG) { "onVideoComplete" }
                    }

                    override fun onADClose(iadMobGenRewardVod: IADMobGenRewardVod) {
                        DelegatingLogger.instance.logAsDebug(TAG) { "onADClose" }

                        RewardVideoStatsFactory.create(
                                statsType = 33,
                                pageId = pageId,
                                adPositionTypeId = adPositionTypeId,
                                adId = adId
                        ).send()

                        // The close callback is forwarded to the ad only after type 33 is
                        // reported.
                        cachedAd?.onClose()
                    }

                    override fun onADFailed(message: String) {
                        DelegatingLogger.instance.logAsVerbose(TAG) { "激励视频广告获取失败::::::: $message" }

                        // On failure an active waiter is resumed with null and type 3 is sent.
                        // With no one waiting nothing is resumed, and type 7 is sent.
                        val statType = if (isActive) {
                            continuation.resume(null)

                            3
                        } else {
                            DelegatingLogger.instance.logAsDebug(TAG) { "job not active, load failed" }

                            7
                        }

                        RewardVideoStatsFactory.create(
                                statsType = statType,
                                pageId = pageId,
                                adPositionTypeId = adPositionTypeId,
                                adId = adId
                        ).setError(message).send()
                    }
                })
                // This is kept so that the next fetch's release() can destroy it.
                rewardVod = vod

                DelegatingLogger.instance.logAsDebug(TAG) { "load ad" }

                // Stats type 1 is sent right before loadAd, so every attempt that reaches the SDK
                // is counted.
                RewardVideoStatsFactory.create(
                        statsType = 1,
                        pageId = pageId,
                        adPositionTypeId = adPositionTypeId,
                        adId = adId
                ).send()

                vod.loadAd()
            }
        }.also {
            DelegatingLogger.instance.logAsDebug(TAG) { "return $it" }
        }
    }
}
