/*
 * Singleton that keeps a copy-on-write list of VideoStatusListeners and passes each
 * notifyVideoStatus flag to every one of them in registration order.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.base.audience.videostatus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VideoStatusEventHandlerImpl implements VideoStatusEventHandler {

    private static final String TAG = "VideoStatusEventHandlerImpl";

    /**
     * Copy-on-write lets notifyVideoStatus iterate a snapshot, so listeners may register or
     * unregister during a callback without changing the current round.
     */
    private List<VideoStatusListener> listeners = new CopyOnWriteArrayList<>();

    private static class VideoStatusHolder {
        private static VideoStatusEventHandlerImpl instance = new VideoStatusEventHandlerImpl();
    }

    private VideoStatusEventHandlerImpl() {

    }

    public static VideoStatusEventHandlerImpl getInstance() {
        return VideoStatusHolder.instance;
    }

    @Override
    public void addVideoStatusListener(VideoStatusListener listener) {
        // A listener already in the list is not added twice, so it is called once per
        // notification.
        if (listeners != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeVideoStatusListener(VideoStatusListener listener) {
        if (listeners != null && listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public void notifyVideoStatus(boolean isPlaying) {
        if (listeners != null && listeners.size() > 0) {
            for (VideoStatusListener listener : listeners) {
                listener.onVideoStatusChanged(isPlaying);
            }
        }
    }

}
