/*
 * Keeps the single registry of listeners for live info changes and, if asked, replays the live
 * infos already held by LiveInfoListHolder to a listener when it registers. Registration and
 * removal ignore null, and a listener is added only once. Other code reaches the registered
 * listeners through getListeners to deliver later changes.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo;

import com.yy.base.logger.MLog;
import com.yy.base.utils.FP;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.liveinfo.LiveInfoChangeListener;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.liveinfo.LiveInfoListHolder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import tv.athena.live.streamaudience.model.LiveInfo;

/**
 * liveinfo 变化回调.
 *
 */
public class LiveInfoChangeEventHandler {

    private static final String TAG = "LiveInfoChangeEventHandler";
    /**
     * A copy-on-write list lets callers iterate over the listeners while others add or remove
     * them, with no ConcurrentModificationException.
     */
    private List<LiveInfoChangeListener> mListeners = new CopyOnWriteArrayList<>();

    private LiveInfoChangeEventHandler() {
    }

    /**
     * 添加一次数据完全调用一次,
     */
    public void addLiveInfoChangeListener(LiveInfoChangeListener listener) {
        MLog.info(TAG, "addLiveInfoChangeListener");
        // Defaults to replaying the current live infos to the new listener.
        addLiveInfoChangeListener(listener, true);
    }

    /**
     * @param needInit 是否需要将已经有的livinfo通知出去
     */
    public void addLiveInfoChangeListener(LiveInfoChangeListener listener, boolean needInit) {
        MLog.info(TAG, "addLiveInfoChangeListener called with: listener = [" + listener + "], needInit = [" + needInit + "]");
        if (null == listener) {
            return;
        }

        // A listener already registered is not added again, but if needInit is true it still
        // receives the current list again.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
        // 立即初始化所有data数据到listener
        if (needInit) {
            List<LiveInfo> liveInfos = LiveInfoListHolder.getInstance().getLiveInfoList();
            // Nothing is sent when the holder's list is empty, so a listener never gets an empty
            // add callback.
            if (!FP.empty(liveInfos)) {
                listener.onAddLiveInfos(liveInfos);
            }
        }
    }

    public void removeLiveInfoChangeListener(LiveInfoChangeListener listener) {
        MLog.info(TAG, "removeLiveInfoChangeListener called with: listener = [" + listener + "]");
        if (null == listener) {
            return;
        }
        mListeners.remove(listener);
    }

    public List<LiveInfoChangeListener> getListeners() {
        // Returns the live list itself, so changes made through it affect who gets notified.
        return mListeners;
    }

    private static class Holder {
        private static final LiveInfoChangeEventHandler INSTANCE = new LiveInfoChangeEventHandler();
    }

    public static LiveInfoChangeEventHandler getInstance() {
        return LiveInfoChangeEventHandler.Holder.INSTANCE;
    }
}
