/*
 * Stops playback on players whose live info uid is in the given list and logs how many entries
 * were stopped; other players keep playing.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player.liveinfoid;

import com.yy.base.logger.MLog;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.liveinfo.LiveInfoListHolder;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player.LivePlayerFactory;
import com.yyproto.utils.CollectionUtils;

import java.util.List;

import tv.athena.live.streamaudience.audience.LivePlayer;
import tv.athena.live.streamaudience.model.LiveInfo;

/**
 * 根据用户id停止流播放
 */
public class StopByUid extends AbsStopLiveId {
    public static final String TAG = "StopByUid";
    private List<Long> mUidList;

    public StopByUid(List<Long> uid) {
        mUidList = uid;
    }

    @Override
    public void onStopPlay() {
        MLog.info(TAG, "onStartPlay: mUidList=" + mUidList);
        int count = 0;
        for (LiveInfo liveInfo : LiveInfoListHolder.getInstance().getLiveInfoList()) {
            // A player is obtained for each entry, whether it matches or not.
            LivePlayer livePlayer = LivePlayerFactory.getInstance().getOrCreateLivePlayer(liveInfo);
            // The size check guards contains, so a list of size zero stops nothing. Example: list
            // [7, 9] with entries of uid 7, 8 and 9 stops two players and logs count=2.
            if (CollectionUtils.size(mUidList) > 0 && mUidList.contains(liveInfo.uid)) {
                count++;
                livePlayer.stopPlay();
            }
        }
        MLog.info(TAG, "count=" + count);
    }

    @Override
    public String toString() {
        return "StopByUid:{" +
                "mUidList=" + mUidList +
                '}';
    }

    @Override
    public String getTag() {
        return StopByUid.TAG;
    }
}
