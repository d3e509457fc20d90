/*
 * Loads template feed ads from TTAdSdk. load() builds an AdSlot whose width comes from extras or a
 * default and requests native express ads, and the SDK answers on expressListener. The listener
 * forwards an error code through callback.onEvent, calls onNoAd on an empty result, or wraps each
 * ad in an ExpressAdWrapper with this loader's config and environment and hands the list to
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
import com.cmcm.cmgame.ad.pangle.wrapper.ExpressAdWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 穿山甲模板信息流广告
 */
public class ExpressFeedLoader extends AdLoaderBase {

    /**
     * One listener field serves every load() on this loader; it reads callback, config and
     * environment from the enclosing loader when the SDK replies.
     */
    private TTAdNative.NativeExpressAdListener expressListener = new TTAdNative.NativeExpressAdListener() {

        @Override
        public void onError(int i, String s) {
            log("TTExpressFeedAdLoader  onError - code: " + i + " message: " + s);

            if (callback != null) {
                callback.onEvent("onError", i, s);
            }
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {

            // A null or empty list is treated as no fill rather than an error, so onNoAd runs
            // instead of onEvent.
            if (list == null || list.isEmpty()) {
                onNoAd();
                return;
            }

            // Capacity matches the SDK list because each ad yields exactly one wrapper.
            List wrapperList = new ArrayList<>(list.size());
            for (TTNativeExpressAd ad : list) {
                wrapperList.add(new ExpressAdWrapper(ad, config, environment));
            }

            if (callback != null) {
                callback.onAdLoaded(wrapperList);
            }
        }

    };

    public ExpressFeedLoader(@NonNull Activity activity, @NonNull AdConfig2 config, AdCallback callback,
                             @Nullable AdEnvironment environment, @Nullable AdExtras extras) {
        super(activity, config, callback, environment, extras);
    }

    @Override
    protected void load() {
        AdSlot adSlot = buildAdSlot();
        getAdNative().loadNativeExpressAd(adSlot, expressListener);
    }

    @VisibleForTesting
    AdSlot buildAdSlot() {

        int expressWidth = 330;
        // Width example: extras with expressWidth 360 gives 360; null extras or a width of 0 or
        // below keeps 330.
        if (extras != null && extras.getExpressWidth() > 0) {
            expressWidth = extras.getExpressWidth();
        }

        return new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(getAdCount())
                // 模板高传入 0
                .setExpressViewAcceptedSize(expressWidth, 0)
                .setImageAcceptedSize(640, 330)
                .build();
    }

}
