/*
 * Runs one live-channel session on top of the protocol SDK: it joins, switches sub-channels,
 * leaves, and turns SDK events into app state, notifications and dialogs. joinChannel tears down
 * any current session, sends the join request and arms a 10-second timer. The SDK then answers
 * through the @ClassAnnotation handlers (JoinResult, ChangeFolder, JoinTimeout, the kick events,
 * TuoRen), which move mState between INVALID, JOINING, JOIN_SUCCESS and JOIN_ERROR.
 * mCurrentJoinData is the shared marker of being in a channel, and leaveChannel moves it into
 * mLastJoinData. Several failure dialogs only appear while mState is JOIN_ERROR, so handlers set
 * that state before they show a dialog.
 */
package com.yy.live.module.channel;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.TimeUtils;
import com.yy.base.utils.ToastUtils;
import com.yy.base.utils.network.NetworkUtils;
import com.yy.framework.core.BaseEnv;
import com.yy.framework.core.Notification2;
import com.yy.framework.core.NotificationCenter;
import com.yy.framework.core.EventIds2;
import com.yy.framework.core.ui.dialog.DialogLinkManager;
import com.yy.framework.core.ui.dialog.OkCancelDialog;
import com.yy.framework.core.ui.dialog.OkCancelDialogListener;
import com.yy.framework.core.ui.dialog.OkDialog;
import com.yy.framework.core.ui.dialog.OkDialogListener;
import com.yy.infrastructure.nav.NavManager;
import com.yy.lite.bizapiwrapper.appbase.data.live.JoinChannelData;
import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo;
import com.yy.lite.bizapiwrapper.appbase.login.LoginStatusObserver;
import com.yy.lite.bizapiwrapper.appbase.login.LoginStatusSubscriber;
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil;
import com.yy.lite.bizapiwrapper.live.msg.LiveNotificationDef;
import com.yy.lite.bizapiwrapper.service.live.JoinChannelSuccess;
import com.yy.lite.plugin.live.R;
import com.yy.live.LiveChannelServiceKt;
import com.yy.live.PluginServiceManager;
import com.yy.live.ServiceProxy;
import com.yy.live.base.LiveRoomLogTag;
import com.yy.live.base.utils.ChannelUtils;
import com.yy.live.core.BaseLiveWindowController;
import com.yy.live.module.channel.state.StateManager;
import com.yy.live.module.channel.stats.ChannelAnonymousJoinStats;
import com.yy.live.module.channel.stats.ChannelEnterStats;
import com.yy.live.module.chat.model.bean.SessKickoff;
import com.yy.live.module.chat.model.bean.SessMultiKick;
import com.yy.live.module.model.ChannelModel;
import com.yy.live.module.model.MicModel;
import com.yy.live.module.model.PrivateChatModel;
import com.yy.live.module.program.model.OfficialChannelModel;
import com.yy.live.msg.LiveMsgDef;
import com.yy.mobile.dispatcher.ClassAnnotation;
import com.yy.mobile.sdkwrapper.sdkinitialize.SdkStatusProvider;
import com.yy.mobile.sdkwrapper.sdkinitialize.SdkInitializer;
import com.yy.mobile.sdkwrapper.yylive.LiveHandler;
import com.yy.mobile.sdkwrapper.yylive.event.ChangeFolder;
import com.yy.mobile.sdkwrapper.yylive.event.JoinResult;
import com.yy.mobile.sdkwrapper.yylive.event.JoinTimeout;
import com.yy.mobile.sdkwrapper.yylive.event.Kickoff;
import com.yy.mobile.sdkwrapper.yylive.event.CurrentMultiKick;
import com.yy.mobile.sdkwrapper.yylive.event.MultiKick;
import com.yy.mobile.sdkwrapper.yylive.event.TuoRen;
import com.yy.mobile.sdkwrapper.yylive.LiveProtocolApi;
import com.yy.mobile.sdkwrapper.yylive.utils.UiThreadUtil;
import com.yy.yylite.baseapi.live.LiveChannelInfo;
import com.yy.yylite.plugin.event.LeaveCurrentChannelEventArgs;
import com.yy.yyprotocol.core.v2.IChannelInfo;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public class ChannelManager extends BaseLiveWindowController implements LoginStatusObserver {
    private static final String TAG = "ChannelManager";
    /**
     * Join states kept in mState. The values are compared only for equality and never ordered, so
     * their numbers do not follow the flow INVALID → JOINING → JOIN_SUCCESS or JOIN_ERROR.
     * leaveChannel always resets the state to INVALID.
     */
    private static final int INVALID = 1;
    private static final int JOINING = 2;
    private static final int JOIN_ERROR = 4;
    private static final int JOIN_SUCCESS = 3;
    /**
     * Passed as the error argument to onJoinError when either the local timer or the SDK's
     * JoinTimeout fires; onJoinError only logs it.
     */
    private static final int OUT_TIME = 11111111;

    /**
     * Sent as arg1 of LIVE_EXIT when the user cancels the login popup that a join failure opened,
     * so the receiver can tell this exit apart from others.
     */
    public static final int EXIT_BY_LOGIN_CANCEL = -1000;

    private int mState = INVALID;
    /**
     * Non-null from joinChannel until leaveChannel, covering both joining and joined. Most event
     * handlers return early when it is null, so SDK events that arrive after a leave are dropped.
     */
    private JoinChannelData mCurrentJoinData;
    /**
     * Set only by leaveChannel. It is reused, and its fields overwritten in place, by the
     * foreground rejoin, the kick redirect and the multi-kick rejoin.
     */
    private JoinChannelData mLastJoinData;

    /**
     * Created lazily in getChannelInfo. It reads mCurrentJoinData at call time, so the SDK always
     * sees the current sid and ssid.
     */
    private IChannelInfo mChannelInfo;//作为连接SDK的透传信息

    /**
     * Pending join timer on the main thread. It is null when no timer is armed, and
     * removeJoinOutTimeRunnable clears both the post and the field.
     */
    private Runnable mJoinOutTime = null;//超时时钟

    /**
     * Pairs the join-success and leave notifications. Success is posted at most once per join, and
     * the leave notification is posted only if success was, unless a login cancel forces it.
     */
    private boolean mHasNotifySuccess = false;
    /**
     * Goes up by one for each success notification and down by one for each leave notification. It
     * is used only in log lines.
     */
    private int mNotifyChannelCheckIndex = 0;

    /**
     * Set to true when a join failure opens the login popup. It tells onLoginFailed to exit the
     * channel on cancel, and onLoginSucceed to report the login and rejoin.
     */
    private Boolean needCloseForLoginCancel = false; // 登录大框取消，退出频道需要发消息

    private IChannelManagerCallBack mChannelCallBack;

    // 在主线程中发送一个延时消息
    private YYTaskExecutor.RunnableEx mNotifyJoinSuccess = new YYTaskExecutor.RunnableEx() {
        @Override
        public void run() {
            // A null argument means no channel info was captured, so nothing is posted.
            if (getArg() == null) {
                return;
            }
            notifyJoinChannelSuccess((ChannelInfo) getArg());
        }
    };
    /**
     * Checked by onForegroundChange before it rejoins. joinChannel and onAppExit reset it to
     * false.
     */
    private boolean mStopedInForeGround = false;


    /**
     * Registers for login callbacks, for SDK events delivered to the annotated handlers, and for
     * idSixth notifications (foreground changes handled in notify). It also registers the SDK
     * status provider, so the instance starts receiving events as soon as it is built.
     */
    public ChannelManager(BaseEnv baseEnv, IChannelManagerCallBack callBack) {
        super(baseEnv);
        this.mChannelCallBack = callBack;
        LoginStatusSubscriber.INSTANCE.registerObserver(this);

        LiveHandler.subscribeEvents(this);

        NotificationCenter.getInstance().registerObserver(EventIds2.idSixth, this);

        initYLKJoinUid();
    }

    /**
     * Join channel use channel info
     */
    public void joinChannel(JoinChannelData joinChannelData) {
        // Always leaves the current channel first, even when the new data is null. Calling this
        // with null therefore only tears the session down.
        MLog.info(LiveRoomLogTag.Companion.getCHANNEL_KEY(), "[joinChannel] start join joinChannelData = " + joinChannelData);
        leaveChannel();

        if (joinChannelData == null) {
            return;
        }
        MLog.info(TAG, "join: %s", joinChannelData);
        // Resets the per-join flags so that success and login-cancel handling start fresh for this
        // join.
        mState = INVALID;
        mStopedInForeGround = false;

        mCurrentJoinData = joinChannelData;
        mHasNotifySuccess = false;
        needCloseForLoginCancel = false;

        // leaveChannel releases the protocol API, so it must be initialized and given its event
        // handler again before join can send anything.
        LiveProtocolApi.Companion.getInstance().initialize();
        LiveProtocolApi.Companion.getInstance().initEventHandler();
        // join sends the request, and joinStart then posts the started notification and arms the
        // timeout. A success event processed before the timer is armed would find nothing to
        // cancel.
        join(mCurrentJoinData);
        joinStart(mCurrentJoinData);
    }

    /**
     * Posts ON_JOIN_CHANNEL_STARTED with the join data, marks ChannelModel as joining, and arms
     * the join timeout.
     */
    private void joinStart(JoinChannelData joinChannelData) {
        Notification2 notification = new Notification2(LiveNotificationDef.ON_JOIN_CHANNEL_STARTED);
        notification.payload = joinChannelData;
        NotificationCenter.getInstance().postNotification(notification);
        ChannelModel.instance.joiningChannel();
        // Reuses the existing runnable if there is one and removes its pending post, so only one
        // timeout is ever queued.
        if (mJoinOutTime != null) {
            YYTaskExecutor.removeRunnableFromMainThread(mJoinOutTime);
        } else {
            mJoinOutTime = new Runnable() {
                @Override
                public void run() {
                    // Acts only while still JOINING. Success handlers remove the timer, and an
                    // error leaves the state as JOIN_ERROR, so a late run does nothing.
                    if (mState == JOINING) {
                        // The extra timeout dialog is shown only when the template id equals this
                        // fixed string; every other template gets only the callback path below.
                        if (mCurrentJoinData != null && "268435460".equals(mCurrentJoinData.templateId)) {
                            showJoinChannelTimeOutDialog();
                        }
                        // onJoinError must run first. It sets JOIN_ERROR, which showJoinTimeOut
                        // requires before it leaves the channel and calls the callback.
                        onJoinError(OUT_TIME);
                        showJoinTimeOut();
                        mJoinOutTime = null;
                    }
                }
            };
        }

        // 10 * 1000L = 10,000 ms after the join starts.
        YYTaskExecutor.postToMainThread(mJoinOutTime, 10 * 1000L);
    }

    private void join(JoinChannelData joinChannelData) {
        if (joinChannelData == null) {
            return;
        }

        // Moves to JOINING only from INVALID or JOIN_ERROR. A call made while already JOINING or
        // JOIN_SUCCESS leaves the state unchanged.
        if (mState == INVALID || mState == JOIN_ERROR) {
            mState = JOINING;
        }

        long sid = joinChannelData.sid;
        long subSid = joinChannelData.ssid;
        MLog.info(TAG, "joinChannel sid=" + sid + " subSid=" + subSid);
        // Extension keys sent with the join: 0 holds the password bytes, 1 holds the kick context
        // and 2 holds the bytes of "1". The kick fields are read from mCurrentJoinData, which is
        // the same object as the argument for both callers shown (joinChannel and refresh).
        SparseArray<byte[]> extendData = new SparseArray<>();

        if (mCurrentJoinData.isMutiKick) { // 双开场景需要带上踢人上下文
            extendData.put(1, mCurrentJoinData.mKickContext);
            extendData.put(2, "1".getBytes());
        }
        if (joinChannelData.extendInfo != null) {
            if (joinChannelData.extendInfo.containsKey("password")) {
                extendData.put(0, joinChannelData.extendInfo.get("password").getBytes());
            }
        }
        LiveProtocolApi.Companion.getInstance().join(sid, subSid, extendData);
    }

    /**
     * when sub channel changed,call this method to quickly join the channel
     */
    public void changeSubChannel(JoinChannelData joinChannelData) {
        if (joinChannelData == null) {
            return;
        }

        long sid = joinChannelData.sid;
        long subSid = joinChannelData.ssid;
        this.mCurrentJoinData = joinChannelData;
        MLog.info(TAG, "joinSubChannel sid=" + sid + " subSid=" + subSid);

        String password = "";
        if (joinChannelData.extendInfo != null) {
            if (joinChannelData.extendInfo.containsKey("password")) {
                password = joinChannelData.extendInfo.get("password");
            }
        }
        LiveProtocolApi.Companion.getInstance().changeSubChannel(sid, subSid, password);
    }

    /**
     * Handles a successful ChangeFolder. The timer is removed in every case, but success is
     * applied only when both sid and ssid equal the requested ones; for example, an event for ssid
     * 7 while ssid 5 was requested is ignored.
     */
    private void onJoinSubChannelSuccess(final ChangeFolder args) {
        if (args == null) {
            return;
        }

        if (mCurrentJoinData == null) {
            return;
        }

        removeJoinOutTimeRunnable();

        MLog.info(TAG, "joinChannel ssuccess=" + args.getChannelSid() + " subSid=" + args.getSubSid());
        if (args.getChannelSid() == mCurrentJoinData.sid && args.getSubSid() == mCurrentJoinData.ssid) {
            ChannelInfo info = new ChannelInfo();
            info.topASid = args.getChannelASid();
            info.topSid = args.getChannelSid();
            info.subSid = args.getSubSid();
            // A sub-channel switch always starts from these fixed defaults: mic-queue mode, no
            // channel type and mic not controlled or disabled.
            info.channelMode = ChannelInfo.ChannelMode.MicQueue_Mode;
            info.channelType = ChannelInfo.ChannelType.NULL_TYPE;
            info.isControlMic = false;
            info.isDisableMic = false;
            info.isOfficialChannel = OfficialChannelModel.instance().isOfficialChannel(args.getChannelSid());
            mState = JOIN_SUCCESS;

            onJoinChannelSuccess(info);

            // Read back from ChannelModel because onJoinChannelSuccess has just stored the new
            // info there. The true flag marks this post as coming from a sub-channel switch.
            LiveChannelInfo liveChannelInfo = LiveChannelServiceKt.covertChannelInfoToNowChannelInfo(ChannelModel.instance.getCurrentChannelInfo());
            ServiceProxy.INSTANCE.getLiveChannelService().getJoinChannelSuccess().postValue(new JoinChannelSuccess(liveChannelInfo, true));
        }
    }

    /**
     * Handles a successful top-channel join. Unlike the sub-channel path, it accepts any returned
     * sids and always moves to JOIN_SUCCESS.
     */
    private void onJoinTopChannelSuccess(final JoinResult args) {
        if (args == null) {
            return;
        }

        if (mCurrentJoinData == null) {
            return;
        }

        removeJoinOutTimeRunnable();

        MLog.info(TAG, "joinChannel success=" + args.getChannelSid() + " subSid=" + args.getSubSid());
        ChannelInfo info = new ChannelInfo();
        info.topASid = args.getChannelASid();
        info.topSid = args.getChannelSid();
        info.subSid = args.getSubSid();
        info.isOfficialChannel = OfficialChannelModel.instance().isOfficialChannel(args.getTopSid());
        // The template type is applied only when the top sid matches and the sub sids match or
        // either one is non-positive. For example, requested ssid 0 and returned subSid 5 applies
        // it (0 <= 0), while requested 5 and returned 7 does not.
        if ((mCurrentJoinData != null && info.topSid == mCurrentJoinData.sid) && ((info.subSid == mCurrentJoinData.ssid) ||
                (info.subSid <= 0 || mCurrentJoinData.ssid <= 0))) {
            info.updateChannelTemplateType(mCurrentJoinData.templateId);
        }
        mState = JOIN_SUCCESS;
        onJoinChannelSuccess(info);

        LiveChannelInfo liveChannelInfo = LiveChannelServiceKt.covertChannelInfoToNowChannelInfo(ChannelModel.instance.getCurrentChannelInfo());
        // Same post as the sub-channel path, with false to mark a top-channel join.
        ServiceProxy.INSTANCE.getLiveChannelService().getJoinChannelSuccess().postValue(new JoinChannelSuccess(liveChannelInfo, false));
    }


    /**
     * Shared success step for both join paths. It records the info in the models, syncs the SDK,
     * schedules the success notification, resubscribes to public chat and requests channel
     * details.
     */
    private void onJoinChannelSuccess(ChannelInfo channelInfo) {
        MLog.info(LiveRoomLogTag.Companion.getCHANNEL_KEY(), "[onJoinChannelSuccess] info = %s", channelInfo);

        // Entry time is stored in seconds.
        channelInfo.enterChannelTime = TimeUtils.MILLIS.toSeconds(System.currentTimeMillis());
        ChannelModel.instance.joinChannelSuccess(channelInfo);

        PrivateChatModel.INSTANCE.joinChannelSuccess();

        // When the join asked for ssid 0, the sub-channel actually entered is written back. Later
        // ssid comparisons in the error handlers and getChannelInfo then use the real value.
        if (channelInfo.subSid != 0 && mCurrentJoinData.ssid == 0) {
            mCurrentJoinData.ssid = channelInfo.subSid;
        }
        PluginServiceManager.INSTANCE.getYyProtocolService().getYYProtocolCore().setChannelInfo(getChannelInfo());

        // A zero-delay post. Together with mHasNotifySuccess, this means a later call from
        // onVideoFirstFrameSee cannot notify success twice.
        notifyJoinSuccessDelay(0);
        needCloseForLoginCancel = false;

        subscribePublicChat();
        // 请求频道信息
        ChannelModel.instance.requestChannelInfo(channelInfo.topSid);
        LiveProtocolApi.Companion.getInstance().reqSubChannelAdminList(channelInfo.topSid, channelInfo.subSid, "");
    }

    /**
     * Safe to call repeatedly: it does nothing when no timer is armed and nulls the field so that
     * joinStart creates a fresh runnable.
     */
    private void removeJoinOutTimeRunnable() {
        if (mJoinOutTime != null) {
            YYTaskExecutor.removeRunnableFromMainThread(mJoinOutTime);
            mJoinOutTime = null;
        }
    }

    /**
     * err is only logged. With no current join data nothing changes, so stray errors after a leave
     * leave mState alone.
     */
    private void onJoinError(int err) {
        MLog.info(LiveRoomLogTag.Companion.getCHANNEL_KEY(), "onJoin error: %s, curJoinData = %s", err, mCurrentJoinData);
        if (mCurrentJoinData == null) {
            return;
        }

        removeJoinOutTimeRunnable();

        mState = JOIN_ERROR;

        // Records a failed join for the sid and ssid requested, not the ones the server returned.
        ChannelEnterStats.onJoinChannelResult(mCurrentJoinData.sid, mCurrentJoinData.ssid, false);
    }


    /**
     * 离开频道
     */
    public void leaveChannel() {
        // Does nothing when not in a channel, which makes the leave at the start of joinChannel
        // harmless on a first join.
        if (mCurrentJoinData == null) {
            return;
        }

        MLog.info(TAG, "leave channel: " + mCurrentJoinData);

        removeJoinOutTimeRunnable();

        // Copies the top mic's name into the current channel info before capturing it, so the
        // leave notification and service value carry that name.
        ChannelModel.instance.getCurrentChannelInfo().channelName = MicModel.instance.getTopMicInfo().name;

        // This is the same object ChannelModel holds, not a copy, so it reflects later changes to
        // those fields.
        final ChannelInfo channelInfo = ChannelModel.instance.getCurrentChannelInfo();

        unSubscribePublicChat();
        LiveProtocolApi.Companion.getInstance().subscribeOnlineStatChangeEvent(ChannelModel.instance.getCurrentChannelInfo().topSid, false);
        PrivateChatModel.INSTANCE.leaveChannel();

        // release happens after leave. Any later join must call initialize and initEventHandler
        // again, as joinChannel and refresh both do.
        LiveProtocolApi.Companion.getInstance().leave();
        LiveProtocolApi.Companion.getInstance().release();

        ServiceProxy.INSTANCE.getLiveChannelService().getLeaveCurrentChannelSuccess()
                .setValue(LiveChannelServiceKt.covertChannelInfoToNowChannelInfo(channelInfo));

        // Cancels a pending success notification so that it cannot be posted after the leave.
        YYTaskExecutor.removeRunnableFromMainThread(mNotifyJoinSuccess);
        // With loginCancel false, the leave notification is posted only if success was notified
        // for this session.
        notifyLeaveChannel(channelInfo, false);
        mState = INVALID;
        // The join data is saved before being cleared, so foreground rejoin and kick handling can
        // reuse it.
        mLastJoinData = mCurrentJoinData;
        mCurrentJoinData = null;
    }

    /**
     * Posts ON_JOIN_CHANNEL_SUCCESSED and records a successful join stat, at most once until
     * notifyLeaveChannel clears the flag.
     */
    private void notifyJoinChannelSuccess(ChannelInfo channelInfo) {
        if (!mHasNotifySuccess) {
            Notification2 notification = new Notification2(LiveNotificationDef.ON_JOIN_CHANNEL_SUCCESSED);
            notification.payload = channelInfo;
            NotificationCenter.getInstance().postNotification(notification);
            ChannelEnterStats.onJoinChannelResult(channelInfo.topSid, channelInfo.subSid, true);
            mHasNotifySuccess = true;
            mNotifyChannelCheckIndex = mNotifyChannelCheckIndex + 1;
            MLog.info(TAG, "notify channel join success %d!", mNotifyChannelCheckIndex);
        }
    }

    /**
     * Posts ON_LEAVE_CHANNEL and an idFourteenth leave event. loginCancel forces the posts even
     * when success was never notified, which is the case after a failed join.
     */
    private void notifyLeaveChannel(ChannelInfo info, Boolean loginCancel) {
        if (mHasNotifySuccess || loginCancel) {
            Notification2 notification = new Notification2(LiveNotificationDef.ON_LEAVE_CHANNEL);
            notification.payload = info;
            NotificationCenter.getInstance().postNotification(notification);
            NotificationCenter.getInstance().postNotification(new Notification2(EventIds2.idFourteenth, new LeaveCurrentChannelEventArgs()));
            mHasNotifySuccess = false;
            mNotifyChannelCheckIndex = mNotifyChannelCheckIndex - 1;
            MLog.info(TAG, "notify channel levave  %d!", mNotifyChannelCheckIndex);
        }
    }

    /**
     * The same two service types are used for subscribe and unsubscribe, which keeps the two calls
     * symmetric. A new array is built on each call.
     */
    private int[] getSubscribeSvcType() {
        return new int[]{
                31,
                17
        };
    }

    public void subscribePublicChat() {
        LiveProtocolApi.Companion.getInstance().subscribeService(getSubscribeSvcType(), true);
    }

    public void unSubscribePublicChat() {
        LiveProtocolApi.Companion.getInstance().subscribeService(getSubscribeSvcType(), false);
    }

    /**
     * Built once and kept. Each getter returns -1 when no join data is held, for example after
     * leaveChannel.
     */
    private IChannelInfo getChannelInfo() {
        if (mChannelInfo == null) {
            mChannelInfo = new IChannelInfo() {
                @Override
                public long getChannelInfoSubSid() {
                    if (mCurrentJoinData != null) {
                        return mCurrentJoinData.ssid;
                    }
                    return -1;
                }

                @Override
                public long getChannelInfoTopSid() {
                    if (mCurrentJoinData != null) {
                        return mCurrentJoinData.sid;
                    }
                    return -1;
                }
            };

        }
        return mChannelInfo;
    }

    /**
     * Rejoins the same channel only when the network is available; otherwise it does nothing. The
     * data is saved because leaveChannel nulls it. Unlike joinChannel, this path does not call
     * joinStart, so no started notification is posted and no timeout is armed.
     */
    public void refresh() {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            JoinChannelData joinChannelData = mCurrentJoinData;
            leaveChannel();
            mCurrentJoinData = joinChannelData;
            LiveProtocolApi.Companion.getInstance().initialize();
            LiveProtocolApi.Companion.getInstance().initEventHandler();
            join(mCurrentJoinData);
        }
    }


    /**
     * 当前是否正在加入频道过程中
     */
    public boolean isJoining() {
        return (mState == JOINING);
    }


    /**
     * 当前在加入频道过程中是否报错
     */
    public boolean isJoinChannelErrored() {
        return mState == JOIN_ERROR;
    }


    /**
     * 是否正处于加入有效频道状态
     *
     * @return 加入有效频道状态时返回true
     */
    public boolean hasChannelJoined() {
        // Also true while still joining or after a join error that did not leave, because it
        // checks only the join data.
        return mCurrentJoinData != null;
    }

    /**
     * 进入频道后，视频首帧绘制时会调用此函数
     */
    public void onVideoFirstFrameSee() {
        // On the first video frame, success is re-posted while JOIN_SUCCESS holds. The timer is
        // removed in every state, which stops a slow join from timing out once video is showing.
        if (mState == JOIN_SUCCESS) {
            //业务快速展示成功
            notifyJoinSuccessDelay(0);
        }
        removeJoinOutTimeRunnable();
    }

    /**
     * Captures the current ChannelModel info as the argument, then removes and re-posts the
     * runnable, so repeated calls collapse into one pending post.
     */
    private void notifyJoinSuccessDelay(long delay) {
        mNotifyJoinSuccess.setArg(ChannelModel.instance.getCurrentChannelInfo());
        YYTaskExecutor.removeRunnableFromMainThread(mNotifyJoinSuccess);
        YYTaskExecutor.postToMainThread(mNotifyJoinSuccess, delay);
    }

    @Override
    protected void onChannelViewExited() {  //退出频道界面回调
        super.onChannelViewExited();
    }

    // 应用退出
    @Override
    protected void onAppExit() {
        // Clears the foreground flag first so that a later foreground event cannot rejoin after
        // the app exits.
        mStopedInForeGround = false;
        leaveChannel();
    }

    @Override
    public void notify(Notification2 notification) {
        super.notify(notification);
        Object object = notification.payload;
        if (notification.eventId == EventIds2.idSixth) {
            // idSixth is the event registered in the constructor. Its payload is cast to Boolean
            // and unboxed, where true means the app came to the foreground.
            onForegroundChange((Boolean) object);
        }
    }

    @Override
    public Object handleMessageSync(Message msg) {

        // Answers the current join data synchronously. The result is null when not in a channel.
        if (msg.what == LiveMsgDef.LIVE_GET_CUR_JOIN_CHANNEL_DATA) {
            return mCurrentJoinData;
        }
        return super.handleMessageSync(msg);
    }


    @Override
    public void onLoginSucceed(long uid, boolean isAnonymous) { //登录成功后的回调
        if ((mCurrentJoinData != null) || needCloseForLoginCancel) {
            // needCloseForLoginCancel 场景需上报登录成功统计
            if (needCloseForLoginCancel) {
                reportLoginSuccess();
            }
            mChannelCallBack.rejoin();
        }
        needCloseForLoginCancel = false;
    }

    @Override
    public void onLoginFailed(@NotNull LoginStatusObserver.FailStatus failStatus) { //登录失败或者取消时的回调
        MLog.info(TAG, "[onLoginFailed] failStatus=" + failStatus);
        // Acts only on a cancel, while the channel fragment is on top and the popup came from a
        // failed join; other failures are only logged.
        if ((NavManager.getCurrentFragment() instanceof LiveChannelFragment) && needCloseForLoginCancel &&
                (failStatus == LoginStatusObserver.FailStatus.CANCEL)) {
            needCloseForLoginCancel = false;
            // leaveChannel may do nothing here if the failed join already left. The forced
            // notifyLeaveChannel still tells listeners the session ended, and the exit message
            // carries EXIT_BY_LOGIN_CANCEL.
            leaveChannel();
            notifyLeaveChannel(ChannelModel.instance.getCurrentChannelInfo(), true);
            sendMessage(LiveMsgDef.LIVE_EXIT, EXIT_BY_LOGIN_CANCEL, 0);
        }
    }

    @Override
    public void onKickoff() {  //被踢掉线时的回调

    }

    @Override
    public void onLogout() {  //注销时的回调
        // 登出成功后 需要重新加入频道
        if (mCurrentJoinData != null && mChannelCallBack != null) {
            mChannelCallBack.rejoin();
        }
    }

    /**
     * 切换到前台时，重新加入频道
     *
     * @param hasFocus true为前台，false为后台
     */
    private void onForegroundChange(boolean hasFocus) {
        // Rejoins the last channel only when coming to the foreground while the channel view is
        // shown, the stopped flag is set and a previous join exists. joinChannel clears the flag
        // itself, and the assignment below clears it again.
        if (hasFocus && isChanneViewShown() && mStopedInForeGround && mLastJoinData != null) {
            joinChannel(mLastJoinData);
            mStopedInForeGround = false;
        }
    }

    private void reportLoginSuccess() {
        // Uses the fallback lookup because mCurrentJoinData is often null here after a failed join
        // has left.
        JoinChannelData joinChannelData = getCurrentJoinData();
        if (joinChannelData != null) {
            ChannelAnonymousJoinStats.INSTANCE.reportLoginSuccess(joinChannelData.templateId);
        }
    }


    @ClassAnnotation(handlerClass = ChangeFolder.class)
    public void onChangeSubChannelEventArgs(final ChangeFolder args) {
        MLog.info(TAG, "[onChangeSubChannelEventArgs] args.getRes() = %s", args.getRes());

        if (mCurrentJoinData == null) {
            return;
        }

        if (args.getRes() == 200) {
            onJoinSubChannelSuccess(args);
        } else {
            MLog.error(TAG, "JoinSubChannel onChangeSubChannelEventArgs error:%d", args.getRes());
            if (mCurrentJoinData == null || args.getSubSid() != mCurrentJoinData.ssid) {
                return;
            }

            // The restore-and-rejoin step runs only when the current top sid is positive.
            if (mCurrentJoinData.sid > 0) {
                UiThreadUtil.callSafeFromUi(new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        ChannelInfo channelInfo = ChannelModel.instance.getCurrentChannelInfo();
                        if (StateManager.getInstance().getmCurrentChannel() != null && channelInfo != null) {
                            StateManager.getInstance().getmCurrentChannel().sid = channelInfo.topSid;
                            StateManager.getInstance().getmCurrentChannel().ssid = channelInfo.subSid;
                            StateManager.getInstance().getmCurrentChannel().templateId = channelInfo.templateid;

                            mChannelCallBack.rejoin();
                        }
                        return null;
                    }
                });
            }

            if (args.getRes() == 6 || args.getRes() == 401) {
                showSubChannelPasswordDialog();
            } else {
                ToastUtils.showToast(mContext, ChannelUtils.parseJoinError(RuntimeContext.sApplicationContext, args.getRes()), 0);
            }
            onJoinError(args.getRes());
        }
    }

    @ClassAnnotation(handlerClass = JoinResult.class)
    public void onJoinResEventArgs(final JoinResult args) {
        MLog.info(TAG, "[onJoinResEventArgs] args.isSuccess() = %s, args.getErrId() = %s", args.isSuccess(), args.getErrId());


        if (mCurrentJoinData == null) {
            return;
        }

        if (args.isSuccess() && args.getErrId() == 200) {
            onJoinTopChannelSuccess(args);
        } else {
            MLog.error(TAG, "JoinResEventArgs JoinResEventArgs error:%d", args.getErrId());
            if (mCurrentJoinData == null || args.getSubSid() != mCurrentJoinData.ssid) {
                return;
            }

            onJoinError(args.getErrId());

            // Codes 6, 401 and 405 keep the session and ask for a password. Every other code
            // leaves the channel and shows the failure dialog.
            if (args.getErrId() == 6 || args.getErrId() == 401 || args.getErrId() == 405) {
                showChannelPasswordDialog();
            } else {
                leaveChannel();
                // leaveChannel reset mState to INVALID. It is set back to JOIN_ERROR because
                // showJoinChannelFailedDialog shows nothing in any other state.
                mState = JOIN_ERROR;
                showJoinChannelFailedDialog(args.getErrId());
            }
        }
    }

    @ClassAnnotation(handlerClass = JoinTimeout.class)
    public void onJoinTimeoutEventArgs(JoinTimeout args) {
        MLog.info(TAG, "[onJoinTimeoutEventArgs]");
        if (mCurrentJoinData == null) {
            return;
        }

        onJoinError(ChannelManager.OUT_TIME);
        showJoinChannelFailedDialog(1002);
    }

    /**
     * 踢人
     */
    @ClassAnnotation(handlerClass = Kickoff.class)
    public void onKickOffnotifyEventArgs(final Kickoff args) {
        if (mCurrentJoinData == null) {
            return;
        }
        if ((LoginUtil.INSTANCE.isLogined() && LoginUtil.INSTANCE.getUid() == args.getUid())
                || (!LoginUtil.INSTANCE.isLogined() && PluginServiceManager.INSTANCE.getLoginService().getAnoymousUid() == args.getUid())) {
            if ((args.getToCh() == -1 || args.getToCh() == 0)) {
                leaveChannel();
                // Set after leaveChannel, which had reset the state, so that the kick dialog
                // passes its JOIN_ERROR check.
                mState = ChannelManager.JOIN_ERROR;
                onCurrentChannelKickoff(ChannelManager.this.toSessKickoff(args));
            } else {
                long topSid = 0L;
                // Prefers the current top sid and falls back to the event's top sid when
                // ChannelModel holds 0.
                if (ChannelModel.instance.getCurrentChannelInfo().topSid == 0) {
                    topSid = args.getTopSid();
                } else {
                    topSid = ChannelModel.instance.getCurrentChannelInfo().topSid;
                }
                long subSid = args.getToCh();
                // This path does not call leaveChannel, so mLastJoinData is whatever the most
                // recent leave saved, and its sid and ssid are overwritten in place. For example,
                // a current top 100 and toCh 5 sends LIVE_JOIN with sid 100 and ssid 5.
                if (mLastJoinData != null) {
                    mLastJoinData.sid = topSid;
                    mLastJoinData.ssid = subSid;
                    sendMessage(LiveMsgDef.LIVE_JOIN, 0, 0, mLastJoinData);
                } else {
                    sendMessage(LiveMsgDef.LIVE_JOIN, 0, 0,
                            JoinChannelData.obtain(topSid, subSid, "", ChannelModel.instance.getCurrentChannelInfo().getTemplateId(), new HashMap<String, String>()));
                }
            }
        }
    }

    @ClassAnnotation(handlerClass = CurrentMultiKick.class)
    public void onMultiKickOffNotifyEventArgs(CurrentMultiKick args) {
        if (mCurrentJoinData == null) {
            return;
        }
        leaveChannel();
        showMultiKickNotifyDialog();

        String reason = args.getReason();
        MLog.info(TAG, " onMultiKickNtf reason = " + reason);
        PrivateChatModel.INSTANCE.getOnMultiKickLiveData().postValue(reason);
    }

    @ClassAnnotation(handlerClass = MultiKick.class)
    public void onMultiKickOffResEventArgs(MultiKick args) {
        if (mCurrentJoinData == null) {
            return;
        }
        SessMultiKick sessMKick = ChannelManager.this.toSessMultiKick(args);
        leaveChannel();
        showMultiKickSelectDialog(sessMKick);
    }

    @ClassAnnotation(handlerClass = TuoRen.class)
    public void onReceivePullPeopleEventArgs(final TuoRen args) {
        // The user was moved to another sub-channel: the state goes back to JOINING, and the same
        // join data object, with its new ssid, is handed to the live service. Mic flags and entry
        // time are reset on the shared channel info.
        mState = JOINING;
        mCurrentJoinData.ssid = args.getSubSid();
        ChannelInfo curChannelInfo = ChannelModel.instance.getCurrentChannelInfo();
        curChannelInfo.subSid = args.getSubSid();
        curChannelInfo.isControlMic = false;
        curChannelInfo.isDisableMic = false;
        curChannelInfo.enterChannelTime = TimeUtils.MILLIS.toSeconds(System.currentTimeMillis());

        PluginServiceManager.INSTANCE.getLiveProxyService().getLiveService().joinChannel(mCurrentJoinData);
    }

    /**
     * Copies every kick field into the session bean that onCurrentChannelKickoff reads.
     */
    private SessKickoff toSessKickoff(Kickoff kickoffEvent) {
        SessKickoff sessKickoff = new SessKickoff();
        sessKickoff.setTopSid(kickoffEvent.getTopSid());
        sessKickoff.setASid(kickoffEvent.getASid());
        sessKickoff.setCtx(kickoffEvent.getContext());
        sessKickoff.uid = kickoffEvent.getUid();
        sessKickoff.sid = kickoffEvent.getSid();
        sessKickoff.admin = kickoffEvent.getAdmin();
        sessKickoff.toCh = kickoffEvent.getToCh();
        sessKickoff.secs = kickoffEvent.getSecs();
        sessKickoff.kickType = kickoffEvent.getKickType();
        sessKickoff.reason = kickoffEvent.getReason();
        return sessKickoff;
    }

    /**
     * Keeps only the sids and the kick context, which are what showMultiKickSelectDialog needs to
     * rejoin.
     */
    private SessMultiKick toSessMultiKick(MultiKick multiKickEvent) {
        SessMultiKick sessMKick = new SessMultiKick();
        sessMKick.setTopSid(multiKickEvent.getTopSid());
        sessMKick.setASid(multiKickEvent.getASid());
        sessMKick.setCtx(multiKickEvent.getContext());
        sessMKick.mSid = multiKickEvent.getSid();
        sessMKick.mKickContext = multiKickEvent.getKickContext();
        return sessMKick;
    }


    private void onCurrentChannelKickoff(SessKickoff info) {
        // Builds the message only for removal kicks (toCh -1 or 0).
        if (info.toCh == -1 || info.toCh == 0) {
            String str = new String(info.reason);
            String kickStr = "";
            // Types 0 and default show the reason, or the admin-kick text when it is empty. Type 1
            // prefixes the reason with the id-ban text. Types 2 and 3 both use the ip-ban text.
            // For example, type 1 with an empty reason gives the admin-kick text followed by the
            // id-ban text.
            switch (info.kickType) {
                case 0:
                    if (TextUtils.isEmpty(str)) {
                        kickStr += ResourceUtils.getString(R.string.str_channel_kickoff_admin);
                    } else {
                        kickStr = str;
                    }
                    break;
                case 1:
                    if (!TextUtils.isEmpty(str)) {
                        kickStr = ResourceUtils.getString(R.string.str_user_ban_id) + str;
                    } else {
                        kickStr += ResourceUtils.getString(R.string.str_channel_kickoff_admin);
                        kickStr += ResourceUtils.getString(R.string.str_user_ban_id);
                    }
                    break;
                case 2:
                    if (!TextUtils.isEmpty(str)) {
                        kickStr = ResourceUtils.getString(R.string.str_user_ban_ip) + str;
                    } else {
                        kickStr += ResourceUtils.getString(R.string.str_channel_kickoff_admin);
                        kickStr += ResourceUtils.getString(R.string.str_user_ban_ip);
                    }
                    break;
                case 3:
                    if (!TextUtils.isEmpty(str)) {
                        kickStr = ResourceUtils.getString(R.string.str_user_ban_ip) + str;
                    } else {
                        kickStr += ResourceUtils.getString(R.string.str_channel_kickoff_admin);
                        kickStr += ResourceUtils.getString(R.string.str_user_ban_ip);
                    }
                    break;
                default:
                    if (TextUtils.isEmpty(str)) {
                        kickStr += ResourceUtils.getString(R.string.str_channel_kickoff_admin);
                    } else {
                        kickStr = str;
                    }
                    break;
            }
            showJoinChannelFailDialogByStr(kickStr);
        }
    }

    /**
     * Shows nothing unless in JOIN_ERROR. When the login service exists and the user is not logged
     * in, it opens a non-cancelable login popup and sets needCloseForLoginCancel; otherwise it
     * falls back to an OK dialog that exits the channel.
     */
    private void showJoinChannelFailedNeedLoginDialog(int error) {
        if (mState == JOIN_ERROR) {
            if (PluginServiceManager.INSTANCE.getLoginService() != null && !LoginUtil.INSTANCE.isLogined()) {
                Bundle extendBundle = new Bundle();
                extendBundle.putString("title", "此直播间登录后才能观看"); //引导登陆文案
                extendBundle.putBoolean("isCancelable", false);
                extendBundle.putBoolean("showClose", true);
                extendBundle.putBoolean("showSupport", false);

                PluginServiceManager.INSTANCE.getLoginService().showLoginPopupDialog(extendBundle);
                needCloseForLoginCancel = true; // 匿名失败，登录取消就要发消息退出
                JoinChannelData joinChannelData = getCurrentJoinData();
                if (joinChannelData != null) {
                    ChannelAnonymousJoinStats.INSTANCE.reportNeedLoginDialogShow(joinChannelData.templateId);
                }
            } else {
                getDialogManager().showDialog(new OkDialog(
                        ChannelUtils.parseJoinError(RuntimeContext.sApplicationContext, error), "确定", 0, false, new OkDialogListener() {
                    @Override
                    public void onOk() {
                        ChannelManager.this.sendMessage(LiveMsgDef.LIVE_EXIT);
                    }
                }));
            }
        }
    }

    /**
     * Fallback order: current join data, then StateManager's current channel, then the last join
     * data; null only when all three are missing.
     */
    private JoinChannelData getCurrentJoinData() {
        if (mCurrentJoinData != null) {
            return mCurrentJoinData;
        }

        if (StateManager.getInstance().getmCurrentChannel() != null) {
            return StateManager.getInstance().getmCurrentChannel();
        }
        if (mLastJoinData != null) {
            return mLastJoinData;
        }
        return null;
    }

    /**
     * 进频道失败，展示弹框给用户，告诉用户失败原因
     */
    private void showJoinChannelFailedDialog(int error) {
        if (mState == JOIN_ERROR) {
            // Codes 10 and 17 go to the login-guidance path. Every other code shows its parsed
            // message in an OK dialog that exits the channel. Nothing is shown outside JOIN_ERROR.
            if (error == 10 || error == 17) {// 这两种错误码引导登录
                showJoinChannelFailedNeedLoginDialog(error);
            } else {
                getDialogManager().showDialog(
                        new OkDialog(ChannelUtils.parseJoinError(RuntimeContext.sApplicationContext, error), "确定",
                                0, false, new OkDialogListener() {
                            @Override
                            public void onOk() {
                                ChannelManager.this.sendMessage(LiveMsgDef.LIVE_EXIT);
                            }
                        }));
            }
        }
    }

    /**
     * 加入频道超时提示
     */
    private void showJoinChannelTimeOutDialog() {
        // Goes through UiThreadUtil so that the dialog is shown from the UI thread; OK exits the
        // channel.
        UiThreadUtil.callSafeFromUi(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                getDialogManager().showDialog(
                        new OkDialog("加入频道超时，请退出重新进入试试", "确定",
                                0, false, new OkDialogListener() {
                            @Override
                            public void onOk() {
                                ChannelManager.this.sendMessage(LiveMsgDef.LIVE_EXIT);
                            }
                        }));
                return null;
            }
        });
    }

    private void showJoinTimeOut() {
        // Leaves the channel and hands the timeout to the callback, but only once onJoinError has
        // set JOIN_ERROR.
        if (mState == JOIN_ERROR) {
            MLog.info(TAG, "show join timeout");
            leaveChannel();
            mChannelCallBack.showJoinTimeout();
        }
    }
    /**
     * 根据string显示弹框
     */
    private void showJoinChannelFailDialogByStr(String str) {
        // Shown only in JOIN_ERROR. This is why the kick handler sets that state after leaving.
        if (mState == JOIN_ERROR) {
            getDialogManager().showDialog(
                    new OkDialog(str, "确定", 0, false, new OkDialogListener() {
                        @Override
                        public void onOk() {
                            ChannelManager.this.sendMessage(LiveMsgDef.LIVE_EXIT);
                        }
                    })
            );
        }
    }

    /**
     * 多开后显示弹框
     */
    private void showMultiKickSelectDialog(final SessMultiKick info) {
        // Cancel exits the channel. OK rejoins, carrying the kick context so that the join sends
        // it in its extension data.
        getDialogManager().showDialog(new OkCancelDialog(ResourceUtils.getString(R.string.str_kick_other_client), "确定", "取消", false, new OkCancelDialogListener() {
            @Override
            public void onCancel() {
                ChannelManager.this.sendMessage(LiveMsgDef.LIVE_EXIT);
            }

            @Override
            public void onOk() {
                long curSid = ChannelModel.instance.getCurrentChannelInfo().topSid;
                long curSsid = ChannelModel.instance.getCurrentChannelInfo().subSid;
                MLog.info(TAG, "showMultiKickSelectDialog sid = " + curSid + "; subsid = " + curSsid + "; kick.sid = " + info.getTopSid());
                long sid = 0;
                long ssid = 0;
                // When the current top sid is 0, the kick's top sid is used with ssid 0; otherwise
                // both current sids are used. For example, current 100/5 rejoins 100/5, while
                // current 0/5 with kick top 100 rejoins 100/0.
                if (curSid == 0) {
                    sid = info.getTopSid(); //防止用户当前频道topsid 为0
                } else {
                    sid = curSid;
                    ssid = curSsid;
                }
                if (ChannelManager.this.mLastJoinData != null) {
                    mLastJoinData.sid = sid;
                    mLastJoinData.ssid = ssid;
                    // With isMutiKick set, join adds the kick context under extension key 1 and
                    // the bytes of "1" under key 2.
                    mLastJoinData.isMutiKick = true;
                    mLastJoinData.mKickContext = info.mKickContext;
                    ChannelManager.this.sendMessage(LiveMsgDef.LIVE_JOIN, 0, 0, mLastJoinData);
                } else {
                    ChannelManager.this.sendMessage(LiveMsgDef.LIVE_JOIN, 0, 0,
                            JoinChannelData.obtain(sid, ssid, "", ChannelModel.instance.getCurrentChannelInfo().templateid, true, info.mKickContext, new HashMap<String, String>()));
                }
            }
        }));
    }

    /**
     * 多开后显示被踢弹框
     */
    private void showMultiKickNotifyDialog() {
        final OkDialog diaog = new OkDialog(ResourceUtils.getString(R.string.str_kicked_by_other_client), "确定", 0, false, new OkDialogListener() {
            @Override
            public void onOk() {
                // The exit message carries key_pop_to_root = true in its data bundle, which no
                // other exit path here sets.
                Message msg = new Message();
                msg.what = LiveMsgDef.LIVE_EXIT;
                Bundle b = new Bundle();
                b.putBoolean("key_pop_to_root", true);
                msg.setData(b);
                ChannelManager.this.sendMessage(msg);
            }
        });
        getDialogManager().showDialog(diaog);
    }

    private boolean hasPutPassword() {
        // True only for a non-empty password entry. It reads mCurrentJoinData without a null
        // check, so callers must hold join data.
        if (mCurrentJoinData.extendInfo != null) {
            if (mCurrentJoinData.extendInfo.containsKey("password")
                    && !TextUtils.isEmpty(mCurrentJoinData.extendInfo.get("password"))) {
                return true;
            }
        }
        return false;
    }

    private void showChannelPasswordDialog() {
        String title = ResourceUtils.getString(R.string.str_user_need_right_passwd);
        // The "need password" title is used when none was supplied, and the "need correct
        // password" title when one was supplied and rejected.
        if (!hasPutPassword()) {
            title = ResourceUtils.getString(R.string.str_user_need_passwd);
        }
        getDialogManager().showInputDialog(title, false, true, true,
                new DialogLinkManager.InputDialogListener() {
                    @Override
                    public boolean confirm(String content) {
                        return processPasswordConfirm(content);
                    }

                    @Override
                    public void cancel() {
                        ChannelManager.this.sendMessage(LiveMsgDef.LIVE_EXIT);
                    }

                    @Override
                    public void onExit() {
                    }
                }, true);
    }

    private void showSubChannelPasswordDialog() {
        String title = ResourceUtils.getString(R.string.str_user_need_right_passwd);
        // Always uses the "correct password" title. Cancel does nothing, so the user stays in the
        // current sub-channel.
        getDialogManager().showInputDialog(title, false, true, true,
                new DialogLinkManager.InputDialogListener() {
                    @Override
                    public boolean confirm(String content) {
                        return processPasswordConfirm(content);
                    }

                    @Override
                    public void cancel() {
                    }

                    @Override
                    public void onExit() {
                    }
                }, true);
    }

    /**
     * An empty entry shows a toast and returns false. Otherwise the password is stored in
     * StateManager's current channel, creating its extension map if needed, and a rejoin is
     * triggered. The method returns true even when no current channel exists, in which case
     * nothing is stored or rejoined.
     */
    private boolean processPasswordConfirm(String content) {
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast(RuntimeContext.sApplicationContext, ResourceUtils.getString(R.string.str_password_not_empty_tips), 0);
            return false;
        }

        if (StateManager.getInstance().getmCurrentChannel() != null) {
            Map<String, String> extendMap = StateManager.getInstance().getmCurrentChannel().extendInfo;
            if (extendMap == null) {
                extendMap = new HashMap<>();
            }
            extendMap.put("password", content);
            StateManager.getInstance().getmCurrentChannel().extendInfo = extendMap;

            mChannelCallBack.rejoin();
        }
        return true;
    }

    /**
     * Registers a status provider with the SDK initializer. Each method reads the login state when
     * it is called, and falls back to the empty string or 0 when the login service is absent.
     */
    private void initYLKJoinUid() {
        SdkInitializer.Companion.registerStatusProvider(new SdkStatusProvider() {
            @NotNull
            @Override
            public String getName() {
                if (PluginServiceManager.INSTANCE.getLoginService() != null) {
                    return PluginServiceManager.INSTANCE.getLoginService().getWebToken();
                }
                return "";
            }

            @Override
            public boolean isEnabled() {
                return LoginUtil.INSTANCE.isLogined();
            }

            @Override
            public long getTimeoutMillis() {
                if (PluginServiceManager.INSTANCE.getLoginService() != null) {
                    return PluginServiceManager.INSTANCE.getLoginService().getAnoymousUid();
                }
                return 0;
            }

            @Override
            public long getIntervalMillis() {
                if (PluginServiceManager.INSTANCE.getLoginService() != null) {
                    return PluginServiceManager.INSTANCE.getLoginService().getCurrentLoginUid();
                }
                return 0;
            }
        });
    }

    /**
     * Host hooks: rejoin restarts the join from the host's current channel state, and
     * showJoinTimeout is called after a timed-out join has left the channel.
     */
    public interface IChannelManagerCallBack {
        void rejoin();

        long getNotifyJoinSuccessDelayTime();

        void showJoinTimeout();
    }
}
