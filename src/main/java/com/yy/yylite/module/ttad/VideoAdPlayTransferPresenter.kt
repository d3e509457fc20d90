/*
 * Reads a video ad description and a request code from the creation bundle, asks the ad platform
 * registered for the ad's category to show the video, and records a load statistic. The platform's
 * listener callbacks are moved to the main thread and turned into numeric state events. Each event
 * is posted through EventCenter together with the ad's category, its source and the request code.
 * Close and error callbacks, and the invalid-input path, also tell the view to close. adInfo and
 * requestCode are set only in onCreate, so any event posted before it carries -1 for category and
 * source and 0 for the request code.
 */
package com.yy.yylite.module.ttad

import android.os.Bundle
import android.text.TextUtils
import com.yy.appbase.service.ServiceManager
import com.yy.base.logger.Logger
import com.yy.base.utils.AppUtils
import com.yy.framework.core.BaseEnvironment
import com.yy.framework.core.EventCenter
import com.yy.framework.core.EventIdFactory
import com.yy.framework.core.NotificationDef
import com.yy.framework.core.ui.mvp.LiteMvpPresenter
import com.yy.yylite.event.ad.VideoAdStateEvent
import com.yy.yylite.ad.AdManager
import com.yy.yylite.ad.adapter.base.AdError
import com.yy.yylite.ad.adapter.base.AdListener
import com.yy.yylite.ad.adapter.base.VideoAdInfo
import com.yy.yylite.ad.adstatics.AdStatics
import com.yy.yylite.ad.adstatics.IAdStaticInterface
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.delay
import kotlinx.coroutines.experimental.launch

class VideoAdPlayTransferPresenter(environment: BaseEnvironment, mServiceManager: ServiceManager)
    : LiteMvpPresenter<VideoPlayTransferContract.View>(environment, mServiceManager), AdListener, VideoPlayTransferContract.Presenter {

    /**
     * Set only from the bundle; while it is null, notifyStateChange reports category and from as
     * -1.
     */
    private var adInfo: VideoAdInfo? = null

    /**
     * Read from the bundle key "REQUEST_CODE", defaulting to 0, and echoed in every state event so
     * the receiver can match the event to its request.
     */
    private var requestCode: Int = 0

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        bundle?.let {
            requestCode = it.getInt("REQUEST_CODE", 0)
            // The safe cast yields null when the key is missing or holds another type, which leads
            // to the warning branch.
            val info = it.getSerializable("VIDEO_AD_INFO") as? VideoAdInfo
            if (info != null) {
                adInfo = info
                val statBuilder = IAdStaticInterface.Builder(IAdStaticInterface.AdType.RewardVideo)
                        .withKey("")
                        .withSlotId(info.slotId)
                statBuilder.loadMode = 0
                // The reporting listener wraps this presenter, so platform callbacks reach the on*
                // methods below. If no platform is registered for the category, nothing is shown.
                AdManager.platforms[info.category]?.showVideoAd(context, info,
                        AdManager.ReportingAdListener(this, info, statBuilder))
                AdStatics.Builder.getAdStaticInterface(info.category)?.loadAd(statBuilder)
                Logger.debug("VideoAdPlayTransferPresenter") { "video ad info: videoAdInfo: $info" }
            } else {
                Logger.warn("VideoAdPlayTransferPresenter") { "video ad info is null" }
            }
            // Valid means a category from 1 through 4 and a non-empty slotId, and a null info
            // counts as category 0. For example, category 5 with slotId "a" is invalid even though
            // the ad was already requested above.
            val isVideoAdParamValid: Boolean = !((info?.category
                            ?: 0) < 1 || (info?.category ?: 0) > 4 || TextUtils.isEmpty(info?.slotId))

            if (!isVideoAdParamValid) {
                Logger.warn("VideoAdPlayTransferPresenter") { "video ad info is invalid" }
                // The error path runs after a 500 ms delay on the UI dispatcher, so invalid input
                // still ends with state -1 and a closed window.
                launch(UI) {
                    delay(500)
                    handelVideoError()
                }
            }
        }
    }

    private fun handelVideoLoaded() {
        notifyStateChange(1)
    }

    private fun handelVideoClosed() {
        notifyStateChange(4)
        mvpView.closeWindow()
    }

    private fun handelVideoAdComplete() {
        notifyStateChange(3)
    }

    private fun handelVideoError() {
        notifyStateChange(-1)
        Logger.warn("VideoAdPlayTransferPresenter") { "handelVideoError" }
        mvpView.closeWindow()
    }

    /**
     * Listener callbacks may arrive on any thread, so each one moves to the main thread before it
     * touches the view or posts an event.
     */
    override fun onLoaded(type: Int, data: Any?) {
        AppUtils.runOnMainThread {
            handelVideoLoaded()
        }
    }

    override fun onVideoCompleted(type: Int, data: Any?) {
        AppUtils.runOnMainThread {
            handelVideoAdComplete()
        }
    }

    override fun onShown(type: Int, data: Any?) {
        AppUtils.runOnMainThread {
        }
    }

    override fun onClick(type: Int, data: Any?) {
        AppUtils.runOnMainThread {
        }
    }

    override fun onClose(type: Int, data: Any?) {
        AppUtils.runOnMainThread {
            handelVideoClosed()
        }
    }

    /**
     * Closes the window without posting any state event.
     */
    override fun onReward(type: Int, data: Any?) {
        AppUtils.runOnMainThread {
            mvpView.closeWindow()
        }
    }

    override fun onError(type: Int, adError: AdError) {
        AppUtils.runOnMainThread {
            handelVideoError()
        }
    }

    /**
     * Example: an error with adInfo null and requestCode 7 posts VideoAdStateEvent(-1, -1, -1, 7).
     */
    private fun notifyStateChange(type: Int) {
        Logger.debug("VideoAdPlayTransferPresenter") { "notify state changed to :$type" }
        EventCenter.getInstance().post(EventIdFactory.obtain(NotificationDef.VIDEO_AD_PLAY_STATE,
                VideoAdStateEvent(type, adInfo?.category ?: -1, adInfo?.from ?: -1, requestCode)))
    }
}
