/*
 * Tracks whether the current channel has any video stream and posts NoVideoStreamEvent or
 * HasVideoStreamEvent on the main thread when that changes. After init registers it, every
 * live-info add, remove or update, and every call to onNoLiveInfoSetNotify, runs checkNoLive,
 * which reads the stream count from VideoStreamCompat. Two flags shared by the notify methods stop
 * the same event from being posted twice in a row: one marks the no-video state, and the other
 * marks that the has-video event was already sent. reset clears both flags.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.nolive;

import com.yy.base.logger.MLog;
import com.yy.mobile.dispatcher.EventRegistry;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.HasVideoStreamEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.NoVideoStreamEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.LiveInfoChangeEventHandler;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.streamcompat.VideoStreamCompat;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.liveinfo.LiveInfoChangeListener;
import com.yy.mobile.sdkwrapper.flowmanagement.base.channel.FlowChannelState;
import com.yy.mobile.sdkwrapper.flowmanagement.base.channel.ChannelStateManager;

import java.util.List;

import tv.athena.live.streamaudience.model.LiveInfo;

public class NoLiveManager implements LiveInfoChangeListener {

    private static final String TAG = "NoLiveManager";

    /**
     * True after a no-video event is posted, until a has-video event, init or reset clears it;
     * while true, further no-video events are suppressed.
     */
    private boolean mIsCurrentNoLive;

    /**
     * Set once the has-video event is posted and cleared only by a no-video event or reset, so at
     * most one has-video event follows each no-video state.
     */
    private boolean mHasNotifyFistHasVideo = false;

    private NoLiveManager() {
    }

    /**
     * Clears only the no-live flag, not the has-video flag, then subscribes to live-info changes.
     */
    public void init() {
        MLog.info(TAG, "init called");
        updateIsCurrentNoLive(false);
        LiveInfoChangeEventHandler.getInstance().addLiveInfoChangeListener(this);
    }

    public void onNoLiveInfoSetNotify() {
        MLog.info(TAG, "onNoLiveInfoSetNotify called");
        checkNoLive();
    }

    public boolean isCurrentNoLive() {
        return mIsCurrentNoLive;
    }

    public void reset() {
        MLog.info(TAG, "reset called");
        updateIsCurrentNoLive(false);
        mHasNotifyFistHasVideo = false;
    }

    /**
     * While the channel is leaving or has left, it returns early and both flags keep their values.
     * Otherwise it posts at most once per no-video state and clears the has-video flag so the next
     * stream can be announced.
     */
    private void notifyNoVideoStream() {
        FlowChannelState state = ChannelStateManager.getInstance().getChannelState();
        if (state == FlowChannelState.LEAVING || state == FlowChannelState.LEAVED) {
            MLog.info(TAG, "ignore notifyNoVideoStream, channel state is : %s", state);
            return;
        }
        if (mIsCurrentNoLive) {
            MLog.info(TAG, "ignore notifyNoVideoStream, current is no live");
            return;
        }
        MLog.info(TAG, "======notifyNoVideoStream called====== lic==");
        updateIsCurrentNoLive(true);
        updateHasNotifyFistHasVideo(false);
        EventRegistry.postEventOnMainThread(
                new NoVideoStreamEvent()
        );
    }

    private void notifyHasVideoStream() {
        MLog.info(TAG, "notifyHasVideoStream called======== lic==");
        updateIsCurrentNoLive(false);
        EventRegistry.postEventOnMainThread(
                new HasVideoStreamEvent()
        );
    }

    private void updateIsCurrentNoLive(boolean isCurrentNoLive) {
        MLog.info(TAG, "updateIsCurrentNoLive called with: isCurrentNoLive = [" + isCurrentNoLive + "]");
        mIsCurrentNoLive = isCurrentNoLive;
    }

    private void updateHasNotifyFistHasVideo(final boolean hasNotify) {
        MLog.info(TAG, "updateHasNotifyFistHasVideo called with: from: %b, to: %b", mHasNotifyFistHasVideo, hasNotify);
        mHasNotifyFistHasVideo = hasNotify;
    }

    @Override
    public void onAddLiveInfos(List<LiveInfo> liveInfos) {
        checkNoLive();
    }

    @Override
    public void onRemoveLiveInfos(List<LiveInfo> liveInfos) {
        checkNoLive();
    }

    @Override
    public void onUpdateLiveInfos(List<LiveInfo> updateLiveInfos, List<LiveInfo> currentLiveInfos) {
        checkNoLive();
    }

    /**
     * Example with stream counts 2, 3, 0, 0, 1 in turn: has-video is posted, then nothing, then
     * no-video, then nothing because the state is already no-live, then has-video again because
     * the no-video event cleared the flag.
     */
    private void checkNoLive() {
        int streamCount = VideoStreamCompat.getInstance().getVideoStreamListSize();
        MLog.info(TAG, "checkNoLive called， streamCount: %d, isCurrentNoLive: %b, mHasNotifyFistHasVideo: %b",
                streamCount, mIsCurrentNoLive, mHasNotifyFistHasVideo);
        // Any positive count means video; the flag is set only after posting, so later checks skip
        // the event only once it has gone out.
        if (streamCount > 0) {
            if (!mHasNotifyFistHasVideo) {
                notifyHasVideoStream();
                updateHasNotifyFistHasVideo(true);
            }
        } else {
            notifyNoVideoStream();
        }
    }

    public static NoLiveManager getInstance() {
        return NoLiveManager.Holder.INSTANCE;
    }

    private static class Holder {
        private static final NoLiveManager INSTANCE = new NoLiveManager();
    }
}
