/*
 * Declares calls that set the video speed and its A/B test delay, and that add or remove listeners
 * for video debug info updates.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.base.debuginfo;

/**
 * Operations of VideoDebugInfoController.
 */
public interface VideoDebugInfoController {
    void updateVideoSpeed(int speed);

    void updateVideoSpeedAbTestDelay(int delay);

    void addVideoDebugInfoUpdateListener(VideoDebugInfoUpdateListener listener);

    void removeVideoDebugInfoUpdateListener(VideoDebugInfoUpdateListener listener);

}
