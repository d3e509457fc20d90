/*
 * Passes SEI data on to interested code: listeners register with a shared manager, and each
 * dispatchSeiInfo call hands the same SeiInfo object to every listener in turn, on the caller's
 * thread.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.api.sei;

import com.yy.base.logger.MLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 视频流Video SEI相关的统一管理类
 */
public class VideoSeiInfoManager {

    private static final String TAG = "VideoSeiInfoManager";

    /**
     * CopyOnWriteArrayList: duplicates are kept, so a listener added twice is called twice per
     * dispatch.
     */
    private List<SeiChangeListener> listeners;

    private VideoSeiInfoManager() {
        listeners = new CopyOnWriteArrayList<SeiChangeListener>();
    }

    private static class Holder {
        private static final VideoSeiInfoManager INSTANCE = new VideoSeiInfoManager();
    }

    public static VideoSeiInfoManager getInstance() {
        return Holder.INSTANCE;
    }

    public void addSeiChangeListener(SeiChangeListener listener) {
        listeners.add(listener);
        MLog.info(TAG, "after addSeiChangeListener called with: listener = [" + listener + "]");
    }

    public void removeSeiChangeListener(SeiChangeListener listener) {
        // remove drops only the first matching entry, so a listener that was added twice keeps
        // getting one call per dispatch until it is removed again.
        listeners.remove(listener);
        MLog.info(TAG, "after removeSeiChangeListener called with: listener = [" + listener + "]");
    }

    public void dispatchSeiInfo(SeiInfo seiInfo) {
        // The loop walks a snapshot of the list, so listeners added or removed during dispatch
        // take effect from the next call.
        for (final SeiChangeListener listener : listeners) {
            listener.onSeiChanged(seiInfo);
        }
    }

}
