package com.yy.mobile.sdkwrapper.flowmanagement.base.videoinfo;

import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoDebugInfo;

import java.util.List;

/**
 * The debug info listener as the video-info package names it: onVideoDebugInfoUpdated.
 */
public interface VideoDebugInfoUpdateListener extends com.yy.mobile.sdkwrapper.flowmanagement.base.debuginfo.VideoDebugInfoUpdateListener {
    void onVideoDebugInfoUpdated(List<VideoDebugInfo> infos);

    @Override
    default void onVideoDebugInfoUpdate(List<VideoDebugInfo> infos) {
        onVideoDebugInfoUpdated(infos);
    }
}
