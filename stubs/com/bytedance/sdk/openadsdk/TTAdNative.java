/* Stand-in for the Pangle (bytedance openadsdk) ad SDK: ad services are not rebuilt. Ads are plain ones made from the request (AdSlot); members the app calls only. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;

/** Loads answer on the main thread: an empty code id gets an error, any other request gets plain ads made from it. */
public class TTAdNative {
    /** The stand-in's code for a slot without a code id. */
    private static final int NO_CODE_ID = 1;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    TTAdNative(Context context) { this.context = context; }

    private boolean rejects(AdSlot slot, ErrorListener listener) {
        if (slot == null || slot.getCodeId().isEmpty()) {
            // An empty code id is this stub's only load failure, reported with its own code; the
            // SDK requests ads over the network and can fail for other reasons too.
            main.post(() -> listener.onError(NO_CODE_ID, "code id is empty"));
            return true;
        }
        return false;
    }

    /** With allVideo false, every second ad is a video ad. */
    private List<PlainFeedAd> feedAds(AdSlot slot, boolean allVideo) {
        List<PlainFeedAd> ads = new ArrayList<>();
        for (int i = 0; i < Math.max(1, slot.getAdCount()); i++) ads.add(new PlainFeedAd(context, slot, i, allVideo || i % 2 == 1));
        return ads;
    }

    private List<TTNativeExpressAd> expressAds(AdSlot slot) {
        List<TTNativeExpressAd> ads = new ArrayList<>();
        for (int i = 0; i < Math.max(1, slot.getAdCount()); i++) ads.add(new PlainExpressAd(context, slot, i));
        return ads;
    }

    /**
     * The timeout is ignored and the ad is posted at once, so onTimeout is never called here,
     * unlike the SDK.
     */
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        if (rejects(slot, listener)) return;
        main.post(() -> listener.onSplashAdLoad(new TTSplashAd(context, slot)));
    }

    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        if (rejects(slot, listener)) return;
        main.post(() -> listener.onFeedAdLoad(new ArrayList<TTFeedAd>(feedAds(slot, false))));
    }

    public void loadDrawFeedAd(AdSlot slot, DrawFeedAdListener listener) {
        if (rejects(slot, listener)) return;
        main.post(() -> listener.onDrawFeedAdLoad(new ArrayList<TTDrawFeedAd>(feedAds(slot, true))));
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        if (rejects(slot, listener)) return;
        main.post(() -> listener.onNativeExpressAdLoad(expressAds(slot)));
    }

    public void loadExpressDrawFeedAd(AdSlot slot, NativeExpressAdListener listener) {
        loadNativeExpressAd(slot, listener);
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        if (rejects(slot, listener)) return;
        main.post(() -> {
            listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
            listener.onFullScreenVideoCached();
        });
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        if (rejects(slot, listener)) return;
        main.post(() -> {
            listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
            listener.onRewardVideoCached();
        });
    }

    interface ErrorListener {
        void onError(int code, String message);
    }

    public interface SplashAdListener extends ErrorListener {
        void onTimeout();
        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface FeedAdListener extends ErrorListener {
        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface DrawFeedAdListener extends ErrorListener {
        void onDrawFeedAdLoad(List<TTDrawFeedAd> ads);
    }

    public interface NativeExpressAdListener extends ErrorListener {
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener extends ErrorListener {
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
        void onFullScreenVideoCached();
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoAdLoad(TTRewardVideoAd ad);
        void onRewardVideoCached();
    }
}
