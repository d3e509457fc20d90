/*
 * Supplies reward-video ads from the ADMobGen SDK through a suspending fetch, turning the SDK's
 * callback listener into a single coroutine result bounded by a timeout. fetch first looks at an
 * ad kept from an earlier load: a valid one is handed out and cleared, otherwise the previous SDK
 * object is destroyed and loadRewardVodAd starts a new load. Each load reports numbered statistics
 * events for start, delivery, failure, exposure, click and close. It keeps the SDK object in
 * rewardVod so that a later release can destroy it. An ad that finishes caching after the caller
 * stopped waiting is parked in cachedAd for the next fetch.
 */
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

    /**
     * The SDK object of the most recent load; it is set just before loadAd is called and destroyed
     * only by release.
     */
    private var rewardVod: ADMobGenRewardVod? = null
    /**
     * Filled only when an ad finishes caching after its fetch stopped waiting; each fetch clears
     * it, whether it hands the ad out or drops it.
     */
    private var cachedAd: AdMobRewardVideoAd? = null

    override suspend fun fetch(activity: Activity, adId: String?, adPositionTypeId: Int, pageId: String, timeout: Long): IRewardVideoAdView? {
        DelegatingLogger.instance.debug(TAG) { "going to fetch ad" }

        // A valid cached ad is returned without calling release, so the SDK object that loaded it
        // stays alive while it is shown.
        cachedAd?.let {
            return if (it.isValid()) {
                DelegatingLogger.instance.debug(TAG) { "cache is valid, return cache directly" }

                cachedAd = null
                it
            } else {
                DelegatingLogger.instance.error(TAG) { "cache is invalid" }

                cachedAd = null
                // The SDK object behind the stale ad is destroyed before a fresh load creates
                // another one.
                release()
                loadRewardVodAd(activity, adId ?: "", adPositionTypeId, pageId, timeout)
            }
        }

        DelegatingLogger.instance.debug(TAG) { "no cache" }
        // Even with no cache, an SDK object from an earlier load may still exist, so it is
        // destroyed before a new one is created.
        release()

        return loadRewardVodAd(activity, adId ?: "", adPositionTypeId, pageId, timeout)
    }

    private fun release() {
        DelegatingLogger.instance.debug(TAG) { "release vod ad: $rewardVod" }

        rewardVod?.destroy()
        rewardVod = null
    }

    private suspend fun loadRewardVodAd(activity: Activity, adId: String, adPositionTypeId: Int, pageId: String, timeout: Long): IRewardVideoAdView? {
        DelegatingLogger.instance.debug(TAG) { "going to load vod ad: $adId" }

        // A non-numeric id, or a null one passed in as an empty string, fails toInt, is logged and
        // becomes 0; for example "abc" gives 0, and the load still goes ahead with that value.
        val adIdInt: Int = try {
            adId.toInt()
        } catch (t: Exception) {
            DelegatingLogger.instance.log(TAG, t) { "adId is invalid" }

            0
        }

        // runWithTimeout gets the timeout and a block that reports event 5; the result is null or
        // the ad view the listener delivers.
        return runWithTimeout(
                timeout,
                {
                    createRewardVideoStatistics(
                            5,
                            pageId = pageId,
                            adPositionTypeId = adPositionTypeId,
                            adId = adId
                    ).report()
                }
        ) {
            suspendCancellableCoroutine<IRewardVideoAdView?> { continuation ->
                val vod = ADMobGenRewardVod(activity, adIdInt)
                vod.setListener(object : SimpleADMobGenRewardVodAdListener() {
                    // Listener-local copy of the created ad, separate from the class field of the
                    // same name; onReward and onADClose act on it whichever way the ad was handed
                    // out.
                    private var cachedAd: AdMobRewardVideoAd? = null

                    override fun onADReceiv(iadMobGenRewardVod: IADMobGenRewardVod) {
                        DelegatingLogger.instance.debug(TAG) { "onADReceiv" }
                    }

                    override fun onVideoCached(iadMobGenRewardVod: IADMobGenRewardVod) {
                        DelegatingLogger.instance.debug(TAG) { "onVideoCached" }

                        AdMobRewardVideoAd(adId, adPositionTypeId, pageId, iadMobGenRewardVod).also { rewardAd ->
                            cachedAd = rewardAd
                            // If the waiting coroutine is still active, the ad resumes it and
                            // event 2 is reported; otherwise the ad is stored on the supplier for
                            // the next fetch and event 6 is reported.
                            val statType = if (isActive) {
                                continuation.resume(rewardAd)

                                2
                            } else {
                                // Nobody is waiting any more: keep the ad for the next fetch
                                DelegatingLogger.instance.debug(TAG) { "job not active, just cache: $rewardAd" }
                                this@AdMobileRewardVideoAd.cachedAd = rewardAd

                                6
                            }

                            createRewardVideoStatistics(
                                    eventId = statType,
                                    pageId = pageId,
                                    adPositionTypeId = adPositionTypeId,
                                    adId = adId
                            ).report()
                        }
                    }

                    override fun onADExposure(iadMobGenRewardVod: IADMobGenRewardVod) {
                        DelegatingLogger.instance.debug(TAG) { "onADExposure" }

                        createRewardVideoStatistics(
                                eventId = 20,
                                pageId = pageId,
                                adPositionTypeId = adPositionTypeId,
                                adId = adId
                        ).report()
                    }

                    override fun onADClick(iadMobGenRewardVod: IADMobGenRewardVod) {
                        DelegatingLogger.instance.debug(TAG) { "onADClick" }

                        createRewardVideoStatistics(
                                eventId = 30,
                                pageId = pageId,
                                adPositionTypeId = adPositionTypeId,
                                adId = adId
                        ).report()
                    }

                    override fun onReward(iadMobGenRewardVod: IADMobGenRewardVod) {
                        DelegatingLogger.instance.debug(TAG) { "onReward" }

                        // No ad object exists before onVideoCached, so a reward that arrives
                        // earlier is dropped.
                        cachedAd?.markRewarded()
                    }

                    override fun onVideoComplete(iadMobGenRewardVod: IADMobGenRewardVod) {
                        DelegatingLogger.instance.debug(TAG) { "onVideoComplete" }
                    }

                    override fun onADClose(iadMobGenRewardVod: IADMobGenRewardVod) {
                        DelegatingLogger.instance.debug(TAG) { "onADClose" }

                        // Event 33 is reported before the ad object is notified, and it is
                        // reported even if no ad object was ever created.
                        createRewardVideoStatistics(
                                eventId = 33,
                                pageId = pageId,
                                adPositionTypeId = adPositionTypeId,
                                adId = adId
                        ).report()

                        cachedAd?.onClose()
                    }

                    override fun onADFailed(message: String) {
                        DelegatingLogger.instance.verbose(TAG) { "激励视频广告获取失败::::::: $message" }

                        // A failure resumes the waiter with null and reports event 3, or, if
                        // nobody is waiting, only reports event 7; either report carries the SDK
                        // message.
                        val statType = if (isActive) {
                            continuation.resume(null)

                            3
                        } else {
                            DelegatingLogger.instance.debug(TAG) { "job not active, load failed" }

                            7
                        }

                        createRewardVideoStatistics(
                                eventId = statType,
                                pageId = pageId,
                                adPositionTypeId = adPositionTypeId,
                                adId = adId
                        ).withErrorMessage(message).report()
                    }
                })
                // Stored before loadAd so that release in a later fetch can destroy this object
                // even if its load never completes.
                rewardVod = vod

                DelegatingLogger.instance.debug(TAG) { "load ad" }

                // Event 1 marks the start of each load attempt.
                createRewardVideoStatistics(
                        eventId = 1,
                        pageId = pageId,
                        adPositionTypeId = adPositionTypeId,
                        adId = adId
                ).report()

                vod.loadAd()
            }
        }.also {
            // Logs whatever runWithTimeout gave back, including null.
            DelegatingLogger.instance.debug(TAG) { "return $it" }
        }
    }
}
