/*
 * Loads feed ads when the ad switch is on and plays the first video one inside the view's
 * container. It also posts a bus message for the web page once playback progress reaches 99. The
 * init block builds an AdSlot and calls loadFeedAd, and its callback hands the chosen ad to
 * bindFeedAd. bindFeedAd attaches the presenter's two listener fields and a new
 * VideoProgressListener, then adds the ad's NativeVideoAdView to the container. That progress
 * listener is the only caller of notifyWebVideoFinish, which sends the message through the
 * presenter's sendMessage.
 */
package com.yy.yylite.module.ttad

import android.os.Message
import android.view.View
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoAdView
import com.bytedance.sdk.openadsdk.core.video.nativevideo.c
import com.yy.appbase.bus.BusConst
import com.yy.appbase.service.IServiceManager
import com.yy.appbase.web.bridge.WebEvent
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.KLog
import com.yy.framework.core.Environment
import com.yy.framework.core.ui.mvp.LiteMvpPresenter
import com.yy.yylite.module.ttad.VideoAdPlayContract.VideoAdPresenterContract
import com.yy.yylite.module.ttad.VideoAdPlayContract.VideoAdViewContract
import com.yy.yylite.thirdpart.TtAdSwitch
import com.yy.yylite.thirdpart.ttad.TtAdConfig
import org.json.JSONException
import org.json.JSONObject
import tv.athena.util.DisplayUtils

class VideoAdPlayPresenter(environment: Environment, mServiceManager: IServiceManager) :
    LiteMvpPresenter<VideoAdViewContract>(environment, mServiceManager), VideoAdPresenterContract {

    // 原生视频广告播放进度监听类
    class VideoProgressListener(
        private val presenter: VideoAdPlayPresenter
    ) : c.a_2 {

        /**
         * The flag lives in this listener instance. Because bindFeedAd creates a fresh listener
         * for each bound ad, every ad starts unnotified.
         */
        private var finishNotified = false

        override fun a() {
            KLog.instance.log("VideoAdPlayPresenter") { "333" }
        }

        override fun b(l: Long, i: Int) {
            KLog.instance.log("VideoAdPlayPresenter") { "111 p0:${l}  p1:${i}" }
        }

        /**
         * The first call whose second value is 99 or more sends the finish event, once per playback;
         * a later value below 99 allows it to be sent again for the next playback.
         */
        override fun a(l: Long, i: Int) {
            KLog.instance.log("VideoAdPlayPresenter") { "222 p0:${l}  process:${i}" }
            // For example, the values 50, 99, 100, 30 and 99 send the event at the first 99, skip
            // 100, clear the flag at 30, and send it again at the final 99.
            if (i >= 99 && !finishNotified) {
                finishNotified = true
                // 播放结束通知js
                notifyWebVideoFinish(presenter)
            } else if (i < 99) {
                finishNotified = false
            }

        }

        override fun a(l: Long, l1: Long) {
            KLog.instance.log("VideoAdPlayPresenter") { "444 p0:${l}  p1:${l1}" }
        }
    }

    // 广告互动监听类
    class VideoAdInteractionListener : TTNativeAd.AdInteractionListener {
        override fun onAdClicked(view: View?, ad: TTNativeAd?) {

        }

        override fun onAdCreativeClick(view: View?, ad: TTNativeAd?) {

        }

        override fun onAdShow(ad: TTNativeAd?) {

        }
    }

    // 视频广告播放状态监听
    class VideoAdStateListener : TTFeedAd.VideoAdListener {

        override fun onVideoError(errorCode: Int, extraCode: Int) {
            KLog.instance.log("VideoAdPlayPresenter") { "onVideoError p0:${errorCode}  p1:${extraCode}" }
        }

        override fun onVideoLoad(ad: TTFeedAd?) {
            KLog.instance.log("VideoAdPlayPresenter") { "onVideoLoad" }
        }

        override fun onVideoAdPaused(ad: TTFeedAd?) {
            KLog.instance.log("VideoAdPlayPresenter") { "onVideoAdPaused" }
        }

        override fun onVideoAdContinuePlay(ad: TTFeedAd?) {
            KLog.instance.log("VideoAdPlayPresenter") { "onVideoAdContinuePlay" }
        }

        override fun onVideoAdStartPlay(ad: TTFeedAd?) {
            KLog.instance.log("VideoAdPlayPresenter") { "onVideoAdStartPlay" }
        }
    }

    companion object {
        /**
         * Bind the video container with an ad data
         */
        private fun bindFeedAd(
            presenter: VideoAdPlayPresenter,
            ad: TTFeedAd
        ) {

            val videoView = presenter.view.videoContainer
            // These listener fields are read from the presenter instance rather than created here,
            // so every ad bound by this presenter shares them.
            ad.setVideoAdListener(presenter.videoAdListener)
            val clickViewList: MutableList<View> = ArrayList()
            clickViewList.add(videoView)
            ad.registerViewForInteraction(
                videoView,
                videoView,
                presenter.interactionListener
            )

            val nativeVideoAdView = ad.adView as NativeVideoAdView
            nativeVideoAdView.setIsQuiet(false)
            // A new VideoProgressListener per bind means its finish flag is not shared with an
            // earlier ad.
            nativeVideoAdView.setNativeVideoAdListener(VideoProgressListener(presenter))
            // Android's addView throws IllegalStateException for a child that already has a
            // parent, so an ad view that is already attached is left where it is.
            if (nativeVideoAdView.parent == null) {
                videoView.addView(nativeVideoAdView)
            }
        }

        // 通知js页面广告播放完成
        private fun notifyWebVideoFinish(presenter: VideoAdPlayPresenter) {
            var jsonObject = JSONObject()
            try {
                // The payload is {"updateTTVideoAdPlayStatues":"1"}, serialized as the WebEvent's
                // argument string under the same event name.
                jsonObject.put("updateTTVideoAdPlayStatues", "1")
                val msg = Message()
                msg.what = BusConst.BifrostToSystem.MSG_WHAT
                msg.obj = WebEvent("updateTTVideoAdPlayStatues", jsonObject.toString())
                // If put throws JSONException, control jumps to the catch block, so neither the
                // message nor the log line is produced.
                presenter.sendMessage(msg)
                KLog.instance.log("VideoAdPlayPresenter") { "notifyWebVideoFinish params:$jsonObject" }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so both listeners
     * are set before the init block below starts the ad request.
     */
    private val videoAdListener: TTFeedAd.VideoAdListener = VideoAdStateListener()

    private val interactionListener: TTNativeAd.AdInteractionListener = VideoAdInteractionListener()

    init {
        val feedAdListener: TTAdNative.FeedAdListener = object : TTAdNative.FeedAdListener {
            override fun onError(code: Int, message: String?) {
            }

            override fun onFeedAdLoad(ads: List<TTFeedAd>?) {
                if (ads != null) {
                    var ad: TTFeedAd
                    var i = 0
                    // The loop stops at the first ad with image mode 5, so a single load binds at
                    // most one ad. A null list, or one with no match, binds nothing.
                    while (i < ads.size) {
                        ad = ads[i]
                        // image mode 5 is the video ad
                        if (ad.imageMode == 5) {
                            VideoAdPlayPresenter.bindFeedAd(this@VideoAdPlayPresenter, ad)
                            break
                        }
                        i++
                    }
                }
            }
        }
        // With the switch off, the SDK is not initialized and no request is made, so the container
        // stays empty.
        if (TtAdSwitch.isAdEnabled()) {
            TtAdConfig.initSdk()
            val width = DisplayUtils.getScreenWidth(RuntimeContext.sApplicationContext)
            // Height is 0.5625 of the screen width, for example 1080 gives 607.5, which toInt
            // truncates to 607. This is the same factor the window uses for its container height.
            val height = (DisplayUtils.getScreenWidth(RuntimeContext.sApplicationContext) * 0.5625f).toInt()
            val adSlot = AdSlot.Builder()
                .setCodeId(TtAdConfig.videoCodeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(width, height)
                .setAdCount(3)
                .build()
            TtAdConfig.ttAdNative!!.loadFeedAd(adSlot, feedAdListener)
        }
    }
}
