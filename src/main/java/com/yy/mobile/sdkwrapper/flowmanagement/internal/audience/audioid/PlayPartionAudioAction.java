/*
 * Turns audio on for streams whose uid is in a given list and mutes all other streams. It walks
 * LiveInfoListHolder's stream list, not the player list, and gets or creates a player for each
 * stream through LivePlayerFactory. So every listed stream ends up with a player whose audio state
 * is set either way.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.audioid;

import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.liveinfo.LiveInfoListHolder;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player.LivePlayerFactory;
import com.yyproto.utils.CollectionUtils;

import java.util.List;

import tv.athena.live.streamaudience.audience.LivePlayer;
import tv.athena.live.streamaudience.model.LiveInfo;

public class PlayPartionAudioAction extends AbsAudioAction {

    private static final String TAG = "PlayPartionAudioAction";

    private List<Long> mUids = null;

    public PlayPartionAudioAction(List<Long> uids) {
        mUids = uids;
    }

    @Override
    public int onAction() {
        int actionSize = 0;
        List<LiveInfo> liveInfos = LiveInfoListHolder.getInstance().getLiveInfoList();
        for (LiveInfo liveInfo : liveInfos) {
            LivePlayer livePlayer = LivePlayerFactory.getInstance().getOrCreateLivePlayer(liveInfo);
            // A uid list of size 0 fails this test, so every stream is enabled and counted. For
            // example, uids [7] with streams of uid 7 and 9 enables 7, mutes 9 and returns 1.
            if (CollectionUtils.size(mUids) > 0 && !mUids.contains(liveInfo.uid)) {
                livePlayer.setAudioEnable(false);
            } else {
                actionSize++;
                livePlayer.setAudioEnable(true);
            }
        }
        // Counts only the streams that were turned on, not the ones that were muted.
        return actionSize;
    }

    @Override
    public String getLogTag() {
        return TAG;
    }
}
