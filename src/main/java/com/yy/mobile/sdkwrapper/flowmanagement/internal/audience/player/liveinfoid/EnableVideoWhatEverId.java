/*
 * Sets one video flag on the player of every entry in the live info list, whatever its uid or mic
 * number.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player.liveinfoid;

import com.yy.base.logger.MLog;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.liveinfo.LiveInfoListHolder;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.player.LivePlayerFactory;

import tv.athena.live.streamaudience.model.LiveInfo;

/**
 * 不关心uid和micno，统一操作
 */
public class EnableVideoWhatEverId extends AbsEnableVideoLiveId {
    public static final String TAG = "EnableVideoWhatEverId";

    /**
     * The flag is fixed at construction; there is no setter.
     */
    public EnableVideoWhatEverId(boolean enable) {
        super(enable);
    }

    @Override
    public void onEnableVideo() {
        MLog.info(TAG, "onDisableVideo: mEnable=" + isEnable());
        // Each entry gets the same value, so unlike the mic and uid variants no player receives
        // the inverse flag; an empty list changes nothing.
        for (LiveInfo liveInfo : LiveInfoListHolder.getInstance().getLiveInfoList()) {
            LivePlayerFactory.getInstance().getOrCreateLivePlayer(liveInfo)
                    .setVideoEnabled(isEnable());
        }
    }

    @Override
    public String toString() {
        return "EnableVideoWhatEverId{" +
                "mEnable=" + isEnable() +
                "+}";
    }

    @Override
    public String getTag() {
        return EnableVideoWhatEverId.TAG;
    }
}
