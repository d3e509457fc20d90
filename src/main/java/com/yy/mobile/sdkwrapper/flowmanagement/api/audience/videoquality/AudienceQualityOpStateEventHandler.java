/*
 * Holds a shared registry of listeners for the operation state of quality changes, backed by a
 * copy-on-write list. The same listener is never stored twice. The class does not call the
 * listeners; getOpStateListeners hands out the list so other code can iterate it safely while it
 * changes.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoquality;

import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.videoquality.VideoQualityOpStateListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 观众端清晰度操作状态事件监听
 */
public class AudienceQualityOpStateEventHandler {

    private static class Holder {
        private static AudienceQualityOpStateEventHandler INSTANCE = new AudienceQualityOpStateEventHandler();
    }

    private AudienceQualityOpStateEventHandler() {
        // The list is set in the private constructor, so opStateListeners is non-null for the one
        // instance.
        opStateListeners = new CopyOnWriteArrayList<>();
    }

    public static AudienceQualityOpStateEventHandler getInstance() {
        return Holder.INSTANCE;
    }

    private static final String TAG = "AudienceQualityOpStateEventHandler";
    private List<VideoQualityOpStateListener> opStateListeners;

    /**
     * 添加视频清晰度操作状态监听器
     *
     * @param listener 监听器
     */
    public void addVideoQualityOpStateListener(VideoQualityOpStateListener listener) {
        // The contains check uses equals. A listener that is already registered is skipped, so
        // each one receives each event once.
        if (opStateListeners != null &&
                !opStateListeners.contains(listener)) {
            opStateListeners.add(listener);
        }
    }

    /**
     * 移除视频清晰度操作状态监听器
     *
     * @param listener 监听器
     */
    public void removeVideoQualityOpStateListener(VideoQualityOpStateListener listener) {
        if (opStateListeners != null) {
            opStateListeners.remove(listener);
        }
    }

    /**
     * Gives callers the registry's own list. The empty fallback is a new list that is never
     * stored, so items added to it would be lost.
     */
    public List<VideoQualityOpStateListener> getOpStateListeners() {
        if (opStateListeners == null) {
            return new CopyOnWriteArrayList<>();
        }
        return opStateListeners;
    }

}
