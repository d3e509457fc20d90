/*
 * Reports how long the user stays in a channel. It listens for join-started, join-success and
 * leave notifications, and turns each event into a report that buildParams fills and
 * HiidoHeartbeat sends. It also listens for a foreground/background notification, but only between
 * join success and leave. Join success resets both timestamps and sessions and starts a task that
 * reports once per interval; a foreground change and the task itself reschedule that task, and
 * leaving cancels it. The join-started data is kept until leave or stop so later reports can fill
 * in the token and come-type fields.
 */
package com.yy.live.module.heartbeat;

import android.os.SystemClock;
import android.text.TextUtils;

import com.yy.base.env.RuntimeContext;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.AppMetaDataUtil;
import com.yy.base.utils.StringUtils;
import com.yy.base.utils.VersionUtil;
import com.yy.base.utils.network.NetworkUtils;
import com.yy.framework.core.EventIds2;
import com.yy.framework.core.Notification2;
import com.yy.framework.core.NotificationCenter;
import com.yy.framework.core.NotificationListener;
import com.yy.lite.bizapiwrapper.appbase.data.live.JoinChannelData;
import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo;
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil;
import com.yy.lite.bizapiwrapper.live.msg.LiveNotificationDef;
import com.yy.live.module.model.ChannelModel;
import com.yy.yylite.commonbase.hiido.HiidoUtils;
import com.yy.yylite.commonbase.hiido.heartbeat.HiidoHeartbeat;
import com.yy.yylite.commonbase.hiido.heartbeat.HiidoHeartbeatParams;

/**
 * 上报频率:
 * 1. 入频道之后开始,每180s上报一次心跳日志。
 * 2. 在频道内前后台切换时，会立即上报一次，并重置计时。
 * <p/>
 * 上报行为:
 * 1. 入频道成功时上报一次。
 * 2. 在频道内，每180s上报一次。
 * 3. 在频道内，App前后台切换时马上上报。
 * 4. 退出频道时，发送一次退出心跳日志。
 */
public enum ChannelHeartbeat implements NotificationListener {
    INSTANCE;

    /**
     * 3 * 60 * 1000 = 180000, three minutes in milliseconds, passed as the delay between scheduled
     * reports.
     */
    private static final long DEFAULT_INTERVAL = 3 * 60 * 1000;//3分钟上报一次
    private long mIntervalReport = DEFAULT_INTERVAL;

    /**
     * Seconds of elapsed real time at the last join success; while it is zero no join has
     * happened, and buildParams leaves tdr unset.
     */
    private long mJoinInChannelStamp = 0;
    private String mJoinInChannelSession = "";

    //在onJoinChannelStarted通知中收集一些必要信息，然后在加入频道成功时填充到心跳数据里面
    private JoinChannelData mJoinChannelData;

    /**
     * Seconds at the join or at the last foreground change; dr in each report is measured from it,
     * so a change restarts that duration.
     */
    private long mAppForegroundChangeStamp = 0;//进入时间戳
    private String mAppForegroundChangeSession = "";//进入session

    /**入频道心跳上报时使用的频道进入统计数据**/
    private JoinChannelHiidoEvent mJoinChannelHiidoEvent = null;

    /**
     * Each observer is removed before it is added, so calling start twice does not register this
     * instance twice for the same notification.
     */
    public void start() {
        NotificationCenter.getInstance().removeObserver(EventIds2.idSecond, this);
        NotificationCenter.getInstance().addObserver(EventIds2.idSecond, this);

        NotificationCenter.getInstance().removeObserver(LiveNotificationDef.ON_JOIN_CHANNEL_STARTED, this);
        NotificationCenter.getInstance().addObserver(LiveNotificationDef.ON_JOIN_CHANNEL_STARTED, this);

        NotificationCenter.getInstance().removeObserver(LiveNotificationDef.ON_JOIN_CHANNEL_SUCCESSED, this);
        NotificationCenter.getInstance().addObserver(LiveNotificationDef.ON_JOIN_CHANNEL_SUCCESSED, this);

        NotificationCenter.getInstance().removeObserver(LiveNotificationDef.ON_LEAVE_CHANNEL, this);
        NotificationCenter.getInstance().addObserver(LiveNotificationDef.ON_LEAVE_CHANNEL, this);

    }

    /**
     * Cancels the pending timer task and drops the join data; the timestamps and sessions keep
     * their values.
     */
    public void stop() {
        NotificationCenter.getInstance().removeObserver(LiveNotificationDef.ON_JOIN_CHANNEL_STARTED, this);
        NotificationCenter.getInstance().removeObserver(LiveNotificationDef.ON_JOIN_CHANNEL_SUCCESSED, this);
        NotificationCenter.getInstance().removeObserver(LiveNotificationDef.ON_LEAVE_CHANNEL, this);
        NotificationCenter.getInstance().removeObserver(EventIds2.idSixth, this);
        YYTaskExecutor.removeTask(mSendHeartbeatTask);

        mJoinChannelData = null;
    }

    @Override
    public void notify(Notification2 notification) {
        // Join-started only stores the data; nothing is reported until join success, when
        // getReToken, getReComeType and parseJoinHiidoEvent read it.
        if (notification.id == LiveNotificationDef.ON_JOIN_CHANNEL_STARTED) {//用来收集频道初始化信息
            if (notification.param instanceof JoinChannelData) {
                mJoinChannelData = (JoinChannelData) notification.param;
            }
        } else if (notification.id == LiveNotificationDef.ON_JOIN_CHANNEL_SUCCESSED) {
            if (notification.param instanceof ChannelInfo) {
                onJoinChannelSuccesses((ChannelInfo) notification.param);
            }
        } else if (notification.id == LiveNotificationDef.ON_LEAVE_CHANNEL) {
            if (notification.param instanceof ChannelInfo) {
                onLeaveChannel((ChannelInfo) notification.param);
            }
        } else if (notification.id == EventIds2.idSixth) {
            // Unboxes the param to a boolean; this id is only observed between join success and
            // leave.
            onForegroundChange((Boolean) notification.param);
        } else if (notification.id == EventIds2.idSecond) {
            onAppDestroy();
        }
    }

    private void onAppDestroy() {
        stop();
    }

    /**
     * 加入频道成功
     *
     * @param info
     */
    private void onJoinChannelSuccesses(ChannelInfo info) {
        // The foreground listener is attached here and detached on leave, so background changes
        // outside a channel produce no report.
        NotificationCenter.getInstance().removeObserver(EventIds2.idSixth, this);
        NotificationCenter.getInstance().addObserver(EventIds2.idSixth, this);//等入频道之后才进行前后台切换监听

        // Both stamps share the join time, so the join report has dr and tdr of zero; for a join
        // at 1000 s, a report at 1180 s carries 180 for both unless a foreground change moved the
        // dr base.
        mJoinInChannelStamp = getSystemClockElapsedRealTime();
        mAppForegroundChangeStamp = mJoinInChannelStamp;
        long topSid = info == null ? 0 : info.topSid;//请使用转换成秒的时间戳获取sesstionid
        mJoinInChannelSession = HiidoUtils.getSessionId(mJoinInChannelStamp, topSid);
        mAppForegroundChangeSession = HiidoUtils.getSessionId(mAppForegroundChangeStamp, topSid);

        // Type 2 marks the join report; btype is 0 in the foreground and 1 in the background, and
        // only type 2 gets the chnent value.
        sendHeartbeatReport(2, isForeground() ? 0 : 1);//入频道

        // Removing first keeps a single pending task, so rejoining without leaving does not start
        // a second timer chain.
        YYTaskExecutor.removeTask(mSendHeartbeatTask);
        YYTaskExecutor.execute(mSendHeartbeatTask, mIntervalReport);
    }

    private void onLeaveChannel(ChannelInfo info) {
        NotificationCenter.getInstance().removeObserver(EventIds2.idSixth, this);

        // The leave report is built before the join data is dropped, so it still carries rk and rt
        // from that join.
        sendHeartbeatReport(3, isForeground() ? 0 : 1);//出频道
        YYTaskExecutor.removeTask(mSendHeartbeatTask);

        mJoinChannelData = null;
    }

    private void onForegroundChange(boolean push) {
        // The new session is set before the report while the stamp is updated after it, so the
        // report carries the new session but a dr covering the time since the previous change or
        // join.
        long curStamp = getSystemClockElapsedRealTime();
        final ChannelInfo channelInfo = ChannelModel.instance.getCurrentChannelInfo();
        mAppForegroundChangeSession = HiidoUtils.getSessionId(curStamp, channelInfo == null ? 0 : channelInfo.topSid);

        // When push is true the report uses type 5 with btype 1; otherwise it uses type 4 with
        // btype 0.
        if (push) {
            sendHeartbeatReport(5, 1);
        } else {
            sendHeartbeatReport(4, 0);
        }

        mAppForegroundChangeStamp = curStamp;

        // Restarts the interval so the next scheduled report comes a full interval after this
        // change.
        YYTaskExecutor.removeTask(mSendHeartbeatTask);
        YYTaskExecutor.execute(mSendHeartbeatTask, mIntervalReport);
    }

    private void sendHeartbeatReport(final int type, final int btype) {
        HiidoHeartbeat.sendHiidoHeartbeat(buildParams(type, btype));
    }

    private HiidoHeartbeatParams buildParams(int type, int btype) {
        HiidoHeartbeatParams params = HiidoHeartbeatParams.obtain();
        // This fixed act separates channel reports from the video reports, which use a different
        // act.
        params.act = "sjyychndo";// 固定act

        params.imei = HiidoUtils.getImei();

        params.mac = HiidoUtils.getMac();

        params.hdid = HiidoUtils.getHdid();

        params.source = AppMetaDataUtil.getChannelID(RuntimeContext.sApplicationContext);

        params.appkey = HiidoUtils.getHiidoAppkey();

        params.net = HiidoUtils.getHiidoNetwork(NetworkUtils.getNetworkType(RuntimeContext.sApplicationContext));

        params.ip = NetworkUtils.getLocalIpAddress();

        params.ver = VersionUtil.getLocalVer(RuntimeContext.sApplicationContext).getVersionNameWithoutSnapshot();

        // Wall-clock seconds, unlike dr and tdr, which use elapsed real time in seconds.
        params.time = System.currentTimeMillis() / 1000;

        params.uid = LoginUtil.INSTANCE.getUid();

        params.type = type;

        params.btype = btype;

        // Only the join report carries chnent; every other type sends an empty string.
        if (type == 2) {//入频道要上报单独的频道进入事件
            params.chnent = parseJoinHiidoEvent();
        } else {
            params.chnent = "";
        }

        // Channel ids are read from the current channel at build time; with no channel, sid and
        // subsid are zero and tempid is not set.
        final ChannelInfo channelInfo = ChannelModel.instance.getCurrentChannelInfo();
        if (channelInfo != null) {
            params.sid = channelInfo.topSid;
            params.subsid = channelInfo.subSid;
            params.setExtendInfo("tempid", channelInfo.templateid);
        } else {
            params.sid = 0;
            params.subsid = 0;
        }

        params.sessid = mAppForegroundChangeSession;
        params.tsed = mJoinInChannelSession;

        long nowStamp = getSystemClockElapsedRealTime();
        // The zero checks skip dr and tdr before any join; both values are in seconds because
        // getSystemClockElapsedRealTime divides by 1000.
        if (mAppForegroundChangeStamp > 0) {
            params.dr = nowStamp - mAppForegroundChangeStamp;
        }

        if (mJoinInChannelStamp > 0) {
            params.tdr = nowStamp - mJoinInChannelStamp;
        }

        params.from = "";
        params.rk = getReToken();
        params.rt = getReComeType();
        return params;
    }

    private boolean isForeground() {
        return RuntimeContext.sIsForeground;
    }

    /**
     * Seconds since boot, unaffected by wall-clock changes; session ids and durations in this
     * class all use it.
     */
    private long getSystemClockElapsedRealTime() {
        return SystemClock.elapsedRealtime() / 1000;
    }

    /**
     * Returns "0" when there is no join data, no extendInfo, or an empty "recommed" value.
     */
    private String getReComeType() {
        if (mJoinChannelData != null && mJoinChannelData.extendInfo != null) {
            String comeType = mJoinChannelData.extendInfo.get("recommed");
            if (TextUtils.isEmpty(comeType)) {
                return "0";
            }
            return comeType;
        }
        return "0";
    }

    /**
     * Same fallback rules as getReComeType, but reads the "token" key.
     */
    private String getReToken() {
        if (mJoinChannelData != null && mJoinChannelData.extendInfo != null) {
            String token = mJoinChannelData.extendInfo.get("token");
            if (TextUtils.isEmpty(token)) {
                return "0";
            }
            return token;
        }
        return "0";
    }

    /**
     * Each run sends a type 1 report and schedules itself again, so reports repeat every interval
     * until leave or stop removes the task.
     */
    private Runnable mSendHeartbeatTask = new Runnable() {
        @Override
        public void run() {
            sendHeartbeatReport(1, isForeground() ? 0 : 1);//频道内定时上报

            YYTaskExecutor.removeTask(mSendHeartbeatTask);
            YYTaskExecutor.execute(mSendHeartbeatTask, mIntervalReport);
        }
    };

    /**
     * The event is kept until it is replaced, and only the join report reads it.
     */
    public void setJoinChannelHiidoEvent(JoinChannelHiidoEvent joinChannelHiidoEvent) {
        this.mJoinChannelHiidoEvent = joinChannelHiidoEvent;
    }

    /**
     * Returns the stored event only if it is non-empty and its top sid equals the sid of the
     * current join data; an event for another channel, or missing join data, yields an empty
     * string.
     */
    private String parseJoinHiidoEvent() {
        if (mJoinChannelHiidoEvent == null ||
                StringUtils.isEmpty(mJoinChannelHiidoEvent.getHiidoEventValue()) ||
                mJoinChannelData == null ||
                mJoinChannelHiidoEvent.getTopSid() != mJoinChannelData.sid) {
            return "";
        }
        return mJoinChannelHiidoEvent.getHiidoEventValue();
    }
}
