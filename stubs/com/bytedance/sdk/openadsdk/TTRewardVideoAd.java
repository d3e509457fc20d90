/* Stand-in for the Pangle (bytedance openadsdk) ad SDK: ad services are not rebuilt. Ads are plain ones made from the request (AdSlot); members the app calls only. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/** A reward video made from the request: showing it reports shown, the video complete, the slot's reward and closed. */
public class TTRewardVideoAd {
    private final AdSlot slot;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(AdSlot slot) { this.slot = slot; }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) { this.listener = listener; }

    public void setDownloadListener(TTAppDownloadListener listener) {
        if (listener != null) listener.onIdle();
    }

    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String customScenes) {
        if (listener == null) return;
        listener.onAdShow();
        listener.onVideoComplete();
        listener.onRewardVerify(true, slot.getRewardAmount(), slot.getRewardName());
        listener.onAdClose();
    }

    public interface RewardAdInteractionListener {
        void onAdShow();
        void onAdVideoBarClick();
        void onAdClose();
        void onVideoComplete();
        void onVideoError();
        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);
        void onSkippedVideo();
    }
}
