/*
 * Turns audio on for every player in the shared LivePlayerListHolder list. It returns how many
 * players it walked through, as the onAction result of AbsAudioAction.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.audioid;

import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player.LivePlayerListHolder;
import com.yyproto.utils.CollectionUtils;

import java.util.List;

import tv.athena.live.streamaudience.audience.LivePlayer;

public class PlayAllAudioAction extends AbsAudioAction {

    private static final String TAG = "PlayAllAudioAction";

    @Override
    public int onAction() {
        List<LivePlayer> livePlayers = LivePlayerListHolder.getInstance().getPlayers();
        for (LivePlayer livePlayer : livePlayers) {
            livePlayer.setAudioEnable(true);
        }
        // The count is the size of the whole list, so it also counts players whose audio was
        // already on.
        return CollectionUtils.size(livePlayers);
    }

    @Override
    public String getLogTag() {
        return TAG;
    }
}
