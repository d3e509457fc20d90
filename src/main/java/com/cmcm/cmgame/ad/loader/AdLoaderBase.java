/*
 * Binds the generic ad loader to TTAdSdk: subclasses inherit the constructor arguments, report
 * this source label, and get a TTAdNative from getAdNative before each load request.
 */
package com.cmcm.cmgame.ad.loader;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.cmcm.cmgame.ad.callback.AdCallback;
import com.cmcm.cmgame.ad.config.AdConfig2;
import com.cmcm.cmgame.ad.config.AdExtras;
import com.cmcm.cmgame.ad.env.AdEnvironment;

/**
 * 广告加载器基类（穿山甲）
 */
public abstract class AdLoaderBase extends com.cmcm.cmgame.ad.base.AdLoaderBase {

    public AdLoaderBase(@NonNull Activity activity, @NonNull AdConfig2 config, AdCallback callback,
                        @Nullable AdEnvironment environment, @Nullable AdExtras extras) {
        super(activity, config, callback, environment, extras);
    }

    @Override
    protected String getSourceName() {
        return "穿山甲";
    }

    /**
     * 获取 ad native
     */
    TTAdNative getAdNative() {
        // A new TTAdNative is created on every call from the SDK's ad manager using the inherited
        // context; each subclass calls this once per load().
        TTAdManager adManager = TTAdSdk.getAdManager();
        return adManager.createAdNative(context);
    }

}
