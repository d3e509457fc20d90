/* Stand-in for the GDT (com.qq.e) ad SDK: ad services are not rebuilt. Ads are plain ones made from the request; members the app calls only. */
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import com.qq.e.comm.util.AdError;

/** A reward video made from the request: loads on the main thread (an empty position id gets an error), lasts 30 minutes; showing it reports shown, exposed, complete, the reward and closed. */
public class RewardVideoAD {
    private static final long VALID_MS = 30 * 60 * 1000L;

    private final String posId;
    private final RewardVideoADListener listener;
    private long expireTimestamp;
    private boolean shown;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this.posId = posId == null ? "" : posId;
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (posId.isEmpty()) {
                listener.onError(new AdError(AdError.NO_POSITION, "position id is empty"));
                return;
            }
            expireTimestamp = SystemClock.elapsedRealtime() + VALID_MS;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public long getExpireTimestamp() { return expireTimestamp; }

    public boolean hasShown() { return shown; }

    public void showAD() {
        shown = true;
        listener.onADShow();
        listener.onADExpose();
        listener.onVideoComplete();
        listener.onReward();
        listener.onADClose();
    }
}
