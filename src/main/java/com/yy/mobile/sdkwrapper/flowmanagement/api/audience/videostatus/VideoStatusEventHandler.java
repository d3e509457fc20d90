/*
 * Registers and removes video status listeners through a single shared facade. Both calls pass to
 * the VideoStatusEventHandlerImpl instance. The class has the same simple name as the interface it
 * implements, so that interface is always written with its full package name.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videostatus;

import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.videostatus.VideoStatusEventHandlerImpl;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.videostatus.VideoStatusListener;

/**
 * 视频状态事件监听
 */
public class VideoStatusEventHandler implements com.yy.mobile.sdkwrapper.flowmanagement.base.audience.videostatus.VideoStatusEventHandler {
    private static final String TAG = "VideoStatusEventHandler";

    /**
     * The fully qualified type is needed because this class's own name hides the interface's
     * simple name.
     */
    private com.yy.mobile.sdkwrapper.flowmanagement.base.audience.videostatus.VideoStatusEventHandler manager
            = VideoStatusEventHandlerImpl.getInstance();

    @Override
    public void addVideoStatusListener(VideoStatusListener listener) {
        manager.addVideoStatusListener(listener);
    }

    @Override
    public void removeVideoStatusListener(VideoStatusListener listener) {
        manager.removeVideoStatusListener(listener);
    }

    private VideoStatusEventHandler() {
    }

    /**
     * The holder class creates the single instance on the first getInstance call.
     */
    private static class Holder {
        public static VideoStatusEventHandler INSTANCE = new VideoStatusEventHandler();
    }

    public static VideoStatusEventHandler getInstance() {
        return Holder.INSTANCE;
    }
}
