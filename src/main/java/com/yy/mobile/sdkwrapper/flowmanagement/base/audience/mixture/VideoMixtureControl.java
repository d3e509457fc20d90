/*
 * Declares switches for mixed-stream playback and low-latency video, plus queries on whether
 * playback is mixed and whether the channel carries video.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.base.audience.mixture;

import androidx.annotation.Nullable;

/**
 * 流控制 api
 */
public interface VideoMixtureControl {

    void setVideoNeedMixture(boolean isMixtureStream);

    void setVideoNeedMixture(boolean isMixStream, boolean isNeedRelease);

    void enableVideoLowLatency();

    void disableVideoLowLatency();

    /**
     * @return null: 错误调用，当前无可用频道;true，混流
     */
    @Nullable
    Boolean isVideoMixture();

    boolean isChannelHasVideo();
}
