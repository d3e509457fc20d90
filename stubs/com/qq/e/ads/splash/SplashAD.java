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

/**
 * A splash ad made from the request: fetchAndShowIn puts a plain view naming the position into the
 * container and reports loaded and present; once the view is on a window it reports exposed and counts
 * its time down (a tick a second), then reports dismissed. The skip view or a click dismisses it sooner.
 */
public class SplashAD {
    /** How long a shown splash stays, from its exposure: the SDK's own time (the app's fetchDelay bounds the fetch only). */
    private static final long SHOW_MILLIS = 5000;
    private final Activity activity;
    private final View skipView;
    private final String posId;
    private final SplashADListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean exposed;
    private boolean dismissed;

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
        main.post(() -> {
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
                dismiss();
            });
            if (skipView != null) skipView.setOnClickListener(v -> dismiss());
            container.removeAllViews();
            container.addView(view);
            listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000L);
            listener.onADPresent();
            if (view.isAttachedToWindow()) {
                expose();
            }
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override public void onViewAttachedToWindow(View v) {
                    expose();
                }
                @Override public void onViewDetachedFromWindow(View v) {}
            });
        });
    }

    private void expose() {
        if (exposed || dismissed) return;
        exposed = true;
        listener.onADExposure();
        countDown(SystemClock.uptimeMillis() + SHOW_MILLIS);
    }

    private void countDown(long end) {
        if (dismissed) return;
        long left = end - SystemClock.uptimeMillis();
        if (left <= 0) {
            dismiss();
            return;
        }
        listener.onADTick(left);
        main.postDelayed(() -> countDown(end), Math.min(1000, left));
    }

    private void dismiss() {
        if (dismissed) return;
        dismissed = true;
        listener.onADDismissed();
    }
}
