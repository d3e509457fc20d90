/*
 * Exposes one shared instance that forwards every listener registration and play-status query to
 * the handler returned by VideoPlayStatusEventHandlerImpl.getInstance(), so the state itself lives
 * in that implementation.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.api.audience.playstatus;

import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatus;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatusEventHandler2;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatusEventHandlerImpl;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatusListener;

/**
 * 视频播放状态事件处理
 * 提供视频播放状态的监听
 *
 * @see Holder#INSTANCE
 */

public class VideoPlayStatusEventHandler  implements VideoPlayStatusEventHandler2{
    /**
     * The nested holder class is loaded only on the first getInstance() call, and the JVM's class
     * initialization makes that single construction thread-safe without explicit locking.
     */
    private static class Holder {
        private static final VideoPlayStatusEventHandler INSTANCE = new VideoPlayStatusEventHandler();
    }


    public static VideoPlayStatusEventHandler getInstance() {
        return VideoPlayStatusEventHandler.Holder.INSTANCE;
    }




    /**
     * The delegate is looked up once, when the singleton is constructed; each of the six interface
     * methods below passes its arguments straight to it and returns its result unchanged.
     */
    private VideoPlayStatusEventHandler2 mHandler = VideoPlayStatusEventHandlerImpl.getInstance();


    private VideoPlayStatusEventHandler() {

    }

    @Override
    public void addVideoPlayStatusListener(VideoPlayStatusListener listener) {
        mHandler.addVideoPlayStatusListener(listener);
    }

    @Override
    public void addVideoPlayStatusListenerToHead(VideoPlayStatusListener listener) {
        mHandler.addVideoPlayStatusListenerToHead(listener);
    }

    @Override
    public void removeVideoPlayStatusListener(VideoPlayStatusListener listener) {
        mHandler.removeVideoPlayStatusListener(listener);
    }

    @Override
    public VideoPlayStatus getVideoPlayStatus(long uid) {
        return mHandler.getVideoPlayStatus(uid);
    }

    @Override
    public boolean isAllVideoStop() {
        return mHandler.isAllVideoStop();
    }

    @Override
    public boolean hasVideoPlaying() {
        return mHandler.hasVideoPlaying();
    }


}
