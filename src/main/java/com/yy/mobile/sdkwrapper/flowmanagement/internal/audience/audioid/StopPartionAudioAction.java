/*
 * Mutes streams whose uid is in a given list and turns audio on for all other streams. It walks
 * LiveInfoListHolder's stream list and gets or creates a player for each stream through
 * LivePlayerFactory, so every listed stream gets a player.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.audioid;

import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.liveinfo.LiveInfoListHolder;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player.LivePlayerFactory;
import com.yyproto.utils.CollectionUtils;

import java.util.List;

import tv.athena.live.streamaudience.audience.LivePlayer;
import tv.athena.live.streamaudience.model.LiveInfo;

public class StopPartionAudioAction extends AbsAudioAction {

    private static final String TAG = "StopPartionAudioAction";

    private List<Long> mUids = null;

    public StopPartionAudioAction(List<Long> uids) {
        mUids = uids;
    }

    @Override
    public int onAction() {
        int actionSize = 0;
        List<LiveInfo> liveInfos = LiveInfoListHolder.getInstance().getLiveInfoList();
        for (LiveInfo liveInfo : liveInfos) {
            LivePlayer livePlayer = LivePlayerFactory.getInstance().getOrCreateLivePlayer(liveInfo);
            // A uid list of size 0 fails this test, so every stream is muted and counted. For
            // example, uids [7] with streams of uid 7 and 9 mutes 7, enables 9 and returns 1.
            if (CollectionUtils.size(mUids) > 0 && !mUids.contains(liveInfo.uid)) {
                livePlayer.setAudioEnable(true);
            } else {
                actionSize++;
                livePlayer.setAudioEnable(false);
            }
        }
        // Counts only the streams that were muted, not the ones that were turned back on.
        return actionSize;
    }

    @Override
    public String getLogTag() {
        return TAG;
    }
}
