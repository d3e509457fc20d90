/* Stand-in for the GDT (com.qq.e) ad SDK: ad services are not rebuilt. Ads are plain ones made from the request; members the app calls only. */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.qq.e.comm.util.AdError;

/** A splash ad made from the request: fetchAndShowIn puts a plain view naming the position into the container and reports loaded, present and exposed; the skip view or a click dismisses it. */
public class SplashAD {
    private final Activity activity;
    private final View skipView;
    private final String posId;
    private final SplashADListener listener;

    public SplashAD(Activity activity, View skipView, String appId, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.skipView = skipView;
        this.posId = posId == null ? "" : posId;
        this.listener = listener;
    }

    public SplashAD(Activity activity, String appId, String posId, SplashADListener listener, int fetchDelay) {
        this(activity, null, appId, posId, listener, fetchDelay);
    }

    public void fetchAndShowIn(ViewGroup container) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (posId.isEmpty()) {
                listener.onNoAD(new AdError(AdError.NO_POSITION, "position id is empty"));
                return;
            }
            TextView view = new TextView(activity);
            view.setText("Ad " + posId);
            view.setTextColor(Color.BLACK);
            view.setBackgroundColor(Color.rgb(0x80, 0xC0, 0xFF));
            view.setOnClickListener(v -> {
                listener.onADClicked();
                listener.onADDismissed();
            });
            if (skipView != null) skipView.setOnClickListener(v -> listener.onADDismissed());
            container.removeAllViews();
            container.addView(view);
            listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000L);
            listener.onADPresent();
            listener.onADExposure();
        });
    }
}
