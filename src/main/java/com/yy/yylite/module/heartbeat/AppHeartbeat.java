/*
 * Singleton that sends app heartbeat reports through HiidoHeartbeat. start() subscribes to three
 * notifications, stamps the start time and both session ids, sends an immediate type-1 report and
 * schedules mSendHeartbeatTask, which sends a report and reschedules itself every mIntervalReport.
 * Foreground changes send type 4 or 5 and restart the foreground session and timer. A network
 * change out of state 0 or 5 sends one extra type-1 report, and idSecond calls stop(). Every
 * report carries both session ids and the seconds elapsed since each stamp.
 */
package com.yy.yylite.module.heartbeat;

import android.os.SystemClock;

import com.yy.base.env.RuntimeContext;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.AppMetaDataUtil;
import com.yy.base.utils.VersionUtil;
import com.yy.base.utils.network.NetworkUtils;
import com.yy.framework.core.NotificationListener;
import com.yy.framework.core.Notification2;
import com.yy.framework.core.NotificationCenter;
import com.yy.framework.core.EventIds2;
import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo;
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil;
import com.yy.lite.bizapiwrapper.service.live.ILiveCommonService;
import com.yy.router.RouterServiceManager;
import com.yy.yylite.commonbase.hiido.HiidoUtils;
import com.yy.yylite.commonbase.hiido.heartbeat.HiidoHeartbeat;
import com.yy.yylite.commonbase.hiido.heartbeat.HiidoHeartbeatParams;
import com.yy.yylite.LiveServiceLocator;

/**
 * @Description: YYAPP本身的心跳上报
 */

public enum AppHeartbeat implements NotificationListener {
    INSTANCE;

    private static final String TAG = "AppHeartbeat";
    /**
     * 1000 * 60 * 3 = 180000, passed as the delay to YYTaskExecutor.execute for every scheduled
     * report.
     */
    private static final long DEFAULT_INTERVAL = 1000 * 60 * 3;
    private long mIntervalReport = DEFAULT_INTERVAL;

    /**
     * -1 means no network notification has arrived yet, so the first one never triggers a report.
     */
    private int mLastNetworkState = -1;

    /**
     * Seconds of elapsed realtime; while still 0, buildParams leaves dr unset.
     */
    private long mAppStartStamp = 0;
    private String mAppStartSession = "";

    private long mAppForegroundChangeStamp = 0;
    private String mAppForegroundChangeSession = "";

    public void start() {
        // Removing before adding keeps a repeated start() from registering this listener twice.
        NotificationCenter.getInstance().removeObserver(EventIds2.idSecond, this);
        NotificationCenter.getInstance().addObserver(EventIds2.idSecond, this);
        NotificationCenter.getInstance().removeObserver(EventIds2.idSixth, this);
        NotificationCenter.getInstance().addObserver(EventIds2.idSixth, this);
        NotificationCenter.getInstance().removeObserver(EventIds2.idTwelfth, this);
        NotificationCenter.getInstance().addObserver(EventIds2.idTwelfth, this);

        mAppStartStamp = getSystemClockElapsedRealTime();
        mAppForegroundChangeStamp = mAppStartStamp;
        mAppStartSession = HiidoUtils.getSessionId(mAppStartStamp, 0);
        mAppForegroundChangeSession = HiidoUtils.getSessionId(mAppForegroundChangeStamp, 0);
        sendHeartbeatReport(1, 0);

        // Remove then execute so only one pending task exists even if start() is called again.
        YYTaskExecutor.removeTask(mSendHeartbeatTask);
        YYTaskExecutor.execute(mSendHeartbeatTask, mIntervalReport);
    }

    public void stop() {
        NotificationCenter.getInstance().removeObserver(EventIds2.idSecond, this);
        NotificationCenter.getInstance().removeObserver(EventIds2.idSixth, this);
        NotificationCenter.getInstance().removeObserver(EventIds2.idTwelfth, this);

        YYTaskExecutor.removeTask(mSendHeartbeatTask);
    }

    @Override
    public void notify(Notification2 notification) {
        int eventId = notification.type;
        Object payload = notification.data;

        if(eventId == EventIds2.idSixth) {
            // The payload is cast without a check; true sends type 5 with btype 1, false sends
            // type 4 with btype 0.
            onForegroundChange((boolean) payload);
        } else if (eventId == EventIds2.idTwelfth) {
            // The old state is passed before it is overwritten, so onNetworkChange sees the
            // transition.
            onNetworkChange(mLastNetworkState, (int) payload);
            mLastNetworkState = (int) payload;
        } else if (eventId == EventIds2.idSecond) {
            onAppDestroy();
        }
    }

    private void onAppDestroy() {
        stop();
    }

    private void onForegroundChange(boolean inbackground) {
        long now = getSystemClockElapsedRealTime();
        ILiveCommonService service = LiveServiceLocator.LiveHiidoProvider.getLiveCommonService();
        ChannelInfo info = service == null ? null : service.getCurrentChannelInfo();
        // The new session id is set before the report, but the stamp is updated only after it, so
        // dr2 in this report measures time spent in the previous state.
        mAppForegroundChangeSession = HiidoUtils.getSessionId(now, info == null ? 0L : info.topSid);
        if (inbackground) {
            sendHeartbeatReport(5, 1);
        } else {
            sendHeartbeatReport(4, 0);
        }

        mAppForegroundChangeStamp = now;

        // Restarting the timer makes the next periodic report come a full interval after the
        // change.
        YYTaskExecutor.removeTask(mSendHeartbeatTask);
        YYTaskExecutor.execute(mSendHeartbeatTask, mIntervalReport);
    }

    private void onNetworkChange(int lastNetworkCode, int newNetworkCode) {
        // 网络状态从0或5切换到其它状态时上报一次
        if (lastNetworkCode != -1) {
            // For example 0→3 and 5→1 report; 0→5, 3→0 and a first notification (last -1) do not.
            if (lastNetworkCode == 0 ||
                    lastNetworkCode == 5) {
                if (newNetworkCode != 0 &&
                        newNetworkCode != 5) {
                    sendHeartbeatReport(1, 1);
                }
            }
        }
    }

    private long getSystemClockElapsedRealTime () {
        // Converted to whole seconds: 125400 ms becomes 125.
        return SystemClock.elapsedRealtime() / 1000;
    }

    private void sendHeartbeatReport(int type, int btype) {
        HiidoHeartbeat.sendHiidoHeartbeat(buildParams(type, btype));
    }

    private HiidoHeartbeatParams buildParams(int type, int btype) {
        HiidoHeartbeatParams params = HiidoHeartbeatParams.obtain();
        params.act = "sjyyappdo";
        params.imei = HiidoUtils.getImei();
        params.mac = HiidoUtils.getMac();
        params.hdid = HiidoUtils.getHdid();
        params.source = AppMetaDataUtil.getChannelID(RuntimeContext.sApplicationContext);
        params.appkey = HiidoUtils.getHiidoAppkey();
        params.net = HiidoUtils.getHiidoNetwork(NetworkUtils.getNetworkType(RuntimeContext.sApplicationContext));
        params.ip = NetworkUtils.getLocalIpAddress();
        params.ver = VersionUtil.getLocalVer(RuntimeContext.sApplicationContext).getVersionNameWithoutSnapshot();
        // Wall-clock seconds, unlike the elapsed-realtime stamps used for the durations.
        params.time = System.currentTimeMillis() / 1000;
        params.uid = LoginUtil.INSTANCE.getUid();
        params.type = type;
        params.btype = btype;
        params.sid = 0;
        params.subsid = 0;
        // Channel ids are read only once the live plugin is initialised; otherwise sid and subsid
        // stay 0 and no tempid is added.
        if(RouterServiceManager.INSTANCE.isLivePluginInited()) {
            ILiveCommonService service = LiveServiceLocator.LiveHiidoProvider.getLiveCommonService();
            ChannelInfo info = service == null ? null : service.getCurrentChannelInfo();
            if (info != null) {
                params.sid = info.topSid;
                params.subsid = info.subSid;
                params.setExtendInfo("tempid", info.templateid);
            }
        }
        params.sessid = mAppStartSession;
        params.sessid2 = mAppForegroundChangeSession;

        long now = getSystemClockElapsedRealTime();
        // For example, started at 100 s and now at 460 s gives dr = 360.
        if(mAppStartStamp > 0) {
            params.dr = now - mAppStartStamp;
        }

        if(mAppForegroundChangeStamp > 0) {
            params.dr2 = now - mAppForegroundChangeStamp;
        }

        return params;
    }

    private Runnable mSendHeartbeatTask = new Runnable() {
        @Override
        public void run() {
            // Reports btype 1 whenever the app is not in the foreground.
            boolean isBackground = RuntimeContext.sIsForeground ? false : true;
            sendHeartbeatReport(1, isBackground ? 1 : 0);

            //定时上报时，取消下个Task，重设时间
            YYTaskExecutor.removeTask(mSendHeartbeatTask);
            YYTaskExecutor.execute(mSendHeartbeatTask, mIntervalReport);
        }
    };
};
