/*
 * Public shared object for video pull-stream statistics that forwards speed updates, the A/B test
 * delay and listener registration for debug info to the controller from
 * VideoDebugInfoManager2.getInstance(). It keeps nothing but that reference, so every stored value
 * and listener lives in the delegate.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.api.videoinfo;

import com.yy.mobile.sdkwrapper.flowmanagement.base.debuginfo.VideoDebugInfoController;
import com.yy.mobile.sdkwrapper.flowmanagement.base.debuginfo.VideoDebugInfoUpdateListener;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.debuginfo.VideoDebugInfoManager2;

/**
 * 视频拉流数据统计功能
 */
public class VideoDebugInfoManager implements VideoDebugInfoController {


    /**
     * Typed as the VideoDebugInfoController interface, so the constructor alone decides which
     * implementation receives the forwarded calls.
     */
    private VideoDebugInfoController mManager;

    private static class Holder {
        private final static VideoDebugInfoManager INSTANCE = new VideoDebugInfoManager();
    }

    public static VideoDebugInfoManager getInstance() {
        return VideoDebugInfoManager.Holder.INSTANCE;
    }

    private VideoDebugInfoManager() {
        mManager = VideoDebugInfoManager2.getInstance();
    }

    @Override
    public void updateVideoSpeed(int speed) {
        mManager.updateVideoSpeed(speed);
    }

    @Override
    public void updateVideoSpeedAbTestDelay(int delay) {
        mManager.updateVideoSpeedAbTestDelay(delay);
    }

    @Override
    public void addVideoDebugInfoUpdateListener(VideoDebugInfoUpdateListener listener) {
        mManager.addVideoDebugInfoUpdateListener(listener);
    }

    @Override
    public void removeVideoDebugInfoUpdateListener(VideoDebugInfoUpdateListener listener) {
        mManager.removeVideoDebugInfoUpdateListener(listener);
    }
}
