/*
 * Loads one interstitial template ad from TTAdSdk. load() obtains a TTAdNative, builds an AdSlot
 * sized from the AdSizeConfig singleton when it exists, and calls loadInteractionExpressAd.
 * interactionListener then reports errors through callback.onEvent, calls onNoAd on an empty
 * reply, or logs the count and wraps each ad in an InteractionAdWrapper before
 * callback.onAdLoaded.
 */
package com.cmcm.cmgame.ad.loader;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cmcm.cmgame.ad.callback.AdCallback;
import com.cmcm.cmgame.ad.config.AdConfig2;
import com.cmcm.cmgame.ad.config.AdExtras;
import com.cmcm.cmgame.ad.env.AdEnvironment;
import com.cmcm.cmgame.ad.pangle.wrapper.InteractionAdWrapper;
import com.cmcm.cmgame.common.log.CmLog;
import com.cmcm.cmgame.gamedata.AdSizeConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 穿山甲插屏广告
 */
public class InteractionLoader extends AdLoaderBase {

    private TTAdNative.NativeExpressAdListener interactionListener = new TTAdNative.NativeExpressAdListener() {
        @Override
        public void onError(int i, String s) {
            log("TTInteractionLoader  onError - code: " + i + " message: " + s);

            if (callback != null) {
                callback.onEvent("onError", i, s);
            }
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
            // A null or empty reply means no fill; nothing is logged as a success.
            if (list == null || list.isEmpty()) {
                onNoAd();
                return;
            }

            // Success is logged under the gamesdk_AdLoader tag, while the error path uses the
            // inherited log.
            CmLog.log("gamesdk_AdLoader", "TTInteractionLoader load success express : " + list.size());

            List wrapperList = new ArrayList<>();
            for (TTNativeExpressAd ad : list) {
                wrapperList.add(new InteractionAdWrapper(ad, config, environment));
            }

            if (callback != null) {
                callback.onAdLoaded(wrapperList);
            }
        }
    };


    public InteractionLoader(@NonNull Activity activity, @NonNull AdConfig2 config, @Nullable AdCallback callback,
                             @Nullable AdEnvironment environment, @Nullable AdExtras extras) {
        super(activity, config, callback, environment, extras);
    }

    @Override
    protected void load() {
        TTAdNative ttAdNative = getAdNative();
        AdSlot adSlot = buildAdSlot();
        ttAdNative.loadInteractionExpressAd(adSlot, interactionListener);
    }

    @VisibleForTesting
    AdSlot buildAdSlot() {

        // Without AdSizeConfig the slot is 320 wide and 0 high; with it both values come from the
        // config and the 320 default is unused.
        float width = 320; // 默认值
        float height = 0;

        if (null != AdSizeConfig.getInstance()) {
            height = AdSizeConfig.getInstance().getHeight();
            width = AdSizeConfig.getInstance().getWidth();
        }

        // Ad count is fixed at 1 here rather than taken from getAdCount as the feed loaders do,
        // and images are requested at 640 x 320.
        return new AdSlot.Builder()
                .setCodeId(codeId)
                .setExpressViewAcceptedSize(width, height)
                .setImageAcceptedSize(640, 320)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .build();
    }


}
