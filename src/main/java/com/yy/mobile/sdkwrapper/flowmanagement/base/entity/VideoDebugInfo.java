package com.yy.mobile.sdkwrapper.flowmanagement.base.entity;

/**
 * What the debug panel shows of the playing video: the download speed and the play delay of the
 * delay experiment.
 */
public class VideoDebugInfo {
    public long speed;
    public long speedAbTestDelay;

    @Override
    public String toString() {
        return "VideoDebugInfo{speed=" + speed + ", speedAbTestDelay=" + speedAbTestDelay + '}';
    }
}
