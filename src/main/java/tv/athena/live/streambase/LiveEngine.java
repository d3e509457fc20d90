/*
 * Boots the live streaming stack once as a process-wide singleton: it fills LiveSdkContext from
 * InitParams2, picks a log directory, starts the proto SDK and Thunder, and hooks a main-looper
 * handler for channel-state messages. Two volatile flags track readiness: loggedIn, set by a login
 * watcher on result code 200, and serviceReady, set when the channel state is 2. Once both hold,
 * applyConfig(false) clears configReady and notifies the system trigger and config listeners,
 * while applyConfig(true) during init marks config ready. A ready channel also resubscribes the
 * service app id and calls the ready listeners.
 */
package tv.athena.live.streambase;

import android.content.Context;
import android.os.Looper;

import com.yy.mobile.YYHandler;
import com.yy.mobile.SdkEventRelay;
import com.yyproto.b.ProtoSdk;
import com.yyproto.b.LoginEvents;
import com.yyproto.b.ProtoConfig;
import com.yyproto.b.ServiceEvents;
import com.yyproto.b.ServiceRequests;
import com.yyproto.base.ProtoEventHandler;
import com.yyproto.base.BaseProtoEvent;
import com.yyproto.h.SdkUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import tv.athena.live.streambase.abtest.YLKAbTest;
import tv.athena.live.streambase.log.SignalLog;
import tv.athena.live.streambase.log.StreamLog;
import tv.athena.live.streambase.config.system.SystemConfigTrigger;
import tv.athena.live.streambase.device.AppIdUtils;
import tv.athena.live.streambase.device.AppInfoUtil;
import tv.athena.live.streambase.device.NetworkUtil;
import tv.athena.live.streambase.model.AppIdSet;
import tv.athena.live.streambase.model.AppNames;
import tv.athena.live.streambase.model.InitParams2;
import tv.athena.live.streambase.services.Service;
import tv.athena.live.streambase.thunder.ThunderManager;

public class LiveEngine {
    private static final String TAG = "YLKEngine";
    /**
     * Set only after every init step has run, so a second init call returns false without redoing
     * anything.
     */
    private boolean initialized;
    /**
     * Starts true; applyConfig(true) sets it and applyConfig(false) clears it.
     */
    private volatile boolean configReady = true;
    /**
     * A HashSet, so registering the same listener twice keeps one entry and gives one callback per
     * change.
     */
    private Set<ConfigChangeListener> configListeners = new HashSet<>(4);
    private LiveSdkContext sdkContext;
    /**
     * Written by the login watcher and read by the channel-state handler and by applyConfig.
     */
    private volatile boolean loggedIn = false;
    private volatile boolean serviceReady = false;
    private SystemConfigTrigger systemConfig = new SystemConfigTrigger();
    private String cacheDir;
    /**
     * Stays null until the first addReadyListener call creates it.
     */
    private List<ServiceReadyListener> readyListeners = null;

    /**
     * The nested holder class is initialized on the first getInstance call, so the JVM creates
     * exactly one LiveEngine, lazily.
     */
    private static class EngineHolder {
        private static final LiveEngine instance = new LiveEngine();
    }

    public static LiveEngine getInstance() {
        return EngineHolder.instance;
    }

    public interface ServiceReadyListener {
        void onServiceReady();
    }

    public interface ConfigChangeListener {
        void onConfigChanged(boolean configOk);
    }

    private LiveEngine() {
    }

    /**
     * Returns true only when it runs to the end; a null InitParams2 or an earlier successful init
     * returns false. The order matters: the context and cacheDir must be filled before
     * initProtoSdk, which reads businessName from the context and writes cacheDir into the proto
     * config.
     */
    public boolean init(InitParams2 initParams) {
        StreamLog.info(TAG, "init: begin");
        if (initialized) {
            StreamLog.info(TAG, "init: already init");
            return false;
        }

        if (initParams == null) {
            StreamLog.error(TAG, "init fail: null initParams");
            return false;
        }
        Context context = initParams.appContext;
        // An unavailable network is only logged, and init carries on.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            StreamLog.error(TAG, "network is unAvailable");
        }

        final LiveSdkContext sdkContext = LiveSdkContext.getInstance();
        this.sdkContext = sdkContext;
        sdkContext.init(context, new AppNames(initParams.appName, initParams.businessName),
                AppInfoUtil.getDeviceId(context),
                new AppIdSet(initParams.appId, initParams.sceneId),
                initParams.isTestEnv, initParams.compatParam);

        cacheDir = resolveCacheDir(context, initParams.logPath);

        // Marks config ready and notifies any config listeners that were added before init.
        applyConfig(true);
        setupLoginWatcher();

        initProtoSdk(context, initParams.libPath);
        // Thunder gets the app id as its decimal string and an entId of 0.
        initThunderBolt(context, String.valueOf(initParams.appId), 0L);

        registerChannelListener();

        initialized = true;
        StreamLog.info(TAG, "init: end " + sdkContext.toString());
        return true;
    }

    /**
     * Not synchronized; the list is created when it is null or empty, and the same listener may be
     * added more than once, which gives repeated callbacks.
     */
    public void addReadyListener(ServiceReadyListener readyListener) {
        if (SdkUtils.isEmpty(readyListeners)) {
            readyListeners = new ArrayList<>();
        }
        readyListeners.add(readyListener);
    }

    /**
     * ArrayList.remove drops only the first matching entry.
     */
    public void removeReadyListener(ServiceReadyListener readyListener) {
        if (!SdkUtils.isEmpty(readyListeners)) {
            readyListeners.remove(readyListener);
        }
    }

    public void addConfigListener(ConfigChangeListener listener) {
        configListeners.add(listener);
    }

    public boolean isConfigReady() {
        return configReady;
    }

    /**
     * Needs init first, since sdkContext is assigned only there. Unsubscribe and resubscribe both
     * send the fixed SERVICE_APP_ID, not the ids passed in; the new AppIdSet is stored between
     * them, and the result is always 0.
     */
    public int setAppIds(int appId, int entId) {
        StreamLog.info(TAG, "setAppIds() appId = [" + appId + "], sceneId = [" + entId + "]");

        unRegisterServiceAppIds();
        sdkContext.setAppIds(new AppIdSet(appId, entId));
        registerServiceAppIds();
        return 0;
    }

    /**
     * 获取业务appId
     */
    public int getAppId() {
        // Reads the sceneId field of the stored AppIdSet, or gives 0 when none is stored.
        AppIdSet appIdSet = LiveSdkContext.getInstance().getAppIds();
        if (appIdSet != null) {
            return appIdSet.sceneId;
        }
        return 0;
    }

    /**
     * 获取场景/产品 appId
     */
    public int getSceneId() {
        // Reads the entId field of the stored AppIdSet, or gives 0 when none is stored.
        AppIdSet appIdSet = LiveSdkContext.getInstance().getAppIds();
        if (appIdSet != null) {
            return appIdSet.entId;
        }
        return 0;
    }

    /**
     * 获取Appkey
     */
    public String getAppKey() {
        // Returns the stored businessName, or an empty string when no AppNames is stored.
        AppNames appInfo = LiveSdkContext.getInstance().getAppInfo();
        if (appInfo != null) {
            return appInfo.businessName;
        }
        return "";
    }

    private void initThunderBolt(Context context, String appId, long entId) {
        StreamLog.infoFormatted(TAG, "initThunderBolt: appId:%s, sceneId:%s", appId, entId);
        ThunderManager.getInstance().init(context, appId, entId);
    }

    private void registerChannelListener() {
        // Runs on the main looper for message id 3. Only state == 2 sets serviceReady; any other
        // value clears it.
        SdkEventRelay.getInstance().addHandler(new YYHandler(Looper.getMainLooper()) {
            @YYHandler.MessageHandler(message = 3)
            public void onChannelState(ServiceEvents.ChannelStateEvent channelState) {
                // serviceReady is set before applyConfig runs, because applyConfig(false) acts
                // only when loggedIn and serviceReady both hold.
                if (channelState.state == 2) {
                    LiveEngine.this.serviceReady = true;
                    LiveEngine.this.registerServiceAppIds();

                    // Example: a login result of 200 arrives first, while serviceReady is still
                    // false, so the watcher's applyConfig(false) does nothing; when state 2
                    // arrives later, this call applies it.
                    if (LiveEngine.this.loggedIn) {
                        applyConfig(false);
                    }

                    // Listeners run in the order they were added, on the main looper.
                    if (!SdkUtils.isEmpty(readyListeners)) {
                        for (ServiceReadyListener readyListener : readyListeners) {
                            readyListener.onServiceReady();
                        }

                    }
                    StreamLog.info(TAG, "Env onChannelState 完成初始化");
                } else {
                    LiveEngine.this.serviceReady = false;
                }
            }
        });
    }


    /**
     * 对业务登录状态进行监听
     */
    private void setupLoginWatcher() {
        // 监听登录结果
        ProtoSdk.getInstance().getLogin().watch(new ProtoEventHandler() {
            @Override
            public void handleEvent(BaseProtoEvent msg) {
                // Treated as the login result. Only resCode == 200 sets loggedIn; any other code
                // clears it.
                if (msg.getModType() == 0 && msg.getEventType() == 40) {
                    LoginEvents.LoginResult login = (LoginEvents.LoginResult) msg;
                    StreamLog.info(TAG, "setupLoginWatcher login uSrvResCode = [" + login.resCode + "]");
                    loggedIn = (login.resCode == 200);
                    if (loggedIn) {
                        applyConfig(false);
                    }
                } else if (msg.getEventType() == 6) {
                    SignalLog.getInstance().printSignal(msg);
                }
            }
        });
    }

    /**
     * Expects init to have set sdkContext with a businessName, and to have set cacheDir; libPath
     * must be non-null because getBytes is called on it. Strings are encoded with the platform
     * default charset.
     */
    private void initProtoSdk(Context context, String libPath) {
        StreamLog.debug(TAG, "initProtoSDK init begin");
        ProtoConfig.StartConfig config = new ProtoConfig.StartConfig();
        config.businessName = sdkContext.getAppInfo().businessName.getBytes();
        config.deviceId = AppInfoUtil.getDeviceId(context).getBytes();
        config.logDir = cacheDir.getBytes();
        config.libPath = libPath.getBytes();
        /** 必须指定默认接入点 */
        config.accessPoints.put(1, "4095".getBytes());
        config.accessPoints.put(2, "4092".getBytes());
        config.logEnabled = SignalLog.getInstance().printEnabled;
        // The A/B test value is converted with SdkUtils.toInt, passing 1 as its second argument.
        config.ipStack = SdkUtils.toInt(YLKAbTest.INSTANCE.getAbTestValue(YLKAbTest.SIGNAL_IPV6), 1);

        // The proto SDK is initialized with config first, then SdkEventRelay.getInstance() is registered
        // on each sub-part. Service.getInstance() forces the service to be created.
        ProtoSdk.getInstance().init(context, config);
        ProtoSdk.getInstance().getLogin().watch(SdkEventRelay.getInstance());
        ProtoSdk.getInstance().getSession().watch(SdkEventRelay.getInstance());
        ProtoSdk.getInstance().getSvc().watch(SdkEventRelay.getInstance());
        ProtoSdk.getInstance().getReport().watch(SdkEventRelay.getInstance());
        Service.getInstance();
        StreamLog.debug(TAG, "initProtoSDK init finish");
    }

    private static String resolveCacheDir(Context context, String suggestion) {
        // When SdkUtils.isEmpty holds for the suggestion, logs go to a yysdklog folder in the app cache
        // dir.
        return SdkUtils.isEmpty(suggestion)
                ? context.getCacheDir().getPath() + File.separator + "yysdklog"
                : suggestion;
    }

    /**
     * 注册ServiceAppID
     */
    private void registerServiceAppIds() {
        // The set holds only SERVICE_APP_ID, so the subscribe request carries a one-element array;
        // a failure is logged and not rethrown.
        Set<Integer> IDSet = new HashSet<Integer>() {{
            add(LiveSdkContext.SERVICE_APP_ID);
        }};
        final int[] apps = AppIdUtils.toIntArray(IDSet.toArray(new Integer[]{}));
        StreamLog.info(TAG, "registerServiceAppIDs called:" + String.valueOf(SdkUtils.toText(IDSet)));
        try {
            ServiceRequests.SubscribeRequest req = new ServiceRequests.SubscribeRequest(apps);
            ProtoSdk.getInstance().getSvc().sendRequest(req);
        } catch (Exception e) {
            StreamLog.error(TAG, "Service Subscribe RES_ERROR " + e);
        }
    }


    /**
     * Mirrors registerServiceAppIds with an unsubscribe request, but catches any Throwable.
     */
    private void unRegisterServiceAppIds() {
        Set<Integer> IDSet = new HashSet<Integer>() {{
            add(LiveSdkContext.SERVICE_APP_ID);
        }};
        final int[] apps = AppIdUtils.toIntArray(IDSet.toArray(new Integer[]{}));
        StreamLog.info(TAG, "unRegisterServiceAppIDs IDSet:" + String.valueOf(SdkUtils.toText(IDSet)));
        try {
            ServiceRequests.UnsubscribeRequest req = new ServiceRequests.UnsubscribeRequest(apps);
            ProtoSdk.getInstance().getSvc().sendRequest(req);
        } catch (Throwable e) {
            StreamLog.error(TAG, "Service unSubscribe Throwable:" + e);
        }
    }

    /**
     * isFromSystem true always marks config ready and notifies; false acts only when the user is
     * logged in and the service is ready, and then clears configReady. In every other case nothing
     * changes.
     */
    private void applyConfig(boolean isFromSystem) {
        StreamLog.infoFormatted(TAG, "initConfig: %b, isLogin:%b, serviceReady:%b",
                isFromSystem, loggedIn, serviceReady);

        if (isFromSystem) {
            configReady = true;
            systemConfig.onConfigChanged(true);
            notifyConfigListeners(true);
        } else if (loggedIn && serviceReady) {
            configReady = false;
            systemConfig.onConfigChanged(false);
            notifyConfigListeners(false);
        }
    }

    private void notifyConfigListeners(boolean configOk) {
        // Iterates a copy, so a listener may add listeners during its callback without disturbing
        // the loop; null entries are skipped.
        List<ConfigChangeListener> listeners = new ArrayList<>(configListeners);
        for (ConfigChangeListener listener : listeners) {
            if (listener != null) {
                listener.onConfigChanged(configOk);
            }
        }
    }
}
