/*
 * Process-wide singleton holding the streaming SDK's session state: LiveEngine.init fills it with
 * the context, names, device id and app ids, and other code reads it through getInstance. init
 * also builds a session id from the current milliseconds and a random UUID, sets a session time of
 * milliseconds times 1000, and switches three static app ids between debug and release values.
 * Getters backed by CompatParam fall back to fixed defaults when no options were given, and the
 * media config falls back to defaults on first read.
 */
package tv.athena.live.streambase;

import android.content.Context;

import java.util.UUID;

import tv.athena.live.streambase.log.StreamLog;
import tv.athena.live.streambase.config.NetConfig;
import tv.athena.live.streambase.device.MediaConfigDefaults;
import tv.athena.live.streambase.model.AppIdSet;
import tv.athena.live.streambase.model.AppNames;
import tv.athena.live.streambase.model.ClientRole;
import tv.athena.live.streambase.model.CompatParam;
import tv.athena.live.streambase.model.LiveConfigAppKeys;
import tv.athena.live.streambase.model.MediaConfigs;
import tv.athena.live.streambase.model.Versions;
import tv.athena.live.streambase.services.Service;

public class LiveSdkContext {
    public static final String LOG_TAG = "YLK";

    /* 以下为信令appId和业务appId */
    public static int TOP_APP_ID = 10599;
    /**
     * Together with TOP_APP_ID, these statics are mutable: init rewrites TOP, SUB and MEDIA from
     * debugMode, while SIGNAL_APP_ID keeps its value.
     */
    public static int SUB_APP_ID = 10557;
    public static int MEDIA_APP_ID = 15897;
    public static int SIGNAL_APP_ID = 15607;
    /**
     * Final; LiveEngine subscribes and unsubscribes with this id alone.
     */
    public static final int SERVICE_APP_ID = 10588;

    private Context context;
    private boolean debugMode;
    private AppNames appInfo;
    private String deviceId;
    private MediaConfigs mediaConfig;
    private Versions versions;
    private AppIdSet appIds;
    private String sessionId;
    private long sessionTime;
    private CompatParam sdkOptions;
    /**
     * Replaced as a whole by setLiveConfig; until then it is a default-constructed instance.
     */
    private LiveConfigAppKeys liveOptions = new LiveConfigAppKeys();

    /** 客户端角色，默认为观众 */
    private ClientRole clientRole = ClientRole.Audience;
    /** 上次加入频道时间戳 */
    public long lastJoinTime = 0L;
    /** 上次离开频道时间戳 */
    public long lastLeaveTime = 0L;

    /** 上报模式，默认为2 */
    private int reportMode = 2;
    // -1:未设置
    private int playType = -1;

    private LiveSdkContext() {
    }

    private static class LiveSdkContextHolder {
        private static final LiveSdkContext instance = new LiveSdkContext();
    }

    public static LiveSdkContext getInstance() {
        return LiveSdkContextHolder.instance;
    }

    /**
     * Package-private pass-through to Service.isServiceReady.
     */
    static boolean isServiceReady() {
        return Service.isServiceReady();
    }

    /**
     * Passing null makes the next getMediaConfig load the defaults again.
     */
    public void updateMediaConfig(MediaConfigs mediaConfig) {
        StreamLog.info(LOG_TAG, "updateMediaConfig: " + mediaConfig);
        this.mediaConfig = mediaConfig;
    }

    /**
     * Each call starts a new session: sessionId has the form millis, underscore, UUID, and
     * sessionTime is millis times 1000, so 1234 ms gives 1234000.
     */
    void init(Context context, AppNames appInfo, String deviceId, AppIdSet appIds, boolean debugMode, CompatParam sdkOptions) {
        this.context = context;
        this.appInfo = appInfo;
        this.deviceId = deviceId;
        this.appIds = appIds;
        this.sessionId = System.currentTimeMillis() + "_" + UUID.randomUUID().toString();
        this.sessionTime = System.currentTimeMillis() * 1000;
        this.debugMode = debugMode;
        this.versions = new Versions(context);
        TOP_APP_ID = this.debugMode ? 60254 : 10599;
        SUB_APP_ID = this.debugMode ? 60206 : 10557;
        MEDIA_APP_ID = this.debugMode ? 61293 : 15897;
        this.sdkOptions = sdkOptions;
    }

    void setLiveConfig(NetConfig config) {
        liveOptions = new LiveConfigAppKeys(config);
    }

    /**
     * 是否启动统计上报，默认启动
     */
    public boolean isStatEnabled() {
        // True when no CompatParam was given, otherwise its yySeries flag.
        return sdkOptions == null || sdkOptions.yySeries;
    }

    /**
     * 是否启动链路跟踪，默认关闭
     */
    public boolean isTraceEnabled() {
        // False without a CompatParam, otherwise its use64bitUid flag.
        return sdkOptions != null && sdkOptions.use64bitUid;
    }

    /**
     * 最大重试次数，默认10
     */
    public int getMaxRetryCount() {
        // 10 without a CompatParam, otherwise its area field.
        return sdkOptions != null ? sdkOptions.area : 10;
    }

    /**
     * 是否启动ping接口，默认启动
     */
    public boolean isPingEnabled() {
        // True without a CompatParam, otherwise its isInternal flag.
        return sdkOptions == null || sdkOptions.isInternal;
    }

    public Context getContext() {
        return context;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public AppIdSet getAppIds() {
        return appIds;
    }

    void setAppIds(AppIdSet appIds) {
        this.appIds = appIds;
    }

    public AppNames getAppInfo() {
        return appInfo;
    }

    public Versions getProtoConfig() {
        return versions;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Fills in the defaults on first read; the null check is not synchronized.
     */
    public MediaConfigs getMediaConfig() {
        if (mediaConfig == null)
            mediaConfig = MediaConfigDefaults.getDefaultMediaConfig();
        return mediaConfig;
    }

    public ClientRole getClientRole() {
        return clientRole;
    }

    public void setClientRole(ClientRole clientRole) {
        this.clientRole = clientRole;
    }


    public String getSessionId() {
        return sessionId;
    }

    public long getSessionTime() {
        return sessionTime;
    }

    /**
     * Pre-increments, so the first call after init returns the init value plus one.
     */
    public long incrementSessionTime() {
        return ++sessionTime;
    }

    public void setReportMode(int reportMode) {
        this.reportMode = reportMode;
    }

    public int getReportMode() {
        return reportMode;
    }

    public int getPlayType() {
        return playType;
    }

    public void setPlayType(int playType) {
       this.playType = playType;
    }

    public LiveConfigAppKeys getLiveOptions() {
        return liveOptions;
    }
}
