/* Stand-in for the Pangle (bytedance openadsdk) ad SDK: ad services are not rebuilt. Ads are plain ones made from the request (AdSlot); members the app calls only. */
package com.bytedance.sdk.openadsdk;

public interface TTDrawFeedAd extends TTFeedAd {
    void setDrawVideoListener(DrawVideoListener listener);
    void setCanInterruptVideoPlay(boolean canInterrupt);

    interface DrawVideoListener {
        void onClick();
        void onClickRetry();
    }
}
