/*
 * Loads TTFeedAd feed ads: load() builds an AdSlot and calls loadFeedAd, and feedListener turns
 * the SDK reply into an onEvent error, an onNoAd call for an empty result, or a list of
 * FeedAdWrapper objects passed to callback.onAdLoaded.
 */
package com.cmcm.cmgame.ad.loader;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.cmcm.cmgame.ad.callback.AdCallback;
import com.cmcm.cmgame.ad.config.AdConfig2;
import com.cmcm.cmgame.ad.config.AdExtras;
import com.cmcm.cmgame.ad.env.AdEnvironment;
import com.cmcm.cmgame.ad.pangle.wrapper.FeedAdWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 穿山甲信息流广告
 */
public class FeedLoader extends AdLoaderBase {


    /**
     * Shared by every load() on this loader; with a null callback an error is only logged and
     * loaded ads are dropped.
     */
    private TTAdNative.FeedAdListener feedListener = new TTAdNative.FeedAdListener() {
        @Override
        public void onError(int i, String s) {
            log("TTFeedAdLoader  onError - code: " + i + " message: " + s);
            if (callback != null) {
                callback.onEvent("onError", i, s);
            }
        }

        @Override
        public void onFeedAdLoad(List<TTFeedAd> list) {

            // A null or empty list counts as no fill and returns before any wrapper is built.
            if (list == null || list.isEmpty()) {
                onNoAd();
                return;
            }

            List wrapperList = new ArrayList<>();
            for (TTFeedAd ad : list) {
                wrapperList.add(new FeedAdWrapper(ad, config, environment));
            }

            if (callback != null) {
                callback.onAdLoaded(wrapperList);
            }
        }
    };


    public FeedLoader(@NonNull Activity activity, @NonNull AdConfig2 config, AdCallback callback,
                      @Nullable AdEnvironment environment, @Nullable AdExtras extras) {
        super(activity, config, callback, environment, extras);
    }

    @Override
    protected void load() {
        AdSlot adSlot = buildAdSlot();
        getAdNative().loadFeedAd(adSlot, feedListener);
    }

    @VisibleForTesting
    AdSlot buildAdSlot() {

        // A positive expressWidth from extras replaces 330, e.g. 300 stays 300, while 0 or null
        // extras give 330.
        int expressWidth = 330;
        if (extras != null && extras.getExpressWidth() > 0) {
            expressWidth = extras.getExpressWidth();
        }

        // Besides the express size, this slot carries a reward name and an amount of 3 and asks
        // for 600 x 150 images, smaller than the express loader's 640 x 330.
        return new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(getAdCount())
                // 模板高传入 0
                .setExpressViewAcceptedSize(expressWidth, 0)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(600, 150)
                .setRewardName("金币")
                .setRewardAmount(3)
                .build();
    }
}
