/* Stand-in for the Pangle (bytedance openadsdk) ad SDK: ad services are not rebuilt. Ads are plain ones made from the request (AdSlot); members the app calls only. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoAdView;
import java.util.Collections;
import java.util.List;

/** A feed ad made from the request: its title names the code id and its index; a video ad (image mode 5) has a plain video view. */
class PlainFeedAd implements TTDrawFeedAd {
    private final AdSlot slot;
    private final int index;
    private final boolean video;
    private final View adView;
    private TTFeedAd.VideoAdListener videoAdListener;

    PlainFeedAd(Context context, AdSlot slot, int index, boolean video) {
        this.slot = slot;
        this.index = index;
        this.video = video;
        if (video) {
            adView = new NativeVideoAdView(context);
        } else {
            adView = new View(context);
        }
        adView.setBackgroundColor(Color.rgb(0xE0, 0xE0, 0xE0));
        adView.setContentDescription(getTitle());
    }

    @Override public String getTitle() { return "Ad " + slot.getCodeId() + " #" + (index + 1); }
    @Override public String getDescription() { return "Ad for code id " + slot.getCodeId(); }
    @Override public Bitmap getAdLogo() { return Bitmap.createBitmap(32, 12, Bitmap.Config.ARGB_8888); }
    /**
     * The single image carries an empty URL in this stub, while the SDK's images carry the
     * creative's address.
     */
    @Override public List<TTImage> getImageList() {
        return Collections.singletonList(new TTImage(slot.getImgAcceptedWidth(), slot.getImgAcceptedHeight(), ""));
    }
    @Override public int getInteractionType() { return TTAdConstant.INTERACTION_TYPE_BROWSER; }
    @Override public int getImageMode() { return video ? TTAdConstant.IMAGE_MODE_VIDEO : TTAdConstant.IMAGE_MODE_LARGE_IMG; }
    @Override public View getAdView() { return adView; }
    @Override public void setDownloadListener(TTAppDownloadListener listener) {
        if (listener != null) listener.onIdle();
    }
    @Override public void registerViewForInteraction(ViewGroup container, View clickView, AdInteractionListener listener) {
        registerViewForInteraction(container, Collections.singletonList(clickView), Collections.<View>emptyList(), listener);
    }
    @Override public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                                     final AdInteractionListener listener) {
        if (listener == null) return;
        for (View v : clickViews) {
            v.setOnClickListener(view -> listener.onAdClicked(view, this));
        }
        for (View v : creativeViews) {
            v.setOnClickListener(view -> listener.onAdCreativeClick(view, this));
        }
        // Show, and for video ads load and start of play, are reported at once on registration
        // here; the SDK reports them as the ad actually appears and plays.
        listener.onAdShow(this);
        if (video && videoAdListener != null) {
            videoAdListener.onVideoLoad(this);
            videoAdListener.onVideoAdStartPlay(this);
        }
    }
    @Override public void setVideoAdListener(TTFeedAd.VideoAdListener listener) { videoAdListener = listener; }
    @Override public void setDrawVideoListener(DrawVideoListener listener) {}
    @Override public void setCanInterruptVideoPlay(boolean canInterrupt) {}
}
