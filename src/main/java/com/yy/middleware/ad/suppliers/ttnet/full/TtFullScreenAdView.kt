/*
 * Wraps a loaded full-screen video ad. It turns the SDK's interaction callbacks into integer event
 * codes and passes them to one callback set through showOn. The listener is attached in the
 * constructor, but events that fire before showOn is called are dropped because the callback is
 * still null. showFullScreenVideoAd shows the ad with or without a scene, mapping the scene string
 * to an SDK scene value.
 */
package com.yy.middleware.ad.suppliers.ttnet.full

import android.app.Activity
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.yy.middleware.ad.kinds.full.IFullAdView
import com.yy.middleware.ad.util.log.DelegatingLogger

class TtFullScreenAdView(private val ad: TTFullScreenVideoAd) : IFullAdView {

    private val tag = "[TTFullAdView]"

    /**
     * Holds only the most recently registered callback; while it is null, events are logged but
     * not forwarded.
     */
    private var callback: ((Int) -> Unit)? = null


    /**
     * Event codes sent to the callback: 1 shown, 2 closed, 3 skipped, 4 bar clicked, 5 video
     * completed.
     */
    init {
        ad.setFullScreenVideoAdInteractionListener(object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
            override fun onSkippedVideo() {
                DelegatingLogger.instance.debug("ad_full") { tag +" , onSkippedVideo  " }
                callback?.invoke(3)
            }

            override fun onAdShow() {
                DelegatingLogger.instance.debug("ad_full") { tag +" , onAdShow  " }
                callback?.invoke(1)
            }

            override fun onAdVideoBarClick() {
                DelegatingLogger.instance.debug("ad_full") { tag +" , onAdVideoBarClick  " }
                callback?.invoke(4)
            }

            override fun onVideoComplete() {
                DelegatingLogger.instance.debug("ad_full") { tag +" , onVideoComplete  " }
                callback?.invoke(5)
            }

            override fun onAdClose() {
                DelegatingLogger.instance.debug("ad_full") { tag +" , onAdClose  " }
                callback?.invoke(2)
            }
        })
    }


    /**
     * Replaces any earlier callback, so only the last caller receives events; call it before
     * showing so the show event is not missed.
     */
    override fun showOn(eventCall : (Int) -> Unit) {
        this.callback = eventCall
    }

    /**
     * 展示全屏视频广告
     */
    override fun showFullScreenVideoAd(act: Activity, scenes: String, customScenes: String) {
        // With an empty scene the plain overload is used and customScenes is ignored.
        if (scenes.isEmpty()) {
            ad.showFullScreenVideoAd(act)
        }else {
            ad.showFullScreenVideoAd(act, toRitScenes(scenes), customScenes)
        }

    }


    /**
     * 作用: 描述广告使用场景
     */
    private fun toRitScenes(s: String) : TTAdConstant.RitScenes {
        // Unmatched strings fall back to GAME_FINISH_REWARDS; for example "home_get_props" gives
        // HOME_GET_PROPS, while "abc" gives GAME_FINISH_REWARDS.
        return when(s) {
            "home_svip_bonus" -> TTAdConstant.RitScenes.HOME_SVIP_BONUS
            "customize_scenes" -> TTAdConstant.RitScenes.CUSTOMIZE_SCENES
            "home_get_props" -> TTAdConstant.RitScenes.HOME_GET_PROPS
            "home_open_bonus" -> TTAdConstant.RitScenes.HOME_OPEN_BONUS
            else -> TTAdConstant.RitScenes.GAME_FINISH_REWARDS
        }
    }

}
