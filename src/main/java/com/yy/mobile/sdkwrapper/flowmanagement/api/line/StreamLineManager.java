/*
 * Tells subscribers when a stream line breaks: listeners join a shared copy-on-write list, and
 * notifyStreamLineBroken hands the type code to each of them in registration order.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.api.line;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 视频出现断流类管理器
 */
public class StreamLineManager {

    private static final String TAG = "StreamLineManager";

    private List<StreamLineBrokenListener> mListeners;

    private StreamLineManager() {
        mListeners = new CopyOnWriteArrayList<>();
    }

    private static class Holder {
        private static StreamLineManager INSTANCE = new StreamLineManager();
    }

    public static StreamLineManager getInstance() {
        return Holder.INSTANCE;
    }

    //订阅链路断开监听
    public void addLineBrokenListener(StreamLineBrokenListener listener) {
        // The contains check keeps each listener registered at most once, so adding it again does
        // nothing and it gets one callback per notification.
        if (mListeners != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    //取消订阅断开监听
    public void removeLineBrokenListener(StreamLineBrokenListener listener) {
        if (mListeners != null && mListeners.contains(listener)) {
            mListeners.remove(listener);
        }
    }

    public void notifyStreamLineBroken(int type) {
        if (mListeners != null && mListeners.size() > 0) {
            // The loop walks a snapshot of the list, so a listener may remove itself inside its
            // callback, but an exception from one listener stops delivery to the rest.
            for (StreamLineBrokenListener listener : mListeners) {
                listener.onCurrentLineBroken(type);
            }
        }
    }


}
