/* Stand-in for the Pangle (bytedance openadsdk) ad SDK: ad services are not rebuilt. Ads are plain ones made from the request (AdSlot); members the app calls only. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

/** A template ad made from the request: render() lays out a plain text view of the accepted size and reports success; a click on it reports a click. */
class PlainExpressAd implements TTNativeExpressAd {
    private final AdSlot slot;
    private final TextView view;
    private ExpressAdInteractionListener interactionListener;
    private ExpressVideoAdListener videoListener;
    private boolean destroyed;

    PlainExpressAd(Context context, AdSlot slot, int index) {
        this.slot = slot;
        view = new TextView(context);
        view.setText("Ad " + slot.getCodeId() + " #" + (index + 1));
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(Color.rgb(0xE0, 0xE0, 0xE0));
        view.setOnClickListener(v -> {
            if (interactionListener != null) interactionListener.onAdClicked(v, getInteractionType());
        });
    }

    @Override public View getExpressAdView() { return view; }
    @Override public int getImageMode() { return TTAdConstant.IMAGE_MODE_LARGE_IMG; }
    @Override public int getInteractionType() { return TTAdConstant.INTERACTION_TYPE_BROWSER; }

    @Override public void render() {
        if (interactionListener == null) return;
        if (destroyed) {
            interactionListener.onRenderFail(view, "ad destroyed", -1);
            return;
        }
        interactionListener.onRenderSuccess(view, slot.getExpressViewAcceptedWidth(), slot.getExpressViewAcceptedHeight());
        interactionListener.onAdShow(view, getInteractionType());
    }

    @Override public void destroy() { destroyed = true; }
    @Override public void setCanInterruptVideoPlay(boolean canInterrupt) {}
    @Override public void setVideoAdListener(ExpressVideoAdListener listener) { videoListener = listener; }
    @Override public void setExpressInteractionListener(ExpressAdInteractionListener listener) { interactionListener = listener; }
    @Override public void setExpressInteractionListener(AdInteractionListener listener) { interactionListener = listener; }
    @Override public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {}
    @Override public void setDownloadListener(TTAppDownloadListener listener) {
        if (listener != null) listener.onIdle();
    }
}
