/*
 * Declares the channel-video check and switches for video mixing and low latency.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.base.audience.video;

/**
 * Operations of IAudienceVideoManager.
 */
public interface IAudienceVideoManager {
    boolean isChannelHasVideo();

    void setVideoNeedMixture(boolean isVideoNeedMixture);

    void setVideoNeedMixture(boolean forceNotReset, boolean isVideoNeedMixture);

    /**
     * The return type is a boxed Boolean, so a result may be null.
     */
    Boolean isVideoMixture();

    void enableVideoLowLatency();

    void disableVideoLowLatency();

}
