/*
 * Filters kickoff events down to those about users other than the logged-in one. The fields of
 * each remaining event are copied into an OtherUserCurrentChannelKickoffInfo, which is logged and
 * passed with the append callback to onOtherUserCurrentChannelKickoff. Both overloads end at that
 * shared target; they differ in which kick types pass and in the kickType they record.
 */
package com.yy.live.module.model;

import com.yy.base.logger.MLog;
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil;
import com.yy.live.module.model.bean.OtherUserCurrentChannelKickoffInfo;
import com.yy.live.module.model.callback.AppendChannelMsgCallBack;
import com.yy.mobile.sdkwrapper.yylive.event.KickoffSubChannel;
import com.yy.mobile.sdkwrapper.yylive.event.Kickoff;

public enum NoticeModel {
    instance;

    private static final String TAG = "NoticeModel";

    void onReceiver(Kickoff kickoff,AppendChannelMsgCallBack napendChannelMsgCallBack) {
        // Only kick types 1, 2 and 3 go on; any other type is dropped before the user check.
        if (kickoff.getKickType() == 3 || kickoff.getKickType() == 1 || kickoff.getKickType() == 2) {
            // Passes when logged out, or when logged in with a different uid. For example, own uid
            // 100 with event uid 100 is dropped, while event uid 200 passes.
            if((LoginUtil.INSTANCE.isLogined() && LoginUtil.INSTANCE.getUid() != kickoff.getUid()) || !LoginUtil.INSTANCE.isLogined()){
                OtherUserCurrentChannelKickoffInfo info = new OtherUserCurrentChannelKickoffInfo();
                info.uid = kickoff.getUid();
                info.mAdmin = kickoff.getAdmin();
                info.secs = kickoff.getSecs();
                info.reason = kickoff.getReason();
                info.toSubSid = kickoff.getToSubSid();
                info.kickType = kickoff.getKickType();

                MLog.info(TAG,"onETSessKickoff otherUserCurrentChannelKickoffInfo " + info);
                onOtherUserCurrentChannelKickoff(info,napendChannelMsgCallBack);
            }
        }
    }

    void onReceiver(KickoffSubChannel kickoffSubChannel,AppendChannelMsgCallBack napendChannelMsgCallBack) {
        //判断是否是自己
        if ((LoginUtil.INSTANCE.isLogined() && LoginUtil.INSTANCE.getUid() != kickoffSubChannel.getUid()) || !LoginUtil.INSTANCE.isLogined()) {
            OtherUserCurrentChannelKickoffInfo info = new OtherUserCurrentChannelKickoffInfo();
            info.uid = kickoffSubChannel.getUid();
            info.mAdmin = kickoffSubChannel.getAdmin();
            info.secs = kickoffSubChannel.getSecs();
            info.reason = kickoffSubChannel.getReason();
            info.toSubSid = kickoffSubChannel.getToSubSid();
            // Sub-channel kicks carry no kick type here, so 0 is recorded, which is distinct from
            // the 1 to 3 accepted for full kickoffs.
            info.kickType = 0;

            MLog.info(TAG,"onKickoffSubChannel otherUserCurrentChannelKickoffInfo " + info);
            onOtherUserCurrentChannelKickoff(info,napendChannelMsgCallBack);
        }
    }
    private void onOtherUserCurrentChannelKickoff(final OtherUserCurrentChannelKickoffInfo kickoffInfo,AppendChannelMsgCallBack napendChannelMsgCallBack) {
    }
}
