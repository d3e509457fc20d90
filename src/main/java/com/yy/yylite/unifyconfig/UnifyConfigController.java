/*
 * Keeps one ConfigData per business code, fetches it from the server over the YY protocol and
 * pushes each parsed result to listeners registered for that code. The constructor hands itself to
 * UnifyConfig, subscribes to connection-state and refresh notifications and registers for response
 * and broadcast messages. Every fetch goes through requestConfigIfReady. If the service connection
 * is not READY, the request is parked in pendingExtendInfo and sent when a READY notification
 * arrives. A response is parsed off the main thread, and listeners are then called on the main
 * thread. A server broadcast triggers a re-fetch after a random delay.
 */
package com.yy.yylite.unifyconfig;

import android.os.Build;

import androidx.annotation.Nullable;

import com.yy.appbase.notify.NotificationIdDef;
import com.yy.appbase.service.IYYProtocolCallBack;
import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.AppMetaDataUtil;
import com.yy.base.utils.FP;
import com.yy.base.utils.VersionUtil;
import com.yy.base.utils.network.NetworkUtils;
import com.yy.base.yyprotocol.Int64;
import com.yy.framework.core.BaseEnv;
import com.yy.framework.core.EventIds2;
import com.yy.framework.core.Notification2;
import com.yy.framework.core.NotificationCenter;
import com.yy.lite.bizapiwrapper.appbase.core.DefaultController;
import com.yy.router.RouterServiceManager;
import com.yy.yylite.common.DebugLog;
import com.yy.yylite.unifyconfig.data.BasicConfigData;
import com.yy.yylite.unifyconfig.data.ConfigData;
import com.yy.yylite.unifyconfig.protocol.ConfigProtocol;
import com.yy.yyprotocol.base.EntError;
import com.yy.yyprotocol.base.IEntClient;
import com.yy.yyprotocol.base.protos.IEntProtocol;
import com.yy.yyprotocol.base.v2.EntContextV2;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Controller for business config
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class UnifyConfigController extends DefaultController {

    private static final String TAG = "UnifyConfigController";

    // Shared source for the broadcast jitter delay.
    private static final Random RANDOM = new Random();

    // Keyed by BssCode.code(). Entries are only added, once per code, so the first ConfigData
    // registered for a code is kept.
    private final ConcurrentHashMap<String, ConfigData> configDataMap =
            new ConcurrentHashMap<String, ConfigData>();

    // Per-code listener lists are CopyOnWriteArrayList, so a delivery loop iterates a snapshot
    // while others register or unregister.
    private final ConcurrentHashMap<String, List<ConfigListener<? extends ConfigData>>> listenersMap =
            new ConcurrentHashMap<String, List<ConfigListener<? extends ConfigData>>>();

    // Requests waiting for READY, keyed by the ConfigData itself. Repeat requests for one config
    // collapse into one entry, and the last extendInfo wins.
    private final ConcurrentHashMap<ConfigData, Map<String, String>> pendingExtendInfo =
            new ConcurrentHashMap<ConfigData, Map<String, String>>();

    @DebugLog
    public UnifyConfigController(BaseEnv env) {
        // protocolCallback is a field initializer, so it is already non-null by the time the
        // registerBroadcast calls below use it.
        super(env);

        // 将当前controller交给对外入口 UnifyConfig
        UnifyConfig.INSTANCE.initController(this);

        // 添加消息监听
        NotificationCenter.getInstance().removeObserver(EventIds2.idThird, this);
        // Removing before adding keeps this controller from being registered twice for the same
        // id.
        NotificationCenter.getInstance().addObserver(EventIds2.idThird, this);

        // 监听服务连接状态
        NotificationCenter.getInstance().removeObserver(NotificationIdDef.ON_SVC_CONNECT_CHANGE, this);
        NotificationCenter.getInstance().addObserver(NotificationIdDef.ON_SVC_CONNECT_CHANGE, this);

        RouterServiceManager.INSTANCE.getYYProtocolService().registerBroadcast(ConfigProtocol.MobConfigResponseMsg.class, protocolCallback);
        RouterServiceManager.INSTANCE.getYYProtocolService().registerBroadcast(ConfigProtocol.MobConfigBroadcastMsg.class, protocolCallback);
        // The current state is read before registerDefaultConfigs, so the initial request for each
        // default config is either sent at once or queued correctly.
        svcConnectState = RouterServiceManager.INSTANCE.getYYProtocolService()
                .getYYProtocolCore().getSvcConnectState();

        // 初始化，所有的配置类在这儿注册
        registerDefaultConfigs();
    }

    /**
     * request the config info.
     * 1. If the connection is not ready, the request is queued and sent after the connect state
     * changes to {@link IEntClient.SvcConnectState#STATE_READY}
     *
     * @param bssCode     bssCode
     * @param extendInfo  extend info or null.
     */
    void requestConfig(BssCode bssCode, Map<String, String> extendInfo) {
        // A null code or an unregistered code is silently ignored, so callers get no feedback.
        if (bssCode == null) {
            return;
        }
        ConfigData configData = configDataMap.get(bssCode.code());
        if (configData == null) {
            return;
        }

        requestConfigIfReady(configData, extendInfo);
    }

    @Nullable
    ConfigData findConfigData(BssCode bssCode) {
        // Returns the shared instance that deliverConfig mutates in place, not a copy.
        return configDataMap.get(bssCode.code());
    }

    /**
     * register the single config, if had register before, return
     *
     * @param data config data. *MUST* has configCode.
     */
    private <D extends ConfigData> void registerConfig(D data) {
        if (data == null || data.getConfigCode() == null) {
            MLog.error(TAG, "registerConfig, the instance is null");
            return;
        }
        String bssCode = data.getConfigCode().code();
        // Duplicate registration keeps the existing instance and does not trigger a new request.
        if (configDataMap.containsKey(bssCode)) {
            MLog.warn(TAG, "registerConfig bssCode: %s, had register config, don't need to "
                    + "register again", bssCode);
            return;
        }

        configDataMap.put(bssCode, data);
        // A new config is fetched immediately, or queued if the connection is not yet ready.
        requestConfigIfReady(data, null);
    }

    /**
     * 注册监听。
     *
     * @param bssCode  bssCode
     * @param listener listener
     */
    <D extends ConfigData> void registerListener(BssCode bssCode, ConfigListener<D> listener) {
        if (bssCode == null || listener == null) {
            MLog.warn(TAG, "registerListener bssCode(%s) == null or listener(%s) == null",
                    bssCode, listener);
            return;
        }

        // The raw List casts bridge the wildcard list type stored in the map and the caller's
        // typed listener list.
        List<ConfigListener<D>> listeners =
                (List<ConfigListener<D>>) (List) listenersMap.get(bssCode.code());
        if (listeners == null) {
            listeners = new CopyOnWriteArrayList<ConfigListener<D>>();
            // putIfAbsent resolves a race where two callers both saw no list: the loser adopts the
            // winner's list, so no registration is lost.
            List<ConfigListener<D>> existing = (List<ConfigListener<D>>) (List)
                    listenersMap.putIfAbsent(bssCode.code(), (List) listeners);
            if (existing != null) {
                listeners = existing;
            }
        }
        // A listener already in the list is not added twice, so it is called once per update.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * 取消监听。
     *
     * @param bssCode  bssCode
     * @param listener listener
     */
    <D extends ConfigData> void unregisterListener(BssCode bssCode, ConfigListener<D> listener) {
        if (bssCode == null || listener == null) {
            MLog.warn(TAG, "unregisterListener bssCode(%s) == null or listener(%s) == null",
                    bssCode, listener);
            return;
        }

        List<ConfigListener<D>> listeners =
                (List<ConfigListener<D>>) (List) listenersMap.get(bssCode.code());
        if (listeners != null) {
            // An emptied list stays in the map and is reused by the next registration.
            listeners.remove(listener);
        }
    }

    private IYYProtocolCallBack protocolCallback = new IYYProtocolCallBack() {
        @Override
        public void onReceive(IEntProtocol data) {
            if (null == data) {
                return;
            }

            // Messages are routed by type pair: the min type decides which concrete message class
            // the data is cast to. Other max types are ignored.
            if (data.getMaxType().equals(ConfigProtocol.TypeRange.MAX_TYPE)) {
                if (data.getMinType().equals(ConfigProtocol.MessageTypes.RESPONSE_TYPE)) {
                    onConfigResponse((ConfigProtocol.MobConfigResponseMsg) data);
                } else if (data.getMinType().equals(ConfigProtocol.MessageTypes.BROADCAST_TYPE)) {
                    onConfigBroadcast((ConfigProtocol.MobConfigBroadcastMsg) data);
                }
            }
        }

        @Override
        public void onReceiveWithContext(IEntProtocol data, EntContextV2 entContext) {
            MLog.debug(TAG, "onReceiveWithContext: " + data);
        }

        @Override
        public void onError(IEntProtocol protocol, EntError error) {
            MLog.error(TAG, "onError: " + error);
        }
    };

    /**
     * 注册所有的配置
     */
    private void registerDefaultConfigs() {
        registerConfig(new BasicConfigData());
    }

    @Override
    public void notify(Notification2 notification) {
        super.notify(notification);

        // Only a READY transition flushes the queue. Other states just update the field, so later
        // requests queue until READY.
        if (notification.id == NotificationIdDef.ON_SVC_CONNECT_CHANGE) {
            if (notification.data instanceof IEntClient.SvcConnectState) {
                this.svcConnectState = (IEntClient.SvcConnectState) notification.data;
                if (svcConnectState == IEntClient.SvcConnectState.STATE_READY) {
                    flushPendingRequests();
                }
            }
        } else if (notification.id == EventIds2.idThird) {
            // 更新最新的配置
            requestAllConfigs();
        }
    }

    private void requestAllConfigs() {
        for (ConfigData configData : configDataMap.values()) {
            requestConfigIfReady(configData, null);
        }
    }

    private void onConfigResponse(final ConfigProtocol.MobConfigResponseMsg msg) {
        MLog.info(TAG, "onReceiveConfigRsp");
        // A non-zero result is logged and dropped, so data and listeners keep their previous
        // values.
        if (msg.result.intValue() != 0) {
            MLog.error(TAG, "onReceiveConfigRsp error: %s， response： %s",
                    msg.result.intValue(), msg);
            return;
        }

        final ConfigData data = configDataMap.get(msg.bssCode);
        if (data == null) {
            return;
        }

        // Parsing is moved off the main thread when the response arrives there. Otherwise it runs
        // on the current thread.
        if (YYTaskExecutor.isMainThread()) {
            YYTaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    UnifyConfigController.this.deliverConfig(data, msg);
                }
            });
        } else {
            deliverConfig(data, msg);
        }
    }

    private void onConfigBroadcast(ConfigProtocol.MobConfigBroadcastMsg msg) {
        final ConfigData data = configDataMap.get(msg.bssCode);
        if (data == null) {
            return;
        }
        // 分散处理：在 interval 秒内随机延迟后拉取配置
        int interval = msg.interval.intValue();
        // For example, interval 30 gives rand in 0..29, so the fetch runs 0 to 29000 ms later.
        // Zero or negative fetches at once.
        if (interval > 0) {
            int rand = RANDOM.nextInt(interval);
            YYTaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    requestConfigIfReady(data, null);
                }
            }, rand * 1000);
        } else {
            requestConfigIfReady(data, null);
        }
    }

    private void deliverConfig(final ConfigData data,
                               final ConfigProtocol.MobConfigResponseMsg msg) {
        // Parses into the registered instance, so getConfigData callers see the new values even
        // without a listener.
        data.parseConfig(msg.configs, msg.extendInfo);

        final ConfigProtocol.MobConfigResponseMsg response = msg;
        // The list is looked up before posting, so a code whose first listener is registered after
        // this line is not notified of this update.
        final List listeners = listenersMap.get(response.bssCode);
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (listeners != null) {
                    Iterator iterator = listeners.iterator();
                    // Iterating a CopyOnWriteArrayList snapshot lets a listener unregister itself
                    // inside onUpdateConfig without breaking the loop.
                    while (iterator.hasNext()) {
                        ConfigListener listener = (ConfigListener) iterator.next();
                        listener.onUpdateConfig(data);
                    }
                }
            }
        });
    }

    private void requestConfigIfReady(ConfigData data, Map<String, String> extendInfo) {
        if (data == null) {
            return;
        }
        // checkOrQueueRequest returns false both for an unusable config and for a queued one; only
        // true sends now.
        if (checkOrQueueRequest(data, extendInfo)) {
            sendRequest(data.getConfigCode().code(), extendInfo);
        }
    }

    private void sendRequest(String bssCode, Map<String, String> extendInfo) {
        MLog.info(TAG, "sendRequest bssCode: %s, extendInfo: %s", bssCode, extendInfo);
        ConfigProtocol.MobConfigRequestMsg request = new ConfigProtocol.MobConfigRequestMsg();
        request.bssCode = bssCode;
        // Each request carries version 0 and mode "all", independent of any config already held.
        request.bssVersion = new Int64(0);
        request.bssMode = "all";
        request.version = VersionUtil.getLocalVer(RuntimeContext.sApplicationContext).getVersionNameWithoutSnapshot();
        request.client = "android";
        request.osVersion = Build.VERSION.RELEASE;
        request.market = AppMetaDataUtil.getChannelID(RuntimeContext.sApplicationContext);
        request.net = NetworkUtils.getNetworkName(RuntimeContext.sApplicationContext);
        request.isp = NetworkUtils.getOperator(RuntimeContext.sApplicationContext);
        request.model = Build.MODEL;
        // Null or empty extendInfo leaves the request's own map untouched, so queued requests
        // replayed with an empty map add nothing.
        if (!FP.empty(extendInfo)) {
            request.extendInfo.putAll(extendInfo);
        }

        RouterServiceManager.INSTANCE.getYYProtocolService().getYYProtocolCore().send(request);
    }

    // Starts as whatever the protocol core reports in the constructor and is replaced on every
    // connect-change notification carrying a state.
    private IEntClient.SvcConnectState svcConnectState;

    private boolean checkOrQueueRequest(ConfigData data, Map<String, String> extendInfo) {
        if (data == null || data.getConfigCode() == null) {
            return false;
        }

        if (svcConnectState != IEntClient.SvcConnectState.STATE_READY) {
            if (extendInfo == null) {
                // ConcurrentHashMap rejects null values, so a null extendInfo is stored as an
                // empty map.
                extendInfo = Collections.emptyMap();
            }
            MLog.info(TAG, "mCurSvcState != IEntClient.SvcConnectState.STATE_READY");
            pendingExtendInfo.put(data, extendInfo);
            return false;
        }
        return true;
    }

    private void flushPendingRequests() {
        if (!FP.empty(pendingExtendInfo)) {
            for (Map.Entry<ConfigData, Map<String, String>> entry : pendingExtendInfo.entrySet()) {
                // The two-argument remove succeeds only if the entry is unchanged. A newer
                // extendInfo queued meanwhile stays for a later flush, and concurrent flushes send
                // each entry once.
                if (pendingExtendInfo.remove(entry.getKey(), entry.getValue())) {
                    // Goes back through the readiness check, so an entry is re-queued if the state
                    // left READY during the flush.
                    requestConfigIfReady(entry.getKey(), entry.getValue());
                }
            }
        }
    }
}
