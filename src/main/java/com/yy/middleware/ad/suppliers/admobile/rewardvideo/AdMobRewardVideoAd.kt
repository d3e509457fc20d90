/*
 * Wraps a supplier reward-video object so a caller can await the result of showing it as one
 * suspend call. showOn reports a show request and rejects an ad that is already shown, expired or
 * still showing. Otherwise it suspends and stores the continuation. markRewarded sets a flag, and
 * onClose takes the stored continuation and resumes it with success only if that flag was set. The
 * stored continuation is the shared state that makes a second overlapping show fail.
 */
package com.yy.middleware.ad.suppliers.admobile.rewardvideo

import android.app.Activity
import cn.admob.admobgensdk.ad.rewardvod.IADMobGenRewardVod
import com.yy.middleware.ad.kinds.rewardvideo.IRewardVideoAdView
import com.yy.middleware.ad.kinds.rewardvideo.RewardVideoAdFailureByNotComplete
import com.yy.middleware.ad.kinds.rewardvideo.RewardVideoAdFailureByUnknown
import com.yy.middleware.ad.kinds.rewardvideo.RewardVideoAdResult
import com.yy.middleware.ad.kinds.rewardvideo.RewardVideoAdSuccess
import com.yy.middleware.ad.util.log.DelegatingLogger
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.isActive
import kotlinx.coroutines.suspendCancellableCoroutine

class AdMobRewardVideoAd(
    mAdId: String,
    mAdPositionTypeId: Int,
    mPageId: String,
    mIadMobGenRewardVod: IADMobGenRewardVod
) : IRewardVideoAdView {
    private val adId: String = mAdId
    private val adPositionTypeId = mAdPositionTypeId
    private val pageId: String = mPageId
    private val rewardVod = mIadMobGenRewardVod

    /**
     * Non-null only from the suspension in showOn until the next onClose, and so doubles as the
     * "showing" guard.
     */
    private var continuation: Continuation<RewardVideoAdResult>? = null
    private var rewarded = false

    override suspend fun showOn(activity: Activity): RewardVideoAdResult {
        // 展示请求
        createStatistics(10).report()
        if (rewardVod.hasShown()) {
            DelegatingLogger.error("RewardVideo") { "reward video has shown" }
            createStatistics(12).withErrorMessage("hasShown").report()
            // 展示失败
            return RewardVideoAdFailureByUnknown
        }
        if (rewardVod.hasExpired()) {
            DelegatingLogger.error("RewardVideo") { "reward video has expired" }
            createStatistics(12).withErrorMessage("hasExpired").report()
            // 展示失败
            return RewardVideoAdFailureByUnknown
        }
        // A pending continuation means an earlier show has not closed; overwriting it would leave
        // that caller suspended for good.
        if (continuation != null) {
            DelegatingLogger.error("RewardVideo") { "reward video is showing" }
            createStatistics(12).withErrorMessage("showing").report()
            // 展示失败
            return RewardVideoAdFailureByUnknown
        }
        DelegatingLogger.debug("RewardVideo") { "show reward video" }

        // 在 onClose 中恢复
        return suspendCancellableCoroutine {
            DelegatingLogger.debug("RewardVideo") { "do show reward video" }
            // Stored before showRewardVideo so that an onClose arriving during or after the show
            // can find it.
            continuation = it
            rewardVod.showRewardVideo(activity)
        }
    }

    fun markRewarded() {
        DelegatingLogger.debug("RewardVideo") { "get reward" }
        rewarded = true
    }

    fun onClose() {
        DelegatingLogger.debug("RewardVideo") { "reward video on close" }
        continuation?.apply {
            // Cleared before resuming so that a repeated onClose resumes nothing, since resuming
            // the same continuation twice throws.
            continuation = null
            // If the awaiting coroutine was cancelled, it is dropped without being resumed.
            if (!context.isActive) {
                DelegatingLogger.error("RewardVideo") { "continuation is not active" }
                return@apply
            }
            if (rewarded) {
                DelegatingLogger.debug("RewardVideo") { "finish with reward" }
                resume(RewardVideoAdSuccess)
            } else {
                DelegatingLogger.error("RewardVideo") { "finish without reward" }
                // 展示失败
                resume(RewardVideoAdFailureByNotComplete)
            }
        }
    }

    /**
     * Checks only the supplier object's flags, not whether a show is still pending here.
     */
    fun isValid(): Boolean {
        val hasExpired = rewardVod.hasExpired()
        val hasShown = rewardVod.hasShown()
        DelegatingLogger.debug("RewardVideo") { "check is valid, hasExpired: $hasExpired, hasShown: $hasShown, $this" }
        return !(hasExpired || hasShown)
    }

    private fun createStatistics(eventId: Int) = createRewardVideoStatistics(eventId, pageId, adPositionTypeId, adId)
}
