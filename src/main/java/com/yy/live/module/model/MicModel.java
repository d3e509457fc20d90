/*
 * Keeps one shared, in-memory view of the current channel's mic queue and reports each change to
 * other modules. The constructor registers the singleton with LiveHandler, so mic updates arrive
 * through the two onEvent methods. Updates for other channels are dropped. The rest are dispatched
 * on their numeric type: most types re-read the ordered queue (query kind 1) into micList and the
 * multi-mic members (query kind 2) into micMutiList, then broadcast through NotificationCenter.
 * The uid at index 0 of micList is treated as the top mic throughout. getCurrentTopMicId and
 * getAnchorUid fall back to the cached top info, mainVideoUid and the channel's sitOwner when the
 * queue is empty. User names and profiles come in separately through onQueryCurrentChannelUserInfo
 * and onRequestBasicUserInfo.
 */
package com.yy.live.module.model;

import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;

import com.yy.appbase.user.UserInfo;
import com.yy.base.logger.MLog;
import com.yy.base.utils.FP;
import com.yy.base.utils.SafeDispatchHandler;
import com.yy.framework.core.Notification2;
import com.yy.framework.core.NotificationCenter;
import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo;
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil;
import com.yy.lite.bizapiwrapper.live.msg.LiveNotificationDef;
import com.yy.lite.bizapiwrapper.service.live.ChannelMicStateListInfo;
import com.yy.live.LiveChannelServiceKt;
import com.yy.live.ServiceProxy;
import com.yy.live.module.model.bean.ChannelUserInfo;
import com.yy.live.module.model.bean.MicTopInfo;
import com.yy.live.module.model.event.mic.ChannelMicMutiInviteEvent;
import com.yy.live.module.model.event.mic.ChannelMicMutiReplyMutiInviEvent;
import com.yy.live.module.model.event.mic.ChannelMicStateControlMicEvent;
import com.yy.live.module.model.event.mic.ChannelMicStateDisableEvent;
import com.yy.live.module.model.event.mic.ChannelMicStateDragAddMicEvent;
import com.yy.live.module.model.event.mic.ChannelMicStateFirstAddMicEvent;
import com.yy.live.module.model.event.mic.ChannelMicStateMicKickLeaveEvent;
import com.yy.live.module.model.event.mic.ChannelMicStateTimeOutEvent;
import com.yy.live.module.model.event.mic.ChannelMicStateisClearEvent;
import com.yy.live.module.model.event.mic.ChannelMicStateisLeaveEvent;
import com.yy.live.module.model.event.mic.ChannelMicStateisMutiListEvent;
import com.yy.live.module.model.event.mic.ChannelMicaddMicOperaFailedEvent;
import com.yy.live.module.model.event.mic.UpdateCurrentChannelMicQueueEvent;
import com.yy.mobile.dispatcher.ClassAnnotation;
import com.yy.mobile.sdkwrapper.yylive.LiveHandler;
import com.yy.mobile.sdkwrapper.yylive.LiveProtocolApi;
import com.yy.mobile.sdkwrapper.yylive.ChannelQueryResult;
import com.yy.mobile.sdkwrapper.yylive.event.MicBoxUpdate;
import com.yy.mobile.sdkwrapper.yylive.event.MicPaUpdate;
import com.yy.mobile.sdkwrapper.yylive.event.MicTypeUpdate;
import com.yy.mobile.sdkwrapper.yylive.event.MicUpdate;
import com.yy.mobile.sdkwrapper.yylive.event.MicListUpdate;
import com.yy.mobile.sdkwrapper.yylive.event.MicSwitchUpdate;
import com.yy.mobile.sdkwrapper.yylive.event.MicRequestUpdate;
import com.yy.mobile.sdkwrapper.yylive.event.MicOrderUpdate;
import com.yy.mobile.sdkwrapper.yylive.event.MicSpeakUpdate;
import com.yy.mobile.sdkwrapper.yylive.event.MicOverLimitUpdate;
import com.yy.mobile.sdkwrapper.yylive.event.MicSeatUpdate;
import com.yy.mobile.sdkwrapper.yylive.event.MicFreeUpdate;
import com.yy.mobile.sdkwrapper.yylive.event.MicKickUpdate;
import com.yy.mobile.sdkwrapper.yylive.event.MicMuteUpdate;
import com.yy.mobile.sdkwrapper.yylive.event.MicStopUpdate;
import com.yy.mobile.sdkwrapper.yylive.event.MicVolumeUpdate;
import com.yy.mobile.sdkwrapper.yylive.event.MicDeviceUpdate;
import com.yy.yylite.user.event.RequestBasicUserInfoEventArgs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Enum singleton: the single constant instance is created when the enum is initialised, which also
 * runs the constructor's event subscription exactly once.
 */
public enum MicModel {
    instance;

    private static final String TAG = "MicModel";

    /**
     * Ordered uids of the mic queue; index 0 is the top mic for every old/new top comparison and
     * for getCurrentTopMicId. The field is final and is refilled in place, so the same list object
     * handed out by getMicList and put into UpdateCurrentChannelMicQueueEvent reflects later
     * refills.
     */
    private final List<Long> micList = new ArrayList<>();
    /**
     * Last uid given to updateMainUid. getCurrentTopMicId falls back to it when the queue and the
     * cached top info give nothing, and leaveChannel resets it to 0.
     */
    private long mainVideoUid;
    /**
     * Profiles keyed by uid, filled only by onRequestBasicUserInfo from non-local results and
     * emptied by leaveChannel.
     */
    private final HashMap<Long, UserInfo> mUserInfos = new HashMap<>();

    /**
     * Richer queue entries with names; when non-empty, its first entry wins over firstMicTopInfo
     * in getTopMicInfo, and name updates are skipped entirely while it is empty.
     */
    private List<MicTopInfo> mMicQueueListInfo = new ArrayList<>(); //得到的频道麦序信息
    /**
     * Uid-to-entry cache whose names changeMicQueueListInfo refreshes; that method only updates
     * entries already present under a uid and never adds new ones.
     */
    private HashMap<Long, MicTopInfo> hashMapLinkedList = new HashMap<>();
    /**
     * Multi-mic members stored as uid mapped to itself, so it works as a set of uids; rebuilt from
     * query kind 2 plus the current top mic whenever members exist.
     */
    private LongSparseArray<Long> micMutiList = new LongSparseArray<>();

    //麦序列表是否在通麦中的标识
    private boolean isMulMic;
    //是否接受合唱邀请, 默认不接受
    private boolean isMulMicaccept = false;
    /**
     * Handler bound to the main looper; here it is used to cancel pending runs of
     * inTopMicIntervalClockTask when control-mic mode turns on.
     */
    private SafeDispatchHandler safeDispatchHandler = new SafeDispatchHandler(Looper.getMainLooper());

    //第一麦信息
    private MicTopInfo firstMicTopInfo = new MicTopInfoWrapper();

    /**
     * The name is initialised before subscribing, so no handler can see a null name on the
     * fallback entry.
     */
    MicModel() {
        firstMicTopInfo.name = "";
        LiveHandler.subscribeEvents(this);
    }

    /**
     * Removing callbacks matches this exact Runnable instance, so it must stay the single shared
     * object that is posted and cancelled.
     */
    private Runnable inTopMicIntervalClockTask = new Runnable() {
        @Override
        public void run() {
        }
    };

    /**
     * Drops per-channel data so that getCurrentTopMicId cannot return a uid from the previous
     * channel through micList or mainVideoUid.
     */
    public void leaveChannel() {
        mUserInfos.clear();
        micList.clear();
        mainVideoUid = 0;
    }

    //These are for the mic list~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
    public void updateMainUid(long uid) {
        // The guard stops a repeated uid from re-entering setMainVideoUid, which would otherwise
        // log again and could notify again.
        if (mainVideoUid != uid) {
            setMainVideoUid(uid);
        }
    }

    /**
     * Returns the live list rather than a copy; callers see later refills and must not modify it.
     */
    public List<Long> getMicList() {
        return micList;
    }

    public void joinChannelSuccess(ChannelInfo channelInfo) {
        // The queue is emptied before asking for a fresh sync keyed by the channel's top sid, so
        // stale uids from before the join are not reported as the top mic in the meantime.
        micList.clear();
        LiveProtocolApi.LiveProtocolApiHolder.getApi().reqMicSync(channelInfo.topSid);
    }

    /**
     * Two cases notify listeners. If uid is 0 and the queue is empty, nothing changes but a queue
     * event is still sent. Otherwise, uid is inserted at the front unless it is already the head.
     * For example, with micList [5, 7] and uid 9, the list becomes [9, 5, 7]. The event always
     * carries old top 0, new top uid and a changed flag of true.
     */
    void setMainVideoUid(long uid) {
        MLog.info(TAG, "setMainVideoUid, uid: %s, micList.size: %s", uid, FP.size(micList));
        mainVideoUid = uid;
        if (uid == 0 && FP.empty(micList)) {
            NotificationCenter.getInstance().sendNotification(Notification2.obtain(LiveNotificationDef.UPDATE_CURRENT_CHANNEL_MIC_QUEUE, new UpdateCurrentChannelMicQueueEvent(micList, 0, uid, true)));
        } else if (FP.empty(micList) || micList.get(0) != uid) {
            micList.add(0, uid);
            NotificationCenter.getInstance().sendNotification(Notification2.obtain(LiveNotificationDef.UPDATE_CURRENT_CHANNEL_MIC_QUEUE, new UpdateCurrentChannelMicQueueEvent(micList, 0, uid, true)));
        }
    }

    /**
     * Unwraps the list update and hands its inner MicUpdate to the typed handler below, so both
     * event classes follow one code path.
     */
    @SuppressWarnings("unused")
    @ClassAnnotation(handlerClass = MicListUpdate.class)
    public void onEvent(MicListUpdate event) {
        MLog.debug(TAG, "LiveRxBus subscribe MicStatusChangeEventArgsWrapper:" + event);
        onEvent(event.getMicUpdate());
    }

    @ClassAnnotation(handlerClass = MicUpdate.class)
    @SuppressWarnings("unused")
    public void onEvent(MicUpdate eventArgs) {
        // The current channel is read once per event; an update whose channel id differs from its
        // topSid is only logged as an error in the final else branch.
        ChannelInfo channelInfo = ChannelModel.instance.getCurrentChannelInfo();
        if (!MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "LiveRxBus subscribe eventArgs:" + eventArgs.getChannelId() + "  " + eventArgs.getType());
        }
        if (eventArgs.getChannelId() == channelInfo.topSid) {
            if (eventArgs.getType() == 5) {      //[ETSessMicDisable] maixu disable admin uid isDisable

                // The runtime class matching each type number is relied on for these casts; types
                // 5, 7, 12, 17 and 18 are not wrapped in try/catch, so a mismatch there propagates
                // out of the handler.
                MicRequestUpdate et = (MicRequestUpdate) eventArgs;
                MLog.info(TAG, "[onUpdateMaixu]=>[ETSessMicDisable] maixu disable admin " + et.getAdminUid() + " isDisable " + et.isDisable());
                // The disable flag is stored on the shared ChannelInfo before broadcasting, so
                // listeners that read channelInfo see the new value.
                channelInfo.isDisableMic = et.isDisable();
                NotificationCenter.getInstance().sendNotification(Notification2.obtain(LiveNotificationDef.CHANNEL_MIC_STATE_DISABLE,
                        new ChannelMicStateDisableEvent(channelInfo, channelInfo.isDisableMic,
                                et.getAdminUid())));
            } else if (eventArgs.getType() == 7) {//[ETSessMicDoubleTime]

                MicSwitchUpdate et = (MicSwitchUpdate) eventArgs;

                MLog.info(TAG, "[onUpdateMaixu]=>[ETSessMicDoubleTime] chorus invitation reply from uid=" + et.getUid()
                        + " time="
                        + et.getTime() + " admin_uid = " + et.getAdminUid());


                // The time arrives as an int and is widened as unsigned before starting the
                // interval clock, so a value with the high bit set does not become negative.
                startInTopMicIntervalClockTask(toUnsignedLong(et.getTime()));
            } else if (eventArgs.getType() == 12) {//[ETSessMicMute] isControlMic

                MicSeatUpdate et = (MicSeatUpdate) eventArgs;

                MLog.info(TAG, "[onUpdateMaixu]=>[ETSessMicMute] maixu mute admin " + et.getAdminUid() + " ismute " + et.isMute() + " time = " + et.getTime());
                // isControlMic is written before the notification and before the clock decision
                // below, which both read the new value.
                channelInfo.isControlMic = et.isMute();
                if (et.isMute()) {
                    adminCloseMic();
                }
                NotificationCenter.getInstance().sendNotification(Notification2.obtain(LiveNotificationDef.channel_Mic_State_Control_Mic, new ChannelMicStateControlMicEvent(channelInfo, et.isMute(),
                        toUnsignedLong(et.getTime()), et.getAdminUid())));
                // Under control mic the pending clock callback is cancelled; when control is
                // lifted the clock restarts from the event's time.
                if (channelInfo.isControlMic) {
                    safeDispatchHandler.removeCallbacks(inTopMicIntervalClockTask);
                } else {
                    startInTopMicIntervalClockTask(toUnsignedLong(et.getTime()));
                }
            } else if (eventArgs.getType() == 17) {//[ETSessMicMutiInvite] chorus invitation from uid

                MicOrderUpdate et = (MicOrderUpdate) eventArgs;

                MLog.info(TAG, "[onUpdateMaixu]=>[ETSessMicMutiInvite] chorus invitation from uid=" + et.getUid());
                // Invitation only forwards the inviter's uid; no model state changes.
                NotificationCenter.getInstance().sendNotification(Notification2.obtain(LiveNotificationDef.CHANNEL_MIC_MUTI_INVITE,
                        new ChannelMicMutiInviteEvent(channelInfo, et.getUid())));
            } else if (eventArgs.getType() == 18) {//[ETSessMicReplyMutiInvi] chorus invitation reply from uid

                MicMuteUpdate et = (MicMuteUpdate) eventArgs;

                MLog.info(TAG, "[onUpdateMaixu]=>[ETSessMicReplyMutiInvi] chorus invitation reply from uid=" + et.getUid() + " accept=" + et.isAccept());
                // Stores whether the chorus invitation was accepted; later multi-mic refreshes
                // reset this to false when the logged-in user is not a member.
                isMulMicaccept = et.isAccept();
                NotificationCenter.getInstance().sendNotification(Notification2.obtain(LiveNotificationDef.CHANNEL_MIC_MUTI_REPLY_MUTIINVI,
                        new ChannelMicMutiReplyMutiInviEvent(channelInfo, et.getUid(), et.isAccept())));
            } else if (eventArgs.getType() == 19) {//[SessMutiMicInfo] maixu SessMutiMicInfo time

                // Query kind 2 returns the multi-mic uids. micList is not refreshed in this
                // branch, so the top mic added below is the head of the last known queue.
                ChannelQueryResult queryResult = ChannelQueryResult.query(2, eventArgs.getChannelId());
                MLog.info(TAG, "[onUpdateMaixu]=>[SessMutiMicInfo] maixu SessMutiMicInfo.uids.size = " + queryResult.getUidList().size());
                micMutiList.clear();
                if (queryResult.getUidList().size() > 0) {
                    if (micList.size() > 0) {
                        //第一麦需要写到通麦列表里面
                        micMutiList.put(micList.get(0), micList.get(0));
                    }
                    for (long uid : queryResult.getUidList()) {
                        micMutiList.put(uid, uid);
                    }
                    // isMulMic is true only when the logged-in uid is among the multi-mic uids.
                    // For example, if the result is [3, 4] and the user is 4, isMulMic becomes
                    // true and the accept flag is kept.
                    if (queryResult.getUidList().contains(LoginUtil.INSTANCE.getUid())) {
                        isMulMic = true;
                    } else {
                        isMulMic = false;
                        //当前玩家不在通麦列表里，把是否同意属性恢复初始值false
                        isMulMicaccept = false;
                    }
                } else {
                    isMulMic = false;
                    //当前玩家不在通麦列表里，把是否同意属性恢复初始值false
                    isMulMicaccept = false;
                }
                MLog.info(TAG, "[onUpdateMaixu]=>[channelMicStateisMutiList] micMutiList.size = " + micMutiList.size());
                notifyChannelMicStateisMutiList(channelInfo);
            } else if (eventArgs.getType() == 21) {//[ETSessMicTopMutiMicLeave]

                // The cast value is used only for logging; the branch refreshes both the queue and
                // the multi-mic members.
                MicVolumeUpdate et = (MicVolumeUpdate) eventArgs;

                // The previous head is captured before the list is cleared so the queue event can
                // report whether the top mic changed; an empty queue counts as uid 0.
                long oldTopMicUid = 0;
                if (micList.size() > 0) {
                    oldTopMicUid = micList.get(0);
                }
                MLog.info(TAG, "[onUpdateMaixu]=>[ETSessMicTopMutiMicLeave] "
                        + "chorus failed due to over limit first=" + et.getFirst());

                //更新最新麦序信息
                ChannelQueryResult queryResult = ChannelQueryResult.query(1, eventArgs.getChannelId());
                MLog.info(TAG, "[onUpdateMaixu]=>[SessMicInfo] maixu SessMicInfo.uids.size = " + queryResult.getUidList().size() + " time =" + queryResult.getTotal());
                // Refilled in place instead of replaced because micList is final and shared with
                // earlier event receivers.
                micList.clear();
                for (long uid : queryResult.getUidList()) {
                    micList.add(uid);
                }
                long newTopMicUid = 0;
                if (micList.size() > 0) {
                    newTopMicUid = micList.get(0);
                }
                //更新当前房频道麦序
                MLog.info(TAG, "[onUpdateMaixu]=>[updateCurrentChannelMicQueue]=> micList.size() = " + micList.size() + " oldTopMicUid = " + oldTopMicUid + " newTopMicUid =" + newTopMicUid);
                NotificationCenter.getInstance().sendNotification(Notification2.obtain(LiveNotificationDef.UPDATE_CURRENT_CHANNEL_MIC_QUEUE,
                        new UpdateCurrentChannelMicQueueEvent(micList, oldTopMicUid, newTopMicUid, oldTopMicUid != newTopMicUid)));

                // The members are rebuilt only after micList has been refilled, so micList.get(0)
                // here is the new top mic.
                ChannelQueryResult queryResultM = ChannelQueryResult.query(2, eventArgs.getChannelId());
                MLog.info(TAG, "[onUpdateMaixu]=>[SessMutiMicInfo] maixu SessMutiMicInfo.uids.size = " + queryResultM.getUidList().size());
                micMutiList.clear();
                if (queryResultM.getUidList().size() > 0) {
                    if (micList.size() > 0) {
                        //第一麦需要写到通麦列表里面
                        micMutiList.put(micList.get(0), micList.get(0));
                    }
                    for (long uid : queryResultM.getUidList()) {
                        micMutiList.put(uid, uid);
                    }
                    if (queryResultM.getUidList().contains(LoginUtil.INSTANCE.getUid())) {
                        isMulMic = true;
                    } else {
                        isMulMic = false;
                        //当前玩家不在通麦列表里，把是否同意属性恢复初始值false
                        isMulMicaccept = false;
                    }
                } else {
                    isMulMicaccept = false;
                    isMulMic = false;
                }
                MLog.info(TAG, "[onUpdateMaixu]=>[channelMicStateisMutiList] micMutiList.size = " + micMutiList.size());
                notifyChannelMicStateisMutiList(channelInfo);
            } else if (eventArgs.getType() == 13) {//[MIC_CLEAR] maixu clear

                // Clear resets the queue, the multi-mic members and both flags, and stops both
                // timers, before anything is broadcast, so listeners only see the emptied state.
                MLog.info(TAG, "[onUpdateMaixu]=>[MIC_CLEAR] maixu clear");
                long oldTopMicUid = 0;
                if (micList.size() > 0) {
                    oldTopMicUid = micList.get(0);
                }

                micList.clear();
                micMutiList.clear();
                isMulMic = false;
                isMulMicaccept = false;
                stopJoinTopMicTask();
                stopInTopMicIntervalClockTask();
                adminCloseMic();

                // Two events follow in this order: the clear event, then a queue update with new
                // top 0, whose changed flag is true only if the queue had a head before.
                NotificationCenter.getInstance().sendNotification(Notification2.obtain(LiveNotificationDef.CHANNEL_MIC_STATE_IS_CLEAR,
                        new ChannelMicStateisClearEvent(channelInfo)));
                long newTopMicUid = 0;
                MLog.info(TAG, "[onUpdateMaixu]=>[updateCurrentChannelMicQueue]=> micList.size() = " + micList.size() + " oldTopMicUid = " + oldTopMicUid + " newTopMicUid =" + newTopMicUid);
                NotificationCenter.getInstance().sendNotification(Notification2.obtain(LiveNotificationDef.UPDATE_CURRENT_CHANNEL_MIC_QUEUE,
                        new UpdateCurrentChannelMicQueueEvent(micList, oldTopMicUid, newTopMicUid, oldTopMicUid != newTopMicUid)));

                MLog.info(TAG, "[onUpdateMaixu]=>[channelMicStateisMutiList] micMutiList.size = " + micMutiList.size());
                notifyChannelMicStateisMutiList(channelInfo);
            } else {
                // other updates: refresh the mic queue, handle the type, then refresh the multi-mic list
                long oldTopMicUid = 0;
                // For all remaining types the queue is re-read first, so the type-specific checks
                // below (such as the non-empty test for type 4 and the contains test for type 23)
                // see the refreshed micList.
                if (micList.size() > 0) {
                    oldTopMicUid = micList.get(0);
                }

                //更新最新麦序信息
                ChannelQueryResult queryResult = ChannelQueryResult.query(1, eventArgs.getChannelId());
                MLog.info(TAG, "[onUpdateMaixu]=>[SessMicInfo] maixu SessMicInfo.uids.size = " + queryResult.getUidList().size() + " micList.size() = " + micList.size() + " time =" + queryResult.getTotal());
                micList.clear();
                for (long uid : queryResult.getUidList()) {
                    micList.add(uid);
                }
                long newTopMicUid = 0;
                if (micList.size() > 0) {
                    newTopMicUid = micList.get(0);
                }

                if (eventArgs.getType() == 20) {            //[ETSessMicOverMutiMicLimit] chorus failed due to over limit

                    // Over-limit failure is only logged; the shared queue and multi-mic refresh
                    // after the type checks still runs.
                    MicOverLimitUpdate et = (MicOverLimitUpdate) eventArgs;

                    MLog.info(TAG, "[onUpdateMaixu]=>[ETSessMicOverMutiMicLimit] chorus failed due to over limit first = " + et.getFirst());
                } else if (eventArgs.getType() == 8) {       //[ETSessMicTurn] maixu mic turn uid time

                    MicDeviceUpdate et = (MicDeviceUpdate) eventArgs;

                    MLog.info(TAG, "[onUpdateMaixu]=>[ETSessMicTurn] maixu mic turn uid = " + et.getUid() + " time = " + et.getTime());
                    // A mic turn restarts the interval clock only when control-mic mode is off,
                    // matching the type 12 handling.
                    if (!channelInfo.isControlMic) {
                        startInTopMicIntervalClockTask(toUnsignedLong(et.getTime()));
                    }
                } else if (eventArgs.getType() == 9) {       //[MIC_TIMEOUT] maixu mic Timeout uid

                    MicStopUpdate et = (MicStopUpdate) eventArgs;

                    MLog.info(TAG, "[onUpdateMaixu]=>[MIC_TIMEOUT] maixu mic Timeout uid = " + et.getUid());
                    // The timeout event carries a flag telling listeners whether the timed-out uid
                    // is the logged-in user; a logged-out client always gets false.
                    if (LoginUtil.INSTANCE.isLogined() && et.getUid() == LoginUtil.INSTANCE.getUid()) {
                        NotificationCenter.getInstance().sendNotification(Notification2.obtain(LiveNotificationDef.CHANNEL_MIC_STATE_TIMEOUT,
                                new ChannelMicStateTimeOutEvent(channelInfo, et.getUid(), true)));
                    } else {
                        NotificationCenter.getInstance().sendNotification(Notification2.obtain(LiveNotificationDef.CHANNEL_MIC_STATE_TIMEOUT,
                                new ChannelMicStateTimeOutEvent(channelInfo, et.getUid(), false)));
                    }
                } else if (eventArgs.getType() == 4) {     //[MIC_SYNC] maixu

                    // For a sync, the total from the kind 1 query is used as the clock time, and
                    // the clock starts only if the refreshed queue has a head and control mic is
                    // off.
                    MLog.info(TAG, "[onUpdateMaixu]=>[MIC_SYNC] maixu micList.size = " + micList.size() + " time =" + queryResult.getTotal());
                    if (micList.size() > 0) {
                        if (!channelInfo.isControlMic) {
                            startInTopMicIntervalClockTask(toUnsignedLong(queryResult.getTotal()));
                        }
                    }
                } else if (eventArgs.getType() == 11) {     //[MIC_DRAG] maixu mic.uid
                    // Each cast in this group is inside try/catch, so a class mismatch or other
                    // Throwable is logged and the queue and multi-mic broadcasts after the
                    // if-chain still go out.
                    try {
                        MicKickUpdate et = (MicKickUpdate) eventArgs;

                        MLog.info(TAG, "[onUpdateMaixu]=>[MIC_DRAG] maixu mic.uid = " + et.getUid() + " LoginUserId =" + LoginUtil.INSTANCE.getUid());
                        // The drag event is sent when the logged-in user is either the dragged uid
                        // or the admin who dragged, but the join task starts only for the dragged
                        // user.
                        if (LoginUtil.INSTANCE.isLogined() && (et.getUid() == LoginUtil.INSTANCE.getUid()
                                || et.getAdminUid() == LoginUtil.INSTANCE.getUid())) {
                            if (et.getUid() == LoginUtil.INSTANCE.getUid()) {
                                startJoinTopMicTask();
                            }
                            NotificationCenter.getInstance().sendNotification(Notification2.obtain(LiveNotificationDef.CHANNEL_MIC_STATE_DRAG_ADD_MIC,
                                    new ChannelMicStateDragAddMicEvent(channelInfo, et.getUid(), et.getAdminUid())));

                        }
                    } catch (Throwable e) {
                        MLog.error(this, e);
                    }
                } else if (eventArgs.getType() == 2) {     //[MIC_ADD] maixu mic.uid
                    try {
                        MicBoxUpdate et = (MicBoxUpdate) eventArgs;

                        MLog.info(TAG, "[onUpdateMaixu]=>[MIC_ADD] maixu mic.uid = " + et.getUid());
                        // A single added uid triggers the join task and the first-add event only
                        // when it is the logged-in user.
                        if (LoginUtil.INSTANCE.isLogined() && et.getUid() == LoginUtil.INSTANCE.getUid()) {
                            startJoinTopMicTask();
                            NotificationCenter.getInstance().sendNotification(Notification2.obtain(LiveNotificationDef.CHANNEL_MIC_STATE_FIRST_ADD_MIC,
                                    new ChannelMicStateFirstAddMicEvent(channelInfo, et.getUid())));
                        }
                    } catch (Throwable e) {
                        MLog.error(this, e);
                    }
                } else if (eventArgs.getType() == 3) {     //[MIC_ADDBATCH] maixu = mic.uid
                    try {
                        MicPaUpdate et = (MicPaUpdate) eventArgs;
                        MLog.info(TAG, "[onUpdateMaixu]=>[MIC_ADDBATCH] maixu = mic.uid" + et.getUids());
                        // Batch add sends the same first-add event as type 2, but with the
                        // logged-in uid rather than a uid from the batch.
                        if (LoginUtil.INSTANCE.isLogined() && et.getUids().size() > 0 && et.getUids().contains(LoginUtil.INSTANCE.getUid())) {
                            startJoinTopMicTask();
                            NotificationCenter.getInstance().sendNotification(Notification2.obtain(LiveNotificationDef.CHANNEL_MIC_STATE_FIRST_ADD_MIC,
                                    new ChannelMicStateFirstAddMicEvent(channelInfo, LoginUtil.INSTANCE.getUid())));
                        }
                    } catch (Throwable e) {
                        MLog.error(this, e);
                    }
                } else if (eventArgs.getType() == 10) {    //[MIC_LEAVE] maixu mic.uid
                    try {
                        MicTypeUpdate et = (MicTypeUpdate) eventArgs;
                        MLog.info(TAG, "[onUpdateMaixu]=>[MIC_LEAVE] maixu  mic.uid" + et.getUids());
                        // Leaving fires only when the logged-in uid is in the leaving list; the
                        // join task is stopped before the leave event, and adminCloseMic follows
                        // it.
                        if (LoginUtil.INSTANCE.isLogined() && et.getUids().size() > 0 && et.getUids().contains(LoginUtil.INSTANCE.getUid())) {
                            stopJoinTopMicTask();
                            NotificationCenter.getInstance().sendNotification(Notification2.obtain(LiveNotificationDef.CHANNEL_MIC_STATE_IS_LEAVE,
                                    new ChannelMicStateisLeaveEvent(channelInfo)));

                            adminCloseMic();
                        }
                    } catch (Throwable e) {
                        MLog.error(this, e);
                    }
                } else if (eventArgs.getType() == 6) {     //[ETSessMicKick] maixu  mic.uid kick admin_uid time
                    try {
                        MicSpeakUpdate et = (MicSpeakUpdate) eventArgs;

                        MLog.info(TAG, "[onUpdateMaixu]=>[ETSessMicKick] maixu  mic.uid = " + et.getUid() + " admin_uid = " + et.getAdminUid());
                        // A kick is handled the same way for the kicked user and for the admin who
                        // kicked; both stop the join task, get the kick-leave event with the admin
                        // uid, and run adminCloseMic.
                        if (LoginUtil.INSTANCE.isLogined() && (et.getUid() == LoginUtil.INSTANCE.getUid()
                                || et.getAdminUid() == LoginUtil.INSTANCE.getUid())) {
                            stopJoinTopMicTask();
                            NotificationCenter.getInstance().sendNotification(Notification2.obtain(LiveNotificationDef.CHANNEL_MIC_STATE_MIC_KICK_LEAVE,
                                    new ChannelMicStateMicKickLeaveEvent(channelInfo, et.getAdminUid())));

                            adminCloseMic();
                        }
                    } catch (Throwable e) {
                        MLog.error(this, e);
                    }
                } else if (eventArgs.getType() == 23) {
                    try {
                        MicFreeUpdate et = (MicFreeUpdate) eventArgs;

                        MLog.info(TAG, "[onUpdateMaixu]=>[ETSessMicOperaFailed] maixu mic.res = " + et.getResult() + " cmd = " + et.getCommand());
                        // The failure is reported only for command 2 and only while the logged-in
                        // uid is absent from the just-refreshed queue, so a failure that left the
                        // user in the queue stays silent.
                        if (LoginUtil.INSTANCE.isLogined()
                                && !micList.contains(LoginUtil.INSTANCE.getUid())
                                && et.getCommand() == 2) {
                            NotificationCenter.getInstance().sendNotification(Notification2.obtain(LiveNotificationDef.CHANNEL_MIC_ADD_MIC_OPERA_FAILED,
                                    new ChannelMicaddMicOperaFailedEvent(channelInfo, et.getResult(), et.getCommand())));
                        }
                    } catch (Throwable e) {
                        MLog.error(this, e);
                    }
                }
                MLog.info(TAG, "[onUpdateMaixu]=>[updateCurrentChannelMicQueue]=> micList.size() = " + micList.size() + " oldTopMicUid = " + oldTopMicUid + " newTopMicUid =" + newTopMicUid);
                // This queue event goes out for every type in the default branch, after the
                // type-specific handling, with the old and new heads captured around the refresh.
                NotificationCenter.getInstance().sendNotification(Notification2.obtain(LiveNotificationDef.UPDATE_CURRENT_CHANNEL_MIC_QUEUE,
                        new UpdateCurrentChannelMicQueueEvent(micList, oldTopMicUid, newTopMicUid, oldTopMicUid != newTopMicUid)));

                // Same member rebuild as for types 19 and 21, using the refreshed micList head as
                // the first member.
                ChannelQueryResult queryResultM = ChannelQueryResult.query(2, eventArgs.getChannelId());
                MLog.info(TAG, "[onUpdateMaixu]=>[SessMutiMicInfo] maixu SessMutiMicInfo.uids.size = " + queryResultM.getUidList().size());
                micMutiList.clear();
                if (queryResultM.getUidList().size() > 0) {
                    if (micList.size() > 0) {
                        //第一麦需要写到通麦列表里面
                        micMutiList.put(micList.get(0), micList.get(0));
                    }
                    for (long uid : queryResultM.getUidList()) {
                        micMutiList.put(uid, uid);
                    }
                    if (queryResultM.getUidList().contains(LoginUtil.INSTANCE.getUid())) {
                        isMulMic = true;
                    } else {
                        isMulMic = false;
                        //当前玩家不在通麦列表里，把是否同意属性恢复初始值false
                        isMulMicaccept = false;
                    }
                } else {
                    isMulMic = false;
                    //当前玩家不在通麦列表里，把是否同意属性恢复初始值false
                    isMulMicaccept = false;
                }
                MLog.info(TAG, "[onUpdateMaixu]=>[channelMicStateisMutiList] micMutiList.size = " + micMutiList.size());
                notifyChannelMicStateisMutiList(channelInfo);
            }
        } else {
            MLog.error(TAG, "onUpdateMaixu not in same channel, et.channel_id = " + eventArgs.getChannelId() + ", topSid = " + channelInfo.topSid);
        }
    }

    private void adminCloseMic() {
    }

    /**
     * Publishes the same micMutiList object both as a NotificationCenter event and through the
     * channel service's LiveData; postValue delivers to observers asynchronously, so the set they
     * read may already reflect a later rebuild.
     */
    private void notifyChannelMicStateisMutiList(ChannelInfo channelInfo) {
        MLog.info(TAG, "notifyChannelMicStateisMutiList [onUpdateMaixu]=>[channelMicStateisMutiList] micMutiList.size = " + micMutiList.size());
        NotificationCenter.getInstance().sendNotification(Notification2.obtain(LiveNotificationDef.CHANNEL_MIC_STATE_IS_MUTILIST,
                new ChannelMicStateisMutiListEvent(channelInfo, micMutiList)));
        ServiceProxy.INSTANCE.getLiveChannelService().getChannelMicStateListLiveData()
                .postValue(new ChannelMicStateListInfo(LiveChannelServiceKt.covertChannelInfoToNowChannelInfo(channelInfo),
                        micMutiList));
    }

    //拓麦麦序
    public void onQueryCurrentChannelUserInfo(List<ChannelUserInfo> channelUserInfos) {
        // Nothing happens if there are no users or no queue entries to enrich; users with an empty
        // name are skipped, and only uid and name are copied into new entries.
        if (FP.empty(channelUserInfos)) {
            return;
        }
        if (mMicQueueListInfo == null || mMicQueueListInfo.size() <= 0) {
            return;
        }
        List<MicTopInfo> tempLinkList = new ArrayList<>();
        for (ChannelUserInfo channelUserInfo : channelUserInfos) {
            if (!TextUtils.isEmpty(channelUserInfo.name)) {
                MicTopInfo ChannelTopInfo = new MicTopInfoWrapper();
                ChannelTopInfo.name = channelUserInfo.name;
                ChannelTopInfo.uid = channelUserInfo.userId;
                tempLinkList.add(ChannelTopInfo);
            }
        }
        changeMicQueueListInfo(tempLinkList);
    }

    /**
     * Works in three steps for each incoming entry. First, if the cache holds an entry for that
     * uid and both names are non-null, its name is replaced and it is marked as having a live
     * name. Second, if the queue already holds a matching entry, the same update is applied there.
     * Finally, the fallback top entry takes the queue head's name when their uids match.
     */
    private void changeMicQueueListInfo(List<MicTopInfo> micTopInfoListInfo) {
        if (micTopInfoListInfo == null || micTopInfoListInfo.size() <= 0) {
            MLog.info(TAG, " mMicQueueListInfo is null or size is 0");
            return;
        }
        for (MicTopInfo micTopInfo : micTopInfoListInfo) {
            if (micTopInfo == null) {
                continue;
            }
            MicTopInfo cacheTopInfo = hashMapLinkedList.get(micTopInfo.uid);
            if (cacheTopInfo != null && cacheTopInfo.name != null && micTopInfo.name != null) {
                if (!cacheTopInfo.name.equals(micTopInfo.name)) { //麦序列表昵称变化了
                    cacheTopInfo.name = micTopInfo.name;
                }
                cacheTopInfo.mIsActualTimeName = true;
                // Puts the same object back under its own uid, so the cache keeps its size; the
                // entry was already updated in place.
                hashMapLinkedList.put(cacheTopInfo.uid, cacheTopInfo);
                if (!MLog.isLogLevelAboveDebug()) {
                    MLog.debug(TAG, "changeMicQueueListInfo: hashMapLinkedList cacheTopInfo.uid = " + cacheTopInfo.uid + " cacheTopInfo.name = " + cacheTopInfo.name);
                }
            }
            // contains and indexOf rely on MicTopInfo's equals to find the queue entry for this
            // new object; entries with a null name are skipped, and an empty name marks the entry
            // without overwriting its name.
            if (mMicQueueListInfo != null && mMicQueueListInfo.size() > 0 && mMicQueueListInfo.contains(micTopInfo)) { //实时麦序列表已经包括此uid
                if (micTopInfo.name == null) {
                    continue;
                }
                mMicQueueListInfo.get(mMicQueueListInfo.indexOf(micTopInfo)).mIsActualTimeName = true;
                if (!TextUtils.isEmpty(micTopInfo.name)) {
                    mMicQueueListInfo.get(mMicQueueListInfo.indexOf(micTopInfo)).name = micTopInfo.name;
                }
            }
        }
        // Keeps the fallback top entry's name in step with the head of the queue, but only when
        // both refer to the same uid.
        if (mMicQueueListInfo != null && mMicQueueListInfo.size() > 0 && firstMicTopInfo != null) { //麦序列表更新了昵称，第一麦用户名也需要改
            MicTopInfo micTopInfo = mMicQueueListInfo.get(0);
            if (micTopInfo != null && firstMicTopInfo.uid == micTopInfo.uid && !firstMicTopInfo.name.equals(micTopInfo.name)) {
                firstMicTopInfo.name = micTopInfo.name;
                MLog.info(TAG, "changeMicQueueListInfo: onUpdateTopMicInfoNickName firstMicTopInfo.name = " + firstMicTopInfo.name);
            }
        }
    }

    /**
     * Returns the top mic uid, or the channel's sitOwner when getCurrentTopMicId yields 0.
     */
    public long getAnchorUid() {
        long currentTopMicId = getCurrentTopMicId();
        if (currentTopMicId == 0) {
            return ChannelModel.instance.getCurrentChannelInfo().sitOwner;
        }
        return currentTopMicId;
    }

    /**
     * Tries sources in a fixed order: the head of micList, then getTopMicInfo's uid if positive,
     * then mainVideoUid if positive, else 0. For example, an empty queue, a top info uid of 0 and
     * mainVideoUid 42 give 42.
     */
    public long getCurrentTopMicId() {
        if (micList != null && micList.size() > 0) {
            long topMicId = micList.get(0);
            MLog.info(this, "getCurrentTopMicId  micList = " + topMicId);
            return topMicId;
        }
        long topMicUid = getTopMicInfo().uid;
        if (topMicUid > 0) {
            MLog.info(this, "getCurrentTopMicId  TopMicInfo= " + topMicUid);
            return topMicUid;
        }
        if (mainVideoUid > 0) {
            return mainVideoUid;
        }

        return 0l;
    }

    /**
     * May return this.firstMicTopInfo itself and normalises a null name to an empty string in
     * place, so callers that change the returned entry change the model's state.
     */
    public MicTopInfo getTopMicInfo() {
        MicTopInfo firstMicTopInfo;
        if (mMicQueueListInfo != null && mMicQueueListInfo.size() > 0) {
            firstMicTopInfo = mMicQueueListInfo.get(0);
        } else {
            firstMicTopInfo = this.firstMicTopInfo;
        }
        if (firstMicTopInfo == null) {
            firstMicTopInfo = new MicTopInfoWrapper();
        }
        if (firstMicTopInfo.name == null) {
            firstMicTopInfo.name = "";
        }
        return firstMicTopInfo;
    }


    /**
     * Live map, not a copy; entries persist until leaveChannel clears them.
     */
    public Map<Long, UserInfo> getMicUserInfos() {
        return mUserInfos;
    }


    @Nullable
    public UserInfo getUserInfo(long uid) {
        return mUserInfos.get(uid);
    }

    /**
     * Null until onRequestBasicUserInfo has stored a profile for the uid currently chosen by
     * getCurrentTopMicId.
     */
    @Nullable
    public UserInfo getTopMicUserInfo() {
        return mUserInfos.get(getCurrentTopMicId());
    }


    /**
     * Null or empty id or info lists are ignored, and results marked as local data are skipped.
     * Ids and infos are paired by index, so the info list must be at least as long as the id list
     * or List.get throws.
     */
    public void onRequestBasicUserInfo(RequestBasicUserInfoEventArgs eventArgs) {
        if (eventArgs == null || FP.empty(eventArgs.getUserIdList()) || FP.empty(eventArgs.getUserInfoList()))
            return;
        if (!MLog.isLogLevelAboveDebug()) {
            MLog.debug(this, "onRequestBasicUserInfo " + eventArgs.getUserIdList().size() + "    "
                    + eventArgs.getUserIdList().size()
                    + "  ctx =  " + eventArgs.getContext());
        }
        if (eventArgs.isLocalData()) {
            return;
        }
        for (int index = 0; index < eventArgs.getUserIdList().size(); index++) {
            mUserInfos.put(eventArgs.getUserIdList().get(index), eventArgs.getUserInfoList().get(index));
        }
    }

    private void startInTopMicIntervalClockTask(long toUnsignedLong) {

    }

    /**
     * Positive values pass through unchanged; zero and negative values keep only their low 32
     * bits. For example, -1 becomes 4294967295 and Integer.MIN_VALUE becomes 2147483648.
     */
    public long toUnsignedLong(int x) {
        return x > 0 ? x : x & 0x00000000ffffffffL;
    }

    private void stopInTopMicIntervalClockTask() {

    }

    private void startJoinTopMicTask() {

    }

    private void stopJoinTopMicTask() {

    }

    /**
     * Concrete MicTopInfo type that this model instantiates for its fallback top entry, for
     * getTopMicInfo's empty entry and for name updates.
     */
    private static class MicTopInfoWrapper extends MicTopInfo {
        boolean mNobleInitialized = false;
    }
}
