/*
 * Reports video playback per stream. A play-status listener turns PLAYING into a start report and
 * STOP into a stop report, and a repeating task reports every tracked stream each interval while
 * the channel state stays In_Channel. Three maps keyed by the stream id as a string hold each
 * stream's start second, session and play info; start fills them, stop removes that stream's
 * entries, and the task or the last stop clears them. Notifications supply the join token and the
 * call to stop, and the auto-play flag, set from outside, is copied into every report.
 */
package com.yy.live.module.heartbeat;

import android.content.res.Configuration;
import android.os.SystemClock;
import android.text.TextUtils;

import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.AppMetaDataUtil;
import com.yy.base.utils.ScreenUtils;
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
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.playstatus.VideoPlayStatusEventHandler;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.streamcompat.VideoStreamCompat;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatus;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatusListener;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoPlayInfo;
import com.yy.mobile.sdkwrapper.yylive.LiveHandler;
import com.yy.yylite.commonbase.hiido.HiidoUtils;
import com.yy.yylite.commonbase.hiido.heartbeat.HiidoHeartbeat;
import com.yy.yylite.commonbase.hiido.heartbeat.HiidoHeartbeatParams;
import com.garvato.core.channel.ChannelState;

import java.util.HashMap;
import java.util.Map;

/**
 * 上报频率：按照180s时间上报
 * 上报行为：
 * 1.视频开始播放时上报一次
 * 2.视频停止播放时上报一次
 * 3.在频道内每180s将每路视频流分别上报
 */
public enum VideoHeartbeat implements NotificationListener {

    INSTANCE;

    private static final String TAG = "VideoHeartbeat";

    /**
     * 180000 ms, three minutes, between scheduled reports.
     */
    private static final long DEFAULT_INTERVAL = 3 * 60 * 1000;//3分钟上报一次
    //存储开始时间戳
    private final Map<String, Long> mVideoStartStamp = new HashMap<>(2);
    //存储开始sessionId
    private final Map<String, String> mVideoStartSession = new HashMap<>(2);
    //存储推流信息便于根据推流信息做差异化上报
    private final Map<String, VideoPlayInfo> mStreamInfo = new HashMap<>(2);
    //最新的是否上麦状态
    private boolean mIsLinkMic = false;
    private long mIntervalReport = DEFAULT_INTERVAL;
    private int mCurOrientation = Configuration.ORIENTATION_PORTRAIT;
    //自动播放列表是否在播放
    private boolean mIsAutoPlayListPlaying = false;
    /**
     * Join token taken from the join-started data, copied into rk of each report and reset to
     * empty on leave.
     */
    private String token = "";
    private VideoPlayStatusListener mPlayStatusListener;
    /**
     * Gates the play-status listener, which is added once and not removed here, so stop silences
     * it by clearing this flag.
     */
    private boolean mListening = false;

    /**
     * Observers are removed before they are added so repeated start calls don't double-register;
     * the play-status listener is created and added only on the first call.
     */
    public void start() {
        LiveHandler.unsubscribeEvents(this);
        LiveHandler.subscribeEvents(this);
        NotificationCenter.getInstance().removeObserver(EventIds2.idSecond, this);
        NotificationCenter.getInstance().addObserver(EventIds2.idSecond, this);
        NotificationCenter.getInstance().removeObserver(LiveNotificationDef.ON_JOIN_CHANNEL_STARTED, this);
        NotificationCenter.getInstance().addObserver(LiveNotificationDef.ON_JOIN_CHANNEL_STARTED, this);
        //跟随横竖屏切换
        NotificationCenter.getInstance().removeObserver(EventIds2.idFourth, this);
        NotificationCenter.getInstance().addObserver(EventIds2.idFourth, this);
        NotificationCenter.getInstance().removeObserver(LiveNotificationDef.ON_LEAVE_CHANNEL, this);
        NotificationCenter.getInstance().addObserver(LiveNotificationDef.ON_LEAVE_CHANNEL, this);
        mListening = true;
        if (mPlayStatusListener == null) {
            mPlayStatusListener = new VideoPlayStatusListener() {
                @Override
                public void onPlayStatusChanged(VideoPlayInfo videoPlayInfo, VideoPlayStatus videoPlayStatus) {
                    if (!mListening) {
                        return;
                    }
                    if (videoPlayStatus == VideoPlayStatus.PLAYING) {
                        onVideoStart(videoPlayInfo);
                    } else if (videoPlayStatus == VideoPlayStatus.STOP) {
                        onVideoStop(videoPlayInfo);
                    }
                }
            };
            VideoPlayStatusEventHandler.getInstance().addVideoPlayStatusListener(mPlayStatusListener);
        }
    }

    /**
     * Clears the per-stream maps and cancels the task; mIsLinkMic, token and the auto-play flag
     * keep their values.
     */
    public void stop() {
        mListening = false;
        LiveHandler.unsubscribeEvents(this);
        NotificationCenter.getInstance().removeObserver(EventIds2.idFourth, this);
        NotificationCenter.getInstance().removeObserver(EventIds2.idSecond, this);
        NotificationCenter.getInstance().removeObserver(LiveNotificationDef.ON_JOIN_CHANNEL_STARTED, this);
        NotificationCenter.getInstance().removeObserver(LiveNotificationDef.ON_LEAVE_CHANNEL, this);
        YYTaskExecutor.removeTask(mSendHeartbeatTask);
        mVideoStartStamp.clear();
        mVideoStartSession.clear();
        mStreamInfo.clear();
    }

    @Override
    public void notify(final Notification2 notification) {
        if (notification.id == LiveNotificationDef.ON_JOIN_CHANNEL_STARTED) {
            if (notification.param instanceof JoinChannelData) {
                JoinChannelData data = (JoinChannelData) notification.param;
                if (data.extendInfo != null) {
                    token = data.extendInfo.get("token");
                }
            }
        } else if (notification.id == EventIds2.idSecond) {
            onAppDestroy();
        } else if (notification.id == EventIds2.idFourth) {
            onOrientationChanged(ScreenUtils.getScreenOrientation());
        } else if (notification.id == LiveNotificationDef.ON_LEAVE_CHANNEL) {
            token = "";
        }
    }

    private void onOrientationChanged(int screenOrientation) {
        mCurOrientation = screenOrientation;
    }


    private void onAppDestroy() {
        stop();
    }

    private void onVideoStart(VideoPlayInfo videoPlayInfo) {
        MLog.debug(TAG, "onVideoStart: videoPlayInfo=" + videoPlayInfo);

        // A null info is ignored because the stream id is needed as the map key.
        if (videoPlayInfo == null) {
            return;
        }

        // The stream id as a string is the key in all three maps, so start, stop and the task find
        // the same stream.
        String streamId = String.valueOf(videoPlayInfo.streamId);

        mStreamInfo.put(streamId, videoPlayInfo);

        long curStamp = getSystemClockElapsedRealTime();
        // A repeated PLAYING for the same stream overwrites its start second and session, which
        // restarts its duration.
        mVideoStartStamp.put(streamId, curStamp);

        if (!mStreamInfo.containsKey(streamId)) {
            mStreamInfo.put(streamId, videoPlayInfo);
        } else {
            videoPlayInfo = mStreamInfo.get(streamId);
        }

        //通过推流的数量确定是否连麦
        int mode = VideoStreamCompat.getInstance().getVideoStreamListSize();
        // A list size above one, for example two, sets lk to 1 in every later report, including
        // reports for streams that started earlier.
        mIsLinkMic = mode > 1;

        // The session comes from the current second and the channel's top sid, or 0 when there is
        // no channel.
        String curSessionId = getCurSessionId(curStamp);
        mVideoStartSession.put(streamId, curSessionId);

        sendHeartbeatReport(videoPlayInfo, curStamp, curSessionId, 2);//开始播放

        // Rescheduling on every start means the first periodic report comes a full interval after
        // the latest stream began.
        YYTaskExecutor.removeTask(mSendHeartbeatTask);
        YYTaskExecutor.execute(mSendHeartbeatTask, mIntervalReport);
    }

    private void onVideoStop(VideoPlayInfo videoPlayInfo) {
        MLog.info(TAG, "onVideoStop: videoPlayInfo=" + videoPlayInfo);
        if (videoPlayInfo != null) {

            String streamId = String.valueOf(videoPlayInfo.streamId);

            // All three entries are removed before the empty-session check, so a stop with no
            // recorded start sends nothing but still drops any stored info.
            String sessionId = mVideoStartSession.remove(streamId);
            Long startStamp = mVideoStartStamp.remove(streamId);
            VideoPlayInfo info = mStreamInfo.remove(streamId);
            if (info == null) {
                info = videoPlayInfo;
            }

            if (TextUtils.isEmpty(sessionId)) {
                return;
            }

            long curStamp = getSystemClockElapsedRealTime();
            // Duration is measured from the stored start; if none was stored, the current second
            // is used, which gives a dr of zero.
            sendHeartbeatReport(info, startStamp == null ? curStamp : startStamp, sessionId, 3);//停止播放

            // When the last tracked stream stops, the timer is cancelled so no periodic report
            // runs with nothing to report.
            if (mStreamInfo.size() == 0) {
                YYTaskExecutor.removeTask(mSendHeartbeatTask);
                mVideoStartStamp.clear();
                mVideoStartSession.clear();
                mStreamInfo.clear();
            }
        }
    }

    private String getCurSessionId(long curSystemClock) {
        final ChannelInfo channelInfo = ChannelModel.instance.getCurrentChannelInfo();
        return HiidoUtils.getSessionId(curSystemClock, channelInfo == null ? 0 : channelInfo.topSid);
    }

    /**
     * 分别上报
     */
    private void sendAllVideoReport(int type) {
        // Each stream is reported separately with its own session and start; a missing session
        // becomes an empty sessid in buildParams.
        for (VideoPlayInfo videoPlayInfo : mStreamInfo.values()) {
            String streamId = String.valueOf(videoPlayInfo.streamId);
            String sessionId = mVideoStartSession.get(streamId);
            Long startStamp = mVideoStartStamp.get(streamId);
            sendHeartbeatReport(videoPlayInfo, startStamp == null ? getSystemClockElapsedRealTime() : startStamp, sessionId, type);
        }
    }

    private void sendHeartbeatReport(final VideoPlayInfo videoPlayInfo, final long stamp, final String sessionId, final int type) {
        HiidoHeartbeat.sendHiidoHeartbeat(buildParams(videoPlayInfo, stamp, sessionId, type));
    }

    private HiidoHeartbeatParams buildParams(VideoPlayInfo videoPlayInfo, long stamp, final String sessionId, int type) {

        MLog.info(TAG, "buildParams: videoPlayInfo=" + videoPlayInfo + " ,stamp=" + stamp + " ,type=" + type);

        HiidoHeartbeatParams params = HiidoHeartbeatParams.obtain();
        // This fixed act separates video reports from the channel reports.
        params.act = "sjyyvediodo";// 固定act
        params.imei = HiidoUtils.getImei();
        params.mac = HiidoUtils.getMac();
        params.hdid = HiidoUtils.getHdid();
        params.source = AppMetaDataUtil.getChannelID(RuntimeContext.sApplicationContext);
        params.appkey = HiidoUtils.getHiidoAppkey();
        params.net = HiidoUtils.getHiidoNetwork(NetworkUtils.getNetworkType(RuntimeContext.sApplicationContext));
        params.ip = NetworkUtils.getLocalIpAddress();

        params.ver = VersionUtil.getLocalVer(RuntimeContext.sApplicationContext).getVersionNameWithoutSnapshot();

        params.time = System.currentTimeMillis() / 1000;

        params.uid = LoginUtil.INSTANCE.getUid();

        params.type = type;

        params.sessid = sessionId == null ? "" : sessionId;

        params.rk = token;

        // dr is the number of seconds since the stream started; a stream started at 500 s and
        // reported at 680 s gives 180.
        if (stamp > 0) {
            params.dr = getSystemClockElapsedRealTime() - stamp;
        }

        final ChannelInfo channelInfo = ChannelModel.instance.getCurrentChannelInfo();
        if (channelInfo != null) {
            params.sid = channelInfo.topSid;
            params.subsid = channelInfo.subSid;
            params.setExtendInfo("tempid", channelInfo.templateid);
        } else {
            params.sid = 0;
            params.subsid = 0;
        }
        // videoPlayInfo is dereferenced here, so every caller must pass a non-null info.
        params.hostid = videoPlayInfo.uid;
        params.lk = mIsLinkMic ? 1 : 0;
        // For example, width 1280 and height 720 give "1280_720".
        params.res = getSize(videoPlayInfo);
        params.rate = getBitRate(videoPlayInfo);
        //表示是否为自动播放列表的播放
        params.setExtendInfo("is_auto", mIsAutoPlayListPlaying ? "1" : "0");
        // The "from" extra is set only during auto-play; otherwise it is left out.
        if(mIsAutoPlayListPlaying){
            params.setExtendInfo("from", "0");//from值为0
        }
        MLog.info(TAG, "buildParams : " + params.toString());
        return params;
    }


    private String getSize(VideoPlayInfo param) {
        if (param == null) {
            return "0_0";
        } else {
            return String.valueOf(param.width) + "_" + String.valueOf(param.height);
        }
    }


    private String getBitRate(VideoPlayInfo param) {
        if (param == null) {
            return "0";
        } else {
            return String.valueOf(param.codeRate);
        }
    }


    /**
     * Seconds since boot; start stamps and dr are both in this unit.
     */
    private long getSystemClockElapsedRealTime() {
        return SystemClock.elapsedRealtime() / 1000;
    }


    //是否正在播放自动播放列表的视频流，是true，不是false
    public void setAutoPlayListPlaying(boolean isAutoPlayListPlaying) {
        // The flag is read at build time, so it affects every report built after this call,
        // including stop and periodic reports for streams that started earlier.
        this.mIsAutoPlayListPlaying = isAutoPlayListPlaying;
    }

    /**
     * Each run reports all tracked streams with type 1, then decides from the channel state
     * whether to run again.
     */
    private Runnable mSendHeartbeatTask = new Runnable() {


        @Override
        public void run() {
            //做当前在频道内的上报
            sendAllVideoReport(1);

            YYTaskExecutor.removeTask(mSendHeartbeatTask);

            // The chain continues only while the state is In_Channel; otherwise this run's report
            // is the last one and the maps are cleared, so later stops for these streams find no
            // session and send nothing.
            if (ChannelModel.instance.getCurrentChannelState() == ChannelState.In_Channel) {
                YYTaskExecutor.execute(mSendHeartbeatTask, mIntervalReport);
            } else {
                mVideoStartStamp.clear();
                mVideoStartSession.clear();
                mStreamInfo.clear();
            }
        }
    };
}
