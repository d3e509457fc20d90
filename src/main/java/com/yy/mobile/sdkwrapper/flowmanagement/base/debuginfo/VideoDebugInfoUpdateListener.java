package com.yy.mobile.sdkwrapper.flowmanagement.base.debuginfo;

import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoDebugInfo;

import java.util.List;

/**
 * Told when the debug info of the playing videos changes.
 */
public interface VideoDebugInfoUpdateListener {
    void onVideoDebugInfoUpdate(List<VideoDebugInfo> infos);
}
