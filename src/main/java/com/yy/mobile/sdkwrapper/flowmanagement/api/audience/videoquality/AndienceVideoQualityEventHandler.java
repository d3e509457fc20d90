/*
 * Holds a shared registry of listeners for audience video quality changes in a copy-on-write list.
 * Add skips a listener that is already present. This class only stores the listeners and never
 * calls them. Other code reads the list through getQualityChangeListeners and can iterate it while
 * listeners are added or removed.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoquality;

import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.videoquality.VideoQualityChangeListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 观众端清晰度改变事件监听
 */
public class AndienceVideoQualityEventHandler {

    private static class Holder {
        private static final AndienceVideoQualityEventHandler INSTANCE = new AndienceVideoQualityEventHandler();
    }

    private AndienceVideoQualityEventHandler() {
        // The list is created in the constructor, so it is never null for the singleton, and the
        // null checks below never fire.
        mListeners = new CopyOnWriteArrayList<>();
    }

    public static AndienceVideoQualityEventHandler getInstance() {
        return Holder.INSTANCE;
    }

    private static final String TAG = "AndienceVideoQualityEventHandler";

    private List<VideoQualityChangeListener> mListeners;

    /**
     * 添加视频清晰度改变监听器
     *
     * @param listener 监听器
     */
    public void addVideoQualityChangeListener(VideoQualityChangeListener listener) {
        // The duplicate check uses equals, so adding a listener a second time leaves one entry. A
        // copy-on-write list also accepts null, so a null listener can be stored once.
        if (mListeners != null &&
                !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    /**
     * 移除视频清晰度改变监听器
     *
     * @param listener 监听器
     */
    public void removeVideoQualityChangeListener(VideoQualityChangeListener listener) {
        if (mListeners != null) {
            mListeners.remove(listener);
        }
    }

    /**
     * Returns the live list, not a copy, so changes made through the returned list change the
     * registry itself.
     */
    public List<VideoQualityChangeListener> getQualityChangeListeners() {
        if (mListeners == null) {
            return new CopyOnWriteArrayList<>();
        }
        return mListeners;
    }
}
