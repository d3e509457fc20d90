/*
 * Sets the stored video flag on players whose live info uid is in a given list and the opposite
 * flag on every other player, then logs how many entries matched.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player.liveinfoid;

import com.yy.base.logger.MLog;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.liveinfo.LiveInfoListHolder;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player.LivePlayerFactory;
import com.yyproto.utils.CollectionUtils;

import java.util.List;

import tv.athena.live.streamaudience.audience.LivePlayer;
import tv.athena.live.streamaudience.model.LiveInfo;

public class EnableVideoByUid extends AbsEnableVideoLiveId {
    public static final String TAG = "EnableVideoByUid";
    private List<Long> mUidList;

    public EnableVideoByUid(boolean enable, List<Long> uidList) {
        super(enable);
        mUidList = uidList;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<Long> getUid() {
        return mUidList;
    }

    @Override
    public void onEnableVideo() {
        MLog.info(TAG, "onDisableVideo: mEnable=" + isEnable() + ", mUidList=" + mUidList);
        int count = 0;
        for (LiveInfo liveInfo : LiveInfoListHolder.getInstance().getLiveInfoList()) {
            LivePlayer livePlayer = LivePlayerFactory.getInstance().getOrCreateLivePlayer(liveInfo);
            // The size check comes first, so contains is not called when the size is zero; nothing
            // then matches and every player gets the opposite flag. Example: enable true, list
            // [1001], entries with uids 1001 and 2002 give 1001 on, 2002 off, count=1.
            if (CollectionUtils.size(mUidList) > 0 && mUidList.contains(liveInfo.uid)) {
                count++;
                livePlayer.setVideoEnabled(isEnable());
            } else {
                livePlayer.setVideoEnabled(!isEnable());
            }
        }
        MLog.info(TAG, "count=" + count);
    }

    @Override
    public String toString() {
        return "EnableVideoByUid{" +
                "mEnable=" + isEnable() +
                "mUidList=" + mUidList +
                '}';
    }

    @Override
    public String getTag() {
        return EnableVideoByUid.TAG;
    }
}
