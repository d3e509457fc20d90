/*
 * Gives audience code one shared entry point for registering video size change listeners. Each add
 * and remove call goes straight to the handler from
 * AudienceVideoSizeChangeEventHandlerImpl.getInstance(), so listener storage and the isAutoRemove
 * behaviour live in that delegate.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.api.layout.videosize;

import com.yy.mobile.sdkwrapper.flowmanagement.base.videolayout.videosize.VideoSizeChangeListener;
import com.yy.mobile.sdkwrapper.flowmanagement.base.videolayout.videosize.VideoSizeEventHandler;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.videolayout.videosize.AudienceVideoSizeChangeEventHandlerImpl;

public class AudienceVideoSizeChangeEventHandler implements VideoSizeEventHandler {
    private VideoSizeEventHandler mHandler;

    private static class Holder {
        private static final AudienceVideoSizeChangeEventHandler INSTANCE = new AudienceVideoSizeChangeEventHandler();
    }

    public static AudienceVideoSizeChangeEventHandler getInstance() {
        return AudienceVideoSizeChangeEventHandler.Holder.INSTANCE;
    }

    /**
     * The delegate is fetched once, when the holder builds the singleton, and is never replaced,
     * so every call for the life of the process reaches that same object.
     */
    private AudienceVideoSizeChangeEventHandler() {
        mHandler = AudienceVideoSizeChangeEventHandlerImpl.getInstance();
    }

    @Override
    public void addListener(VideoSizeChangeListener l) {
        mHandler.addListener(l);
    }

    @Override
    public void addListener(VideoSizeChangeListener l, boolean isAutoRemove) {
        mHandler.addListener(l, isAutoRemove);
    }

    @Override
    public void removeListener(VideoSizeChangeListener l) {
        mHandler.removeListener(l);
    }
}
