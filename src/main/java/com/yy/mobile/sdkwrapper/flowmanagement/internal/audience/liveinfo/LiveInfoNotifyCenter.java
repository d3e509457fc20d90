/*
 * Sends LiveInfo add, update and remove events to every listener registered with
 * LiveInfoChangeEventHandler, in the order that handler returns them. It keeps no state of its
 * own: each call logs and then delivers synchronously on the caller's thread. The same list
 * objects go to every listener, so a listener that changes them affects the listeners after it.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.liveinfo;

import com.yy.base.logger.MLog;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.LiveInfoChangeEventHandler;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.liveinfo.LiveInfoChangeListener;

import java.util.List;

import tv.athena.live.streamaudience.model.LiveInfo;

public class LiveInfoNotifyCenter {

    private static final String TAG = "LiveInfoNotifyCenter";

    private LiveInfoNotifyCenter() {
    }

    private static class Holder {
        private static final LiveInfoNotifyCenter INSTANCE = new LiveInfoNotifyCenter();
    }

    public static LiveInfoNotifyCenter getInstance() {
        return LiveInfoNotifyCenter.Holder.INSTANCE;
    }

    public void notifyAdd(List<LiveInfo> added) {
        MLog.info(TAG, "notifyAdd called with: liveInfos = [" + added + "]");
        // Listeners are called one after another, so an exception thrown by one stops delivery to
        // the rest.
        for (LiveInfoChangeListener listener : LiveInfoChangeEventHandler.getInstance().getListeners()) {
            listener.onAddLiveInfos(added);
        }
    }

    public void notifyUpdate(List<LiveInfo> from, List<LiveInfo> to) {
        MLog.info(TAG, "notifyUpdate called with: fromLiveInfos = [" + from + "], toLiveInfos = [" + to + "]");
        for (LiveInfoChangeListener listener : LiveInfoChangeEventHandler.getInstance().getListeners()) {
            listener.onUpdateLiveInfos(from, to);
        }
    }

    public void notifyRemove(List<LiveInfo> removed) {
        MLog.info(TAG, "notifyRemove called with: liveInfos = [" + removed + "]");
        for (LiveInfoChangeListener listener : LiveInfoChangeEventHandler.getInstance().getListeners()) {
            listener.onRemoveLiveInfos(removed);
        }
    }
}
