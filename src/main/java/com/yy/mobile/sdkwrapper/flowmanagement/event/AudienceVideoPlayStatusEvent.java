/*
 * Pairs a VideoPlayInfo with a VideoPlayStatus in public mutable fields, and toString relies on
 * the toString output of both objects.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.event;

import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatus;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoPlayInfo;

public class AudienceVideoPlayStatusEvent {
    public VideoPlayInfo videoPlayInfo;
    public VideoPlayStatus playStatus;

    /**
     * Both references are stored as given, and neither is checked for null.
     */
    public AudienceVideoPlayStatusEvent(VideoPlayInfo videoPlayInfo, VideoPlayStatus playStatus) {
        this.videoPlayInfo = videoPlayInfo;
        this.playStatus = playStatus;
    }

    @Override
    public String toString() {
        return "AudienceVideoPlayStatusEvent{" +
                "videoPlayInfo=" + videoPlayInfo +
                ", playStatus=" + playStatus +
                '}';
    }
}
