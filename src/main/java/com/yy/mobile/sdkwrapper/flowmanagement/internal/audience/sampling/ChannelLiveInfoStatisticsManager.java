/*
 * Records the time from joining a channel to the first batch of added live infos. onJoinChannel
 * stores the start on the elapsedRealtime clock. The first add computes the cost, and later adds
 * are ignored until onLeaveChannel resets all state. The constructor registers the singleton for
 * live info changes, so adds are received from first use onward.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.sampling;

import android.os.SystemClock;

import com.yy.base.logger.MLog;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.LiveInfoChangeEventHandler;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.liveinfo.LiveInfoChangeListener;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.ChannelInfo2;

import java.util.List;

import tv.athena.live.streamaudience.model.LiveInfo;

public class ChannelLiveInfoStatisticsManager implements LiveInfoChangeListener {
    private static final String TAG = "ChannelLiveInfoStatisticsManager";

    private ChannelInfo2 mChannelInfo;
    private long mFirstLiveInfoCostTime;
    private long mJoinChannelStartMillis;

    public void onJoinChannel(ChannelInfo2 channelInfo) {
        MLog.info(TAG, "onJoinChannel called with: channelInfo = [" + channelInfo + "]");
        mChannelInfo = channelInfo;
        mJoinChannelStartMillis = SystemClock.elapsedRealtime();
    }

    @Override
    public void onAddLiveInfos(List<LiveInfo> addList) {
        onAddLiveInfo(addList);
    }

    private void onAddLiveInfo(List<LiveInfo> addList) {
        // Latches after the first measurement; a cost of exactly 0 ms does not latch, so the next
        // add measures again.
        if (mFirstLiveInfoCostTime > 0) {
            return;
        }
        // Relies on onJoinChannel having set the start; after onLeaveChannel the start is 0, so
        // the value becomes time since boot.
        mFirstLiveInfoCostTime = SystemClock.elapsedRealtime() - mJoinChannelStartMillis;
        MLog.info(TAG, "first live info cost time: %d, channel info: %s", mFirstLiveInfoCostTime, mChannelInfo);
    }

    @Override
    public void onRemoveLiveInfos(List<LiveInfo> removeList) {

    }

    @Override
    public void onUpdateLiveInfos(List<LiveInfo> newList, List<LiveInfo> oldList) {

    }

    public void onLeaveChannel() {
        MLog.info(TAG, "onLeaveChannel called");
        mChannelInfo = null;
        // Resetting to 0 reopens the latch so the next channel's first batch is measured.
        mFirstLiveInfoCostTime = 0;
        mJoinChannelStartMillis = 0L;
    }

    public static ChannelLiveInfoStatisticsManager getInstance() {
        return Holder.INSTANCE;
    }

    private ChannelLiveInfoStatisticsManager() {
        LiveInfoChangeEventHandler.getInstance().addLiveInfoChangeListener(this);
    }

    private static class Holder {
        private final static ChannelLiveInfoStatisticsManager INSTANCE = new ChannelLiveInfoStatisticsManager();
    }
}
