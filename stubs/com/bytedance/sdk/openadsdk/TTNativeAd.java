/* Stand-in for the Pangle (bytedance openadsdk) ad SDK: ad services are not rebuilt. Ads are plain ones made from the request (AdSlot); members the app calls only. */
package com.bytedance.sdk.openadsdk;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import java.util.List;

public interface TTNativeAd {
    String getTitle();
    String getDescription();
    Bitmap getAdLogo();
    List<TTImage> getImageList();
    int getInteractionType();
    int getImageMode();
    View getAdView();
    void setDownloadListener(TTAppDownloadListener listener);
    void registerViewForInteraction(ViewGroup container, View clickView, AdInteractionListener listener);
    void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener);

    interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);
        void onAdCreativeClick(View view, TTNativeAd ad);
        void onAdShow(TTNativeAd ad);
    }
}
