/*
 * Receives data callbacks from the live player. Viewer statistics go to the debug-info manager and
 * are also posted as a ViewerStatEvent on the main thread. SEI data is wrapped with the stream
 * owner's uid and passed to the SEI info manager.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player.eventhandler;

import com.yy.base.logger.MLog;
import com.yy.mobile.dispatcher.EventRegistry;
import com.yy.mobile.sdkwrapper.flowmanagement.api.sei.SeiInfo;
import com.yy.mobile.sdkwrapper.flowmanagement.api.sei.VideoSeiInfoManager;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.debuginfo.VideoDebugInfoManager2;
import com.yy.mobile.sdkwrapper.yylive.events.player.ViewerStatEvent;

import java.util.HashMap;
import java.util.Map;

import tv.athena.live.streamaudience.ILivePlayer;
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerInfos;
import tv.athena.live.streamaudience.model.LiveInfo;

public class ViewerEventHandler implements ILivePlayer.DataListener {

    private static final String TAG = "ViewerEventHandler";

    private ViewerEventHandler() {
    }

    private static class Holder {
        private static final ViewerEventHandler INSTANCE = new ViewerEventHandler();
    }

    public static ViewerEventHandler getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    public void onVideoViewerStatNotify(ILivePlayer livePlayer, PlayerInfos.VideoViewerStatInfo viewerStatInfo) {
        MLog.info(TAG, "onVideoViewerStatNotify called with: player = [" + livePlayer + "], statInfo = [" + viewerStatInfo + "]");
        // The debug manager gets the statistics before the null check in notifyViewerStat, so it
        // also receives a null value.
        VideoDebugInfoManager2.getInstance().onStreamStatsNotify(livePlayer, viewerStatInfo);
        notifyViewerStat(viewerStatInfo);
    }

    @Override
    public void onLiveStreamSeiData(ILivePlayer player, LiveInfo liveInfo, PlayerInfos.SeiData seiInfo) {
        MLog.info(TAG, "onLiveStreamSeiData called with: player = [" + player + "], liveInfo = [" + liveInfo + "]，seiInfo = [ " + seiInfo + "]");
        // Combines the uid from liveInfo with the pts, renderStamp and payload list from the SEI
        // packet.
        VideoSeiInfoManager.getInstance().dispatchSeiInfo(new SeiInfo(liveInfo.uid, seiInfo.pts, seiInfo.renderStamp, seiInfo.dataList));
    }


    /**
     * Flattens each per-stream StreamStatInfo to its dataMap, keeping the same Long keys. A null
     * statInfo posts nothing.
     */
    private void notifyViewerStat(PlayerInfos.VideoViewerStatInfo statInfo) {
        if (statInfo != null) {
            Map<Long, Map<Integer, Integer>> streamMap = new HashMap<>();
            for (Map.Entry<Long, PlayerInfos.StreamStatInfo> entry : statInfo.streamMap.entrySet()) {
                // The dataMap is put in as it is, so the event refers to the same inner map that
                // statInfo holds.
                streamMap.put(entry.getKey(), entry.getValue().dataMap);
            }
            EventRegistry.postEventOnMainThread(new ViewerStatEvent(statInfo.uid, statInfo.statMap, streamMap));
        }
    }
}
