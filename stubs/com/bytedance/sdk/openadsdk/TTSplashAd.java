/* Stand-in for the Pangle (bytedance openadsdk) ad SDK: ad services are not rebuilt. Ads are plain ones made from the request (AdSlot); members the app calls only. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

/** A splash ad made from the request: a plain full view naming the code id; attached to a window it reports shown, a click on it reports a click. */
public class TTSplashAd {
    private final TextView splashView;
    private AdInteractionListener listener;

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
                if (listener != null) listener.onAdShow(v, TTAdConstant.INTERACTION_TYPE_BROWSER);
            }
            @Override public void onViewDetachedFromWindow(View v) {}
        });
    }

    public View getSplashView() { return splashView; }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
        if (listener != null && splashView.isAttachedToWindow()) {
            listener.onAdShow(splashView, TTAdConstant.INTERACTION_TYPE_BROWSER);
        }
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdShow(View view, int type);
        void onAdSkip();
        void onAdTimeOver();
    }
}
