/*
 * Declares listener registration for per-uid video play-status changes, with tail or head
 * insertion, and queries over the tracked statuses.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus;

public interface VideoPlayStatusEventHandler2 {

    void removeVideoPlayStatusListener(VideoPlayStatusListener listener);

    /**
     * 添加在尾部回调
     */
    void addVideoPlayStatusListener(VideoPlayStatusListener listener);

    void addVideoPlayStatusListenerToHead(VideoPlayStatusListener listener);

    VideoPlayStatus getVideoPlayStatus(long uid);

    boolean isAllVideoStop();

    boolean hasVideoPlaying();
}
