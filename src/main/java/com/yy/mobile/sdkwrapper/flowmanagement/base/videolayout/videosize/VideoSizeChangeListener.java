package com.yy.mobile.sdkwrapper.flowmanagement.base.videolayout.videosize;

import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoSizeInfo;

/**
 * Told when the size of a video changes.
 */
public interface VideoSizeChangeListener {
    void onVideoSizeChanged(VideoSizeInfo videoSizeInfo);
}
