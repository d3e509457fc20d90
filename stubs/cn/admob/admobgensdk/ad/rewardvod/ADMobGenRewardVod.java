/* Stand-in for the ADMobGen (cn.admob.admobgensdk) ad SDK: ad services are not rebuilt. Ads are plain ones made from the request; members the app calls only. */
package cn.admob.admobgensdk.ad.rewardvod;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import cn.admob.admobgensdk.ad.listener.SimpleADMobGenRewardVodAdListener;

/** A reward video made from the request: loads on the main thread (index 0 or less fails) and lasts 30 minutes; showing it reports exposed, complete, the reward and closed. */
public class ADMobGenRewardVod {
    private static final long VALID_MS = 30 * 60 * 1000L;

    private final int adIndex;
    private SimpleADMobGenRewardVodAdListener listener;
    private boolean destroyed;

    public ADMobGenRewardVod(Activity activity, int adIndex) { this.adIndex = adIndex; }

    public void setListener(SimpleADMobGenRewardVodAdListener listener) { this.listener = listener; }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null || destroyed) return;
            if (adIndex <= 0) {
                listener.onADFailed("invalid ad index " + adIndex);
                return;
            }
            Vod vod = new Vod(SystemClock.elapsedRealtime() + VALID_MS);
            listener.onADReceiv(vod);
            listener.onVideoCached(vod);
        });
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }

    private class Vod implements IADMobGenRewardVod {
        private final long expiresAt;
        private boolean shown;

        Vod(long expiresAt) { this.expiresAt = expiresAt; }

        @Override public boolean hasShown() { return shown; }

        @Override public boolean hasExpired() { return SystemClock.elapsedRealtime() >= expiresAt; }

        @Override public void showRewardVideo(Activity activity) {
            shown = true;
            if (listener == null) return;
            listener.onADExposure(this);
            listener.onVideoComplete(this);
            listener.onReward(this);
            listener.onADClose(this);
        }
    }
}
