package com.yy.mobile.sdkwrapper.flowmanagement.base.layout.videosize;

/**
 * The video size listener as the layout package names it.
 */
public interface VideoSizeChangeListener extends com.yy.mobile.sdkwrapper.flowmanagement.base.videolayout.videosize.VideoSizeChangeListener {
}
