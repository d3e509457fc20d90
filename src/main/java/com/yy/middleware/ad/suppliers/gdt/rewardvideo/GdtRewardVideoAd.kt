/*
 * Loads a rewarded video ad from the GDT SDK and suspends the caller until the SDK listener
 * reports a load or an error, or until the timeout ends the wait. Before a new request, fetch
 * reuses a view left by an earlier late load if its adId matches and it reports itself available.
 * Otherwise it builds a RewardVideoAD whose listener either resumes the waiting continuation or,
 * if the wait is over, stores the result in the outer cachedAd for the next call. Each lifecycle
 * step reports a statistics event with a numeric code.
 */
package com.yy.middleware.ad.suppliers.gdt.rewardvideo

import android.app.Activity
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.comm.util.AdError
import com.yy.middleware.ad.adunion.GdtManager
import com.yy.middleware.ad.kinds.rewardvideo.IRewardVideoAdView
import com.yy.middleware.ad.suppliers.RewardVideoSupplier
import com.yy.middleware.ad.util.coroutines.Timeouts
import com.yy.middleware.ad.util.log.DelegatingLogger
import kotlin.coroutines.resume
import kotlinx.coroutines.isActive
import kotlinx.coroutines.suspendCancellableCoroutine

internal class GdtRewardVideoAd : RewardVideoSupplier {

    /**
     * Holds a view whose load finished after its fetch had stopped waiting. The next fetch either
     * takes it or clears it.
     */
    private var cachedAd: GdtRewardVideoAdView? = null


    override suspend fun fetch(
            activity: Activity,
            adId: String?,
            adPositionTypeId: Int,
            pageId: String,
            timeoutMs: Long,
    ): IRewardVideoAdView? {
        if (null == adId) {
            DelegatingLogger.instance.warn(TAG) { "adId is null" }
            return null
        }

        val cache = cachedAd
        // A cached view is handed out only once, because it is cleared before it is returned.
        if (null != cache && cache.adId == adId && cache.isAvailable()) {
            DelegatingLogger.instance.debug(TAG) { "cache is valid, use cache" }
            cachedAd = null
            return cache
        }

        // A cached view with a different adId, or one that is no longer available, is dropped so
        // that it cannot be served later.
        cachedAd = null

        DelegatingLogger.instance.debug(TAG) { "going to fetch ad: $adId" }

        // If no response arrives before timeoutMs, the no-response callback reports code 5.
        return Timeouts.runWithTimeout(timeoutMs,
                onNoResponseTimeout = {
                    createStatistics(5 /* RESP-TIMEOUT */, pageId, adPositionTypeId, adId).report()
                }) {

            return@runWithTimeout suspendCancellableCoroutine { continuation ->

                var ad: RewardVideoAD? = null
                ad = RewardVideoAD(activity, GdtManager.appId, adId, object : RewardVideoADListener {
                    // This field shadows the outer cachedAd. It keeps the loaded view so that
                    // close and reward callbacks reach it. Being non-null also tells onError that
                    // the failure came after a successful load.
                    private var cachedAd: GdtRewardVideoAdView? = null

                    override fun onADLoad() {
                        DelegatingLogger.instance.debug(TAG) { "onAdLoad" }
                        val rewardAd = GdtRewardVideoAdView(adId, adPositionTypeId, pageId, ad!!)
                        cachedAd = rewardAd

                        val code: Int
                        // If fetch is still waiting, the view is resumed with code 2. Otherwise it
                        // is kept in the outer cache with code 6, so a later fetch for the same
                        // adId can use it.
                        if (this@runWithTimeout.isActive) {
                            DelegatingLogger.instance.debug(TAG) { "is active, resume ad view" }
                            code = 2  // RESP-OK
                            continuation.resume(rewardAd)
                        } else {
                            DelegatingLogger.instance.debug(TAG) { "job not active, just cache: $rewardAd" }
                            code = 6 // RESP-OK-LATE
                            this@GdtRewardVideoAd.cachedAd = rewardAd
                        }

                        createStatistics(code, pageId, adPositionTypeId, adId).report()
                    }

                    override fun onVideoCached() {
                    }

                    override fun onVideoComplete() {}

                    override fun onADShow() {}

                    override fun onADExpose() {
                        createStatistics(20 /* REAL-SHOW */, pageId, adPositionTypeId, adId).report()
                    }

                    override fun onADClick() {
                        createStatistics(30 /* CLICK */, pageId, adPositionTypeId, adId).report()
                    }

                    override fun onADClose() {
                        cachedAd?.onClose()
                        createStatistics(33 /* CLOSE */, pageId, adPositionTypeId, adId).report()
                    }

                    override fun onReward() {
                        cachedAd?.onReward()
                    }

                    override fun onError(e: AdError?) {
                        DelegatingLogger.instance.error(TAG) { "onError: ${e?.errorCode}, ${e?.errorMsg}" }
                        val code: Int
                        // An error before any load resumes with null while fetch is still waiting
                        // (code 3), or is only reported as late (code 7). An error after a load
                        // reports code 12 and leaves the continuation alone.
                        if (cachedAd == null) {
                            if (this@runWithTimeout.isActive) {
                                code = 3 // RESP-FAIL
                                continuation.resume(null)
                            } else {
                                code = 7 // RESP-FAIL-LATE
                            }
                        } else {
                            code = 12
                        }

                        val report = createStatistics(code, pageId, adPositionTypeId, adId)

                        // The error code and message are attached only when the SDK passes a
                        // non-null error.
                        if (null != e) {
                            report.withErrorCode(e.errorCode.toString())
                            report.withErrorMessage(e.errorMsg)
                        }

                        report.report()
                    }
                })

                DelegatingLogger.instance.debug(TAG) { "going to load reward video ad" }

                // The request event is reported before loadAD, so it comes ahead of any result
                // event.
                createStatistics(1 /* REQUEST */, pageId, adPositionTypeId, adId).report()

                // Loading is asynchronous; only the listener callbacks resume the continuation.
                ad.loadAD()
            }
        }
    }

    companion object {
        private const val TAG = "RewardVideo:GDT"
    }
}
