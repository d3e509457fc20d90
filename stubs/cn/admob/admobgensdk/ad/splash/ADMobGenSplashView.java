/* Stand-in for the ADMobGen (cn.admob.admobgensdk) ad SDK: ad services are not rebuilt. Ads are plain ones made from the request; members the app calls only. */
package cn.admob.admobgensdk.ad.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;
import cn.admob.admobgensdk.ad.listener.ADMobGenSplashAdListener;

/** A splash view made from the request: loadAd shows a plain text naming the ad index and reports received and exposed (index 0 or less fails); a click reports a click and closes it. */
public class ADMobGenSplashView extends FrameLayout {
    private final int adIndex;
    private ADMobGenSplashAdListener listener;
    private boolean destroyed;

    public ADMobGenSplashView(Activity activity, double heightRatio, int adIndex) {
        super(activity);
        this.adIndex = adIndex;
    }

    public void setListener(ADMobGenSplashAdListener listener) { this.listener = listener; }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null || destroyed) return;
            if (adIndex <= 0) {
                listener.onADFailed("invalid ad index " + adIndex);
                return;
            }
            TextView text = new TextView(getContext());
            text.setText("Ad " + adIndex);
            text.setTextColor(Color.BLACK);
            setBackgroundColor(Color.rgb(0xC0, 0xFF, 0xC0));
            addView(text);
            setOnClickListener(v -> {
                if (listener == null) return;
                listener.onADClick();
                listener.onAdClose();
            });
            listener.onADReceiv();
            listener.onADExposure();
        });
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
