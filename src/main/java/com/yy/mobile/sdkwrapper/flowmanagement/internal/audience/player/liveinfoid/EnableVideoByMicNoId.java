/*
 * Applies one enable flag to the players whose live info has a given mic number, and the opposite
 * flag to every other player in the live info list.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player.liveinfoid;

import com.yy.base.logger.MLog;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.liveinfo.LiveInfoListHolder;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player.LivePlayerFactory;

import tv.athena.live.streamaudience.audience.LivePlayer;
import tv.athena.live.streamaudience.model.LiveInfo;

public class EnableVideoByMicNoId extends AbsEnableVideoLiveId {
    private static final String TAG = "EnableVideoByMicNoId";
    private int mMicNo = -1;

    public EnableVideoByMicNoId(boolean enable, int micNo) {
        super(enable);
        mMicNo = micNo;
    }

    @Override
    public void onEnableVideo() {
        MLog.info(TAG, "onDisableVideo: mEnable=" + isEnable() + ", mMicNo=" + mMicNo);
        for (LiveInfo liveInfo : LiveInfoListHolder.getInstance().getLiveInfoList()) {
            // A player is fetched from the factory for every entry, not only for the matching
            // ones.
            LivePlayer livePlayer = LivePlayerFactory.getInstance().getOrCreateLivePlayer(liveInfo);
            // Every entry gets a setting: with enable false and mic number 2, the entry on mic 2
            // has video turned off while an entry on mic 1 has it turned on.
            if (liveInfo.micNo == mMicNo) {
                livePlayer.setVideoEnabled(isEnable());
            } else {
                livePlayer.setVideoEnabled(!isEnable());
            }
        }
    }

    @Override
    public String toString() {
        return "EnableVideoByMicNoId{" +
                "mEnable=" + isEnable() +
                "mMicNo=" + mMicNo +
                '}';
    }

    @Override
    public String getTag() {
        return EnableVideoByMicNoId.TAG;
    }
}
