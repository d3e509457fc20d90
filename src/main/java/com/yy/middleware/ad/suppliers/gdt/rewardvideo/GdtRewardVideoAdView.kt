/*
 * Drives one showing of a reward video and turns the ad's callbacks into a single suspended
 * result. showOn stores its continuation in a field, starts playback and suspends. onClose later
 * takes that continuation, clears the field and resumes it with success or not-complete. Which of
 * the two it picks depends on whether onReward was called before it. isAvailable is a separate
 * pre-check that rejects an ad that has already played or is within one second of its expiry
 * timestamp.
 */
package com.yy.middleware.ad.suppliers.gdt.rewardvideo

import android.app.Activity
import android.os.SystemClock
import com.qq.e.ads.rewardvideo.RewardVideoAD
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

internal class GdtRewardVideoAdView(
    val adId: String,
    private val mAdPositionTypeId: Int,
    private val mPageId: String,
    private val mRewardVideoAd: RewardVideoAD
) : IRewardVideoAdView {

    /**
     * Non-null only while a showOn call is suspended; onClose reads it and clears it.
     */
    private var continuation: Continuation<RewardVideoAdResult>? = null
    /**
     * Set by onReward and read by onClose; nothing in this class sets it back to false.
     */
    private var rewarded: Boolean = false

    override suspend fun showOn(activity: Activity): RewardVideoAdResult {
        DelegatingLogger.debug(TAG) { "show reward video ad" }
        // A second show while one is waiting fails at once, so the stored continuation of the
        // first caller is not overwritten.
        if (continuation != null) {
            DelegatingLogger.error(TAG) { "reward video is showing" }
            createStatistics(
                12,
                mPageId, mAdPositionTypeId, adId
            ).withErrorMessage("showing").report()
            return RewardVideoAdFailureByUnknown
        }

        createStatistics(
            10,
            mPageId, mAdPositionTypeId, adId
        ).report()
        // The continuation is stored before showAD so a close callback can find it; the value
        // returned here is whatever onClose resumes with.
        val res: RewardVideoAdResult = suspendCancellableCoroutine { cont ->
            val job: Continuation<RewardVideoAdResult> = cont
            DelegatingLogger.debug(TAG) { "do show reward video ad" }
            continuation = job
            mRewardVideoAd.showAD()
        }
        return res
    }

    fun isAvailable(): Boolean {
        return if (mRewardVideoAd.hasShown()) {
            DelegatingLogger.error(TAG) { "video has already shown" }
            false
        } else {
            // Example: expireTimestamp 50000 and elapsedRealtime 49500 gives 49500 < 49000, which
            // is false, so the ad counts as expired one second early.
            val expiredTimestamp: Long = mRewardVideoAd.expireTimestamp
            // The run block only runs when the comparison fails, because || short-circuits; it
            // logs the expiry and yields false.
            SystemClock.elapsedRealtime() < expiredTimestamp - 1000 ||
                    run {
                        DelegatingLogger.error(TAG) { "video has expired, time: $expiredTimestamp" }
                        false
                    }
        }
    }

    /// 标记用户已获得奖励，在 onClose 中据此结束展示
    fun onReward() {
        DelegatingLogger.debug(TAG) { "onReward" }
        rewarded = true
    }

    /// 关闭激励视频时的回调，不管有没有获得奖励
    fun onClose() {
        DelegatingLogger.debug(TAG) { "reward video on close" }
        continuation?.also { job ->
            continuation = null
            // If the waiting coroutine's job is no longer active, no resume happens and the result
            // is dropped.
            if (job.context.isActive) {
                if (rewarded) {
                    DelegatingLogger.debug(TAG) { "finish with reward" }
                    job.resume(RewardVideoAdSuccess)
                } else {
                    DelegatingLogger.error(TAG) { "finish without reward" }
                    job.resume(RewardVideoAdFailureByNotComplete)
                }
            }
        }
    }

    companion object {
        private const val TAG = "RewardVideo:GDT:VIEW"
    }

}
