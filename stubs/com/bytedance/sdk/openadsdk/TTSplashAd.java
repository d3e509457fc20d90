/* Stand-in for the Pangle (bytedance openadsdk) ad SDK: ad services are not rebuilt. Ads are plain ones made from the request (AdSlot); members the app calls only. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

/**
 * A splash ad made from the request: a plain full view naming the code id; attached to a window it
 * reports shown, and its time over once it has been shown for the SDK's time; a click on it reports a click.
 */
public class TTSplashAd {
    /** How long a shown splash stays: the SDK's own time (the app's load timeout bounds the load only). */
    private static final long SHOW_MILLIS = 5000;
    private final TextView splashView;
    private AdInteractionListener listener;
    private boolean shown;

    TTSplashAd(Context context, AdSlot slot) {
        splashView = new TextView(context);
        splashView.setText("Ad " + slot.getCodeId());
        splashView.setTextColor(Color.BLACK);
        splashView.setBackgroundColor(Color.rgb(0xFF, 0xE0, 0x80));
        splashView.setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked(v, TTAdConstant.INTERACTION_TYPE_BROWSER);
        });
        splashView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override public void onViewAttachedToWindow(View v) {
                show();
            }
            @Override public void onViewDetachedFromWindow(View v) {}
        });
    }

    public View getSplashView() { return splashView; }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
        if (splashView.isAttachedToWindow()) {
            show();
        }
    }

    /** Shown once: reported, and its time over after the time it stays. */
    private void show() {
        if (listener == null || shown) return;
        shown = true;
        AdInteractionListener shownTo = listener;
        shownTo.onAdShow(splashView, TTAdConstant.INTERACTION_TYPE_BROWSER);
        new Handler(Looper.getMainLooper()).postDelayed(shownTo::onAdTimeOver, SHOW_MILLIS);
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdShow(View view, int type);
        void onAdSkip();
        void onAdTimeOver();
    }
}
