/*
 * Receives stream-info callbacks from the live player, logs them and hands the liveInfo and
 * streamInfo to the debug-info manager. The player argument is used only in the log line.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player.eventhandler;

import com.yy.base.logger.MLog;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.debuginfo.VideoDebugInfoManager2;

import tv.athena.live.streamaudience.ILivePlayer;
import tv.athena.live.streamaudience.model.LiveInfo;
import tv.athena.live.streamaudience.model.StreamInfo;

public class StreamEventHandler implements ILivePlayer.StreamInfoListener {

    private static final String TAG = "StreamEventHandler";

    private StreamEventHandler() {
    }

    private static class Holder {
        private static final StreamEventHandler INSTANCE = new StreamEventHandler();
    }

    public static StreamEventHandler getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    public void onStreamInfoNotify(ILivePlayer iLivePlayer, LiveInfo liveInfo, StreamInfo streamInfo) {
        MLog.info(TAG, "onStreamInfoNotify called with: player = [" + iLivePlayer + "], streamInfo = [" + streamInfo + "], liveInfo = [" + liveInfo + "]");
        VideoDebugInfoManager2.getInstance().onStreamInfoUpdate(liveInfo, streamInfo);
    }
}
