/*
 * Maps a config's ad-type label to the matching TTAdSdk loader and passes every constructor
 * argument through unchanged.
 */
package com.cmcm.cmgame.ad.loader;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cmcm.cmgame.ad.callback.AdCallback;
import com.cmcm.cmgame.ad.config.AdConfig2;
import com.cmcm.cmgame.ad.config.AdExtras;
import com.cmcm.cmgame.ad.env.AdEnvironment;
import com.cmcm.cmgame.ad.factory.AdFactory;

/**
 * 广告加载工厂类
 */
public class AdLoaderFactory extends AdFactory {
    @Override
    public com.cmcm.cmgame.ad.base.AdLoaderBase create(@NonNull Activity activity, @NonNull AdConfig2 config, @Nullable AdCallback callback,
                                                       @Nullable AdEnvironment environment, @Nullable AdExtras extras) {
        // Dispatch is by exact string match on getAdType(): the three labels select
        // InteractionLoader, ExpressFeedLoader and FeedLoader in that order; a null type throws
        // from the string switch.
        switch (config.getAdType()) {
            case "模板插屏":
                return new InteractionLoader(activity, config, callback, environment, extras);
            case "模板信息流":
                return new ExpressFeedLoader(activity, config, callback, environment, extras);
            case "信息流":
                return new FeedLoader(activity, config, callback, environment, extras);
        }
        // Any other label falls through to null, so callers must handle a missing loader.
        return null;
    }
}
