/*
 * Stops playback on the players whose live info mic number equals the one given, and leaves all
 * other players untouched.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player.liveinfoid;

import com.yy.base.logger.MLog;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.liveinfo.LiveInfoListHolder;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player.LivePlayerFactory;

import tv.athena.live.streamaudience.audience.LivePlayer;
import tv.athena.live.streamaudience.model.LiveInfo;

/**
 * 根据麦位号Id停止播放流
 */
public class StopByMicNoId extends AbsStopLiveId {
    public static final String TAG = "StopByMicNoId";
    private int mMicNo = -1;

    public StopByMicNoId(int micNo) {
        mMicNo = micNo;
    }

    @Override
    public void onStopPlay() {
        MLog.info(TAG, "onStopPlay: mMicNo=" + mMicNo);
        // Every entry with that mic number is stopped, so entries sharing a mic number are all
        // stopped; when none match, nothing stops.
        for (LiveInfo liveInfo : LiveInfoListHolder.getInstance().getLiveInfoList()) {
            // The factory call runs for every entry before the mic number check, so a player is
            // looked up for non-matching entries too.
            LivePlayer livePlayer = LivePlayerFactory.getInstance().getOrCreateLivePlayer(liveInfo);
            if (liveInfo.micNo == mMicNo) {
                livePlayer.stopPlay();
            }
        }
    }

    @Override
    public String toString() {
        return "StopByMicNoId:{" +
                "mMicNo=" + mMicNo +
                '}';
    }

    @Override
    public String getTag() {
        return StopByMicNoId.TAG;
    }
}
