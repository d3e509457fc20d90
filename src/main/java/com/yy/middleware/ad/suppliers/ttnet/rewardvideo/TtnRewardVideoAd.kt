/*
 * Shows a loaded reward-video ad from the bytedance open ad SDK and suspends the caller until the
 * ad is closed, giving back success or a failure result. showOn stores the coroutine's
 * continuation and calls setupAndShow, which registers the listeners, reports event 10 and asks
 * the SDK to show the ad. The listener tracks whether a reward was earned, reports an event id for
 * each callback, and on close clears and resumes the stored continuation. While that continuation
 * is set, the ad counts as showing.
 */
package com.yy.middleware.ad.suppliers.ttnet.rewardvideo

import android.app.Activity
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.yy.middleware.ad.kinds.rewardvideo.IRewardVideoAdView
import com.yy.middleware.ad.kinds.rewardvideo.RewardVideoAdFailureByNotComplete
import com.yy.middleware.ad.kinds.rewardvideo.RewardVideoAdFailureByUnknown
import com.yy.middleware.ad.kinds.rewardvideo.RewardVideoAdResult
import com.yy.middleware.ad.kinds.rewardvideo.RewardVideoAdSuccess
import com.yy.middleware.ad.util.log.DelegatingLogger
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The page id, position type id and ad id are passed unchanged into every statistics report this
 * class sends.
 */
class TtnRewardVideoAd(
    val adId: String,
    private val mAdPositionTypeId: Int,
    private val mPageId: String,
    private val mttRewardVideoAd: TTRewardVideoAd
) : IRewardVideoAdView {

    companion object {
        private const val TAG = "RewardVideo:TTN:VIEW"
    }

    /**
     * This is set only from the moment showOn suspends until onAdClose takes it, so a non-null
     * value means a show is in progress.
     */
    private var continuation: Continuation<RewardVideoAdResult>? = null

    override suspend fun showOn(activity: Activity): RewardVideoAdResult {
        // A second showOn during a show gets RewardVideoAdFailureByUnknown right away, so the
        // pending caller's continuation is not overwritten.
        return if (continuation != null) {
            DelegatingLogger.instance.error(
                TAG
            ) { "reward video is showing" }
            // This busy case reports id 12, the same id onVideoError reports, and tells the two
            // apart only by the "showing" error message.
            StatisticsFactory.createStatistics(
                12,
                mPageId,
                mAdPositionTypeId,
                adId
            ).withErrorMessage("showing").report()
            RewardVideoAdFailureByUnknown
        } else {
            suspendCancellableCoroutine {
                DelegatingLogger.instance.debug(
                    TAG
                ) { "do show reward video ad" }
                // The continuation is stored before setupAndShow runs, so any listener callback
                // already finds it.
                continuation = it
                setupAndShow(activity)
            }
        }
    }

    private fun setupAndShow(activity: Activity) {
        mttRewardVideoAd.setRewardAdInteractionListener(object :
            TTRewardVideoAd.RewardAdInteractionListener {
            // Each show gets a new listener, so this flag starts false every time. Either
            // onVideoComplete or a verified onRewardVerify is enough to set it.
            private var rewarded = false

            override fun onAdShow() {
                DelegatingLogger.instance.debug(TAG) { "rewardVideoAd show" }
                reportEvent(20)
            }

            override fun onAdVideoBarClick() {
                DelegatingLogger.instance.debug(TAG) { "rewardVideoAd bar click" }
                reportEvent(30)
            }

            override fun onAdClose() {
                DelegatingLogger.instance.debug(TAG) { "rewardVideoAd close" }
                reportEvent(33)
                // The null check makes a repeated close do nothing. Clearing the field before
                // resume lets a new showOn start straight away.
                if (continuation != null) {
                    val cont = continuation!!
                    continuation = null
                    // For example, a user who skips before the end gets no completion or verify
                    // callback, so closing gives RewardVideoAdFailureByNotComplete.
                    if (rewarded) {
                        DelegatingLogger.instance.debug(TAG) { "finish with reward" }
                        cont.resume(RewardVideoAdSuccess)
                    } else {
                        DelegatingLogger.instance.error(TAG) { "finish without reward" }
                        cont.resume(RewardVideoAdFailureByNotComplete)
                    }
                }
            }

            override fun onVideoComplete() {
                DelegatingLogger.instance.debug(TAG) { "rewardVideoAd complete" }
                rewarded = true
            }

            // An error does not change the flag. The caller stays suspended until onAdClose, which
            // then decides the result from rewarded.
            override fun onVideoError() {
                DelegatingLogger.instance.debug(TAG) { "rewardVideoAd error" }
                //留意这里没有resume
                reportEvent(12)
            }

            override fun onRewardVerify(
                rewardVerify: Boolean,
                rewardAmount: Int,
                rewardName: String?
            ) {
                // A false verify never resets the flag, so a reward already earned by completion
                // still counts.
                if (rewardVerify) {
                    rewarded = true
                }
                DelegatingLogger.instance.debug(
                    TAG
                ) {
                    "verify:" + rewardVerify + " amount:" + rewardAmount +
                        " name:" + rewardName
                }
            }

            override fun onSkippedVideo() {
                DelegatingLogger.instance.debug(
                    TAG
                ) { "rewardVideoAd has onSkippedVideo" }
                reportEvent(32)
            }
        })
        // This listener only writes log lines and does not touch the result.
        mttRewardVideoAd.setDownloadListener(TtnDownloadListener())
        // Event 10 is reported before the show request, so it is sent even if the SDK never calls
        // onAdShow.
        reportEvent(10)
        mttRewardVideoAd.showRewardVideoAd(
            activity,
            TTAdConstant.RitScenes.CUSTOMIZE_SCENES,
            "scenes_test"
        )
    }

    /**
     * Events sent through here carry no error message, unlike the busy report in showOn.
     */
    private fun reportEvent(eventId: Int) {
        StatisticsFactory.createStatistics(
            eventId,
            mPageId,
            mAdPositionTypeId,
            adId
        )
            .report()
    }

    /**
     * This is a nested class, not an inner one, so it holds no reference to the ad. Only pause,
     * failure, finish and install are logged.
     */
    class TtnDownloadListener : TTAppDownloadListener {
        override fun onIdle() {}
        override fun onDownloadActive(
            totalBytes: Long,
            currBytes: Long,
            fileName: String?,
            appName: String?
        ) {
        }

        override fun onDownloadPaused(
            totalBytes: Long,
            currBytes: Long,
            fileName: String?,
            appName: String?
        ) {
            DelegatingLogger.instance.debug(
                TAG
            ) { "下载暂停，点击下载区域继续" }
        }

        override fun onDownloadFailed(
            totalBytes: Long,
            currBytes: Long,
            fileName: String?,
            appName: String?
        ) {
            DelegatingLogger.instance.debug(
                TAG
            ) { "下载失败，点击下载区域重新下载" }
        }

        override fun onDownloadFinished(totalBytes: Long, fileName: String?, appName: String?) {
            DelegatingLogger.instance.debug(
                TAG
            ) { "下载完成，点击下载区域重新下载" }
        }

        override fun onInstalled(fileName: String?, appName: String?) {
            DelegatingLogger.instance.debug(
                TAG
            ) { "安装完成，点击下载区域打开" }
        }
    }

}
