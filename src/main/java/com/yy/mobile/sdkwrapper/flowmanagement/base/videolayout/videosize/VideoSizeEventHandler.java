/*
 * Declares how VideoSizeChangeListener callbacks are added, with an optional auto-remove flag, and
 * removed.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.base.videolayout.videosize;

/**
 * Operations of VideoSizeEventHandler.
 */
public interface VideoSizeEventHandler {
    void addListener(VideoSizeChangeListener l);

    void addListener(VideoSizeChangeListener l, boolean isAutoRemove);

    void removeListener(VideoSizeChangeListener l);

}
