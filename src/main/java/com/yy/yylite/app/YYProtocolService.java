/*
 * Connects the app's login state to the YY protocol stack: it builds an EntCoreManagerV2, which
 * creates one core per registered ServiceApp, plus a broadcast core, and routes received protocols
 * to listeners. Construction only subscribes to login events. The cores are built by
 * ensureCoreInitialized on the first login, logout, anonymous-account notification or core lookup.
 * Listeners registered for a protocol class are held weakly, while global listeners are held
 * strongly. Connection-state changes from the manager are posted to a LiveData and also sent as
 * ON_SVC_CONNECT_CHANGE notifications.
 */
package com.yy.yylite.app;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.yy.appbase.notify.NotificationIdDef;
import com.yy.appbase.service.IYYProtocolCallBack;
import com.yy.appbase.service.IYYProtocolService;
import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;
import com.yy.base.yyprotocol.ByteString;
import com.yy.base.yyprotocol.Uint16;
import com.yy.framework.core.Notification2;
import com.yy.framework.core.NotificationCenter;
import com.yy.lite.bizapiwrapper.appbase.AppBaseEnv;
import com.yy.lite.bizapiwrapper.appbase.core.DefaultController;
import com.yy.lite.bizapiwrapper.appbase.envsetting.BaseEnvSettings;
import com.yy.lite.bizapiwrapper.appbase.envsetting.EnvSettings;
import com.yy.lite.bizapiwrapper.appbase.login.LoginStatusObserver;
import com.yy.lite.bizapiwrapper.appbase.login.LoginStatusSubscriber;
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil;
import com.yy.lite.bizapiwrapper.yyprotocol.MobileServers;
import com.yy.mobile.sdkwrapper.sdkinitialize.SdkInitializer;
import com.yy.router.RouterServiceManager;
import com.yy.yylite.commonbase.hiido.HiidoUtils;
import com.yy.yylite.login.event.LoginAccountOnAnonymousEventArgs;
import com.yy.yylite.login.event.LoginNotifyId;
import com.yy.yyprotocol.IEntCoreCallBack;
import com.yy.yyprotocol.base.EntError;
import com.yy.yyprotocol.base.EntRetryPolicy;
import com.yy.yyprotocol.base.IEntClient;
import com.yy.yyprotocol.base.ISupportJSONPProtocol;
import com.yy.yyprotocol.base.event.OnSvcChannelStateChangeListener;
import com.yy.yyprotocol.base.protos.IEntProtocol;
import com.yy.yyprotocol.base.v2.EntContextV2;
import com.yy.yyprotocol.base.v2.IEntCoreEx;
import com.yy.yyprotocol.base.v2.IEntCoreV2;
import com.yy.yyprotocol.base.v2.IStateCallBack;
import com.yy.yyprotocol.base.v2.ProtosMapperV2;
import com.yy.yyprotocol.base.v2.ServiceApp;
import com.yy.yyprotocol.core.v2.EntCoreManagerV2;
import com.yy.yyprotocol.core.v2.EntCoreV2Impl;
import com.yy.yyprotocol.core.v2.IChannelInfo;
import com.yy.yyprotocol.core.v2.IEntCoreFactory;
import com.yy.yyprotocol.core.v2.broadcast.IBroadCastCallBack;
import com.yy.yyprotocol.core.v2.broadcast.YYProtocolBroadCastCoreImpl;
import com.yy.yyprotocol.rxbus.IEmitter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 处理主动发送和广播等消息响应
 */
@Route(path = "/app/YYProtocolService")
public class YYProtocolService extends DefaultController implements IYYProtocolService, LoginStatusObserver {

    private static final String TAG = "YYProtocolService";

    /**
     * Maps a protocol class to its listeners. Access is guarded by synchronizing on the map
     * itself. Cleared weak references are skipped when dispatching but are never purged, so a
     * listener whose owner was collected costs only an empty slot.
     */
    private final HashMap<Class<? extends IEntProtocol>, ArrayList<WeakReference<IYYProtocolCallBack>>> callBacksByProtocol = new HashMap<>();
    /**
     * Copy-on-write lets dispatch iterate while listeners are added or removed on other threads.
     * Entries are strong references, so a global listener stays alive until unRegisterBroadcast
     * removes it.
     */
    private final List<IYYProtocolCallBack> globalCallBacks = new CopyOnWriteArrayList<>();

    /**
     * Created once by initEntCallBacks and shared by every core the factory builds.
     */
    private IEntCoreCallBack entCoreCallBack;
    private IBroadCastCallBack broadCastCallBack;

    /**
     * Null until initCore runs; the core getters fall back to emptyEntCore while it is null.
     */
    private EntCoreManagerV2 coreManager;
    private YYProtocolBroadCastCoreImpl broadCastCore;
    /**
     * Set once by ensureCoreInitialized and never reset.
     */
    private AtomicBoolean initStarted = new AtomicBoolean(false);

    // 连接状态LiveData
    private MutableLiveData<IEntClient.SvcConnectState> connectStateLiveData = new MutableLiveData<>();

    /**
     * Returns the same MutableLiveData as getConnectStateData, typed as raw LiveData so callers
     * cannot post to it.
     */
    @Override
    public LiveData getConnectStateLiveData() {
        return getConnectStateData();
    }

    // 初始连接状态是否已确定
    private boolean connectStateInitialized = false;

    /**
     * Only subscribes here. AUTH notifications arrive in notify and status changes arrive in
     * onLoginSucceed and onLogout. No core exists until one of those runs or a core getter is
     * called.
     */
    public YYProtocolService() {
        super(AppBaseEnv.Companion.getAppBaseEnv());
        // 监听登录状态
        NotificationCenter.instance().addObserver(LoginNotifyId.AUTH, this);
        // 监听登录状态变化
        LoginStatusSubscriber.INSTANCE.registerObserver(this);
    }

    @Override
    public void onLoginSucceed(long uid, boolean isAnonymous) {
        // broadCastCore is null until initCore runs, so the core must be built before it is used.
        ensureCoreInitialized();

        // A real account reports a plain login. An anonymous login is forwarded as an
        // anonymous-account change with true.
        if (!isAnonymous) {
            broadCastCore.onLoginSucceed();
        } else {
            broadCastCore.onLoginAccountOnAnonymous(true);
        }
    }

    /**
     * Login failure leaves the broadcast core untouched.
     */
    @Override
    public void onLoginFailed(LoginStatusObserver.FailStatus status) {
    }

    /**
     * Kick-off also leaves the broadcast core untouched; only onLogout resets it.
     */
    @Override
    public void onKickoff() {
    }

    @Override
    public void onLogout() {
        ensureCoreInitialized();
        broadCastCore.onLogout();
    }

    /**
     * Reached only through ensureCoreInitialized. The callbacks are created first because the
     * broadcast core constructor and the core factory capture broadCastCallBack and
     * entCoreCallBack; reversing the order would hand them null.
     */
    private synchronized void initCore() {
        initEntCallBacks();

        // Any setting other than Product counts as a test environment here. This is wider than
        // isDebugSvc, which only accepts Dev or Test.
        final boolean isSvcTest = EnvSettings.instance().getSvcSetting() != BaseEnvSettings.SvcSetting.Product;
        MLog.info(TAG, "getSvcSetting:" + EnvSettings.instance().getSvcSetting() + ",isSvcTest：" + isSvcTest);

        broadCastCore = new YYProtocolBroadCastCoreImpl(broadCastCallBack);
        coreManager = new EntCoreManagerV2();

        // The manager calls this factory once per ServiceApp it creates. Each core reports the
        // manager-wide connection state instead of its own, so all cores see one shared state.
        coreManager.init(new IEntCoreFactory() {
            @Override
            public IEntCoreEx createInstance(ServiceApp serviceApp) {
                EntCoreV2Impl core = new EntCoreV2Impl(serviceApp);
                core.setEntCoreCallBack(entCoreCallBack);
                core.setStateCallBack(new IStateCallBack() {
                    @Override
                    public IEntClient.SvcConnectState getState() {
                        return coreManager.getSvcConnectState();
                    }
                });
                return core;
            }
        }, isSvcTest);
        // Every channel state change flows through dispatchSvcConnectState, so the LiveData and
        // the notification stay in step.
        coreManager.setStateChangeListener(new OnSvcChannelStateChangeListener() {
            @Override
            public void onSvcChannelStateChangeListener(IEntClient.SvcConnectState state) {
                MLog.info(TAG, "IEntClient.SvcConnectState %d", state.ordinal());
                dispatchSvcConnectState(state);
            }
        });

        // Debug builds take the server index from the ordinal of the current environment settings.
        // Release builds pass 1 for both apps regardless of those settings.
        if (RuntimeContext.sIsDebuggable) {
            coreManager.register(EnvSettings.sServiceBroadCastApp, EnvSettings.instance().getSvcBroadCastSetting().ordinal());
            coreManager.register(EnvSettings.sMobileSrv, EnvSettings.instance().getSvcSetting().ordinal());
        } else {
            coreManager.register(EnvSettings.sServiceBroadCastApp, 1);
            coreManager.register(EnvSettings.sMobileSrv, 1);
        }

        // Seeds the LiveData and the notification with the current state of the routed service's
        // mobile core, so observers have a value before the first change arrives.
        if (RouterServiceManager.INSTANCE.getYYProtocolService() != null) {
            dispatchSvcConnectState(RouterServiceManager.INSTANCE.getYYProtocolService().getYYProtocolCore().getSvcConnectState());
        }
        // Lets EnvSettings register more service apps later through this manager. The call is
        // dropped if coreManager is null.
        EnvSettings.instance().setRegisterYYProtocol(new EnvSettings.IRegisterYYProtocol() {
            @Override
            public void register(ServiceApp serviceApp, int server) {
                if (coreManager != null) {
                    coreManager.register(serviceApp, server);
                }
            }
        });
        // Runs last, so the SDK is told only after both apps are registered and the listeners are
        // in place.
        SdkInitializer.INSTANCE.onProtocolInitialized();
    }

    /**
     * The state is published twice: to the LiveData and as the obj of an ON_SVC_CONNECT_CHANGE
     * notification. Only the LiveData path is filtered by updateConnectState.
     */
    private void dispatchSvcConnectState(IEntClient.SvcConnectState state) {
        MLog.info(TAG, "sendSVCStateEvent %s", state.name());
        updateConnectState(state);
        Notification2 notification = Notification2.obtain(NotificationIdDef.ON_SVC_CONNECT_CHANGE);
        notification.obj = state;
        NotificationCenter.instance().sendNotification(notification);
    }

    /**
     * Until the initial state is settled, READY is held back while auto-login is pending. For
     * example, READY with auto-login needed is dropped and the flag stays false. A later READY
     * with no auto-login is posted and sets the flag. STATE_INIT settles the flag at once. Other
     * states are posted without settling it. postValue may run off the main thread, and values
     * posted before the main thread runs collapse into the last one.
     */
    private void updateConnectState(IEntClient.SvcConnectState state) {
        if (!connectStateInitialized) {
            if (state == IEntClient.SvcConnectState.STATE_INIT) {
                connectStateInitialized = true;
            } else if (state == IEntClient.SvcConnectState.STATE_READY) {
                if (LoginUtil.INSTANCE.isNeedAutoLogin()) {
                    // 需要自动登录时暂不上报READY状态
                    MLog.info(TAG, "connectStateLiveData auto login");
                    return;
                }
                connectStateInitialized = true;
            }
        }

        MLog.info(TAG, "connectStateLiveData state %s", state.name());
        connectStateLiveData.postValue(state);
    }

    /**
     * 协议服务连接状态
     */
    public MutableLiveData<IEntClient.SvcConnectState> getConnectStateData() {
        return connectStateLiveData;
    }

    /**
     * Lookup uses the exact runtime class, so listeners registered for a superclass are not
     * matched. The copy lets callers dispatch outside the lock. The result is null when no list
     * exists or the list is empty.
     */
    private ArrayList<WeakReference<IYYProtocolCallBack>> getCallBacksFor(IEntProtocol entProtocol) {
        synchronized (callBacksByProtocol) {
            ArrayList<WeakReference<IYYProtocolCallBack>> protocols = callBacksByProtocol.get(entProtocol.getClass());
            if (protocols != null && protocols.size() > 0) {
                return new ArrayList<>(protocols);
            }
        }
        return null;
    }

    /**
     * Each callback object is created only once, so a second call keeps the instances already
     * captured by the cores.
     */
    private void initEntCallBacks() {
        if (entCoreCallBack == null) {
            entCoreCallBack = new IEntCoreCallBack() {
                @Override
                public boolean isDebugSvc() {
                    return EnvSettings.instance().getSvcSetting() == BaseEnvSettings.SvcSetting.Dev || EnvSettings.instance().getSvcSetting() == BaseEnvSettings.SvcSetting.Test;
                }

                @Override
                public void onReceive(IEntProtocol entProtocol) {
                    ArrayList<WeakReference<IYYProtocolCallBack>> callBacks = getCallBacksFor(entProtocol);
                    if (callBacks != null && callBacks.size() > 0) {
                        WeakReference<IYYProtocolCallBack> callBackRef;
                        IYYProtocolCallBack callBack;
                        for (WeakReference<IYYProtocolCallBack> entry : callBacks) {
                            callBackRef = entry;
                            if (callBackRef != null) {
                                callBack = callBackRef.get();
                                if (callBack != null) {
                                    callBack.onReceive(entProtocol);
                                }
                            }
                        }
                    }
                    // 同时转发到广播层
                    if (broadCastCore != null) {
                        broadCastCore.onReceive(entProtocol);
                    }
                }

                @Override
                public void onError(IEntProtocol entProtocol, EntError entError) {
                    ArrayList<WeakReference<IYYProtocolCallBack>> callBacks = getCallBacksFor(entProtocol);
                    if (callBacks != null && callBacks.size() > 0) {
                        WeakReference<IYYProtocolCallBack> callBackRef;
                        IYYProtocolCallBack callBack;
                        for (WeakReference<IYYProtocolCallBack> entry : callBacks) {
                            callBackRef = entry;
                            if (callBackRef != null) {
                                callBack = callBackRef.get();
                                if (callBack != null) {
                                    callBack.onError(entProtocol, entError);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onReceiveWithContext(IEntProtocol entProtocol, EntContextV2 entContext) {
                    ArrayList<WeakReference<IYYProtocolCallBack>> callBacks = getCallBacksFor(entProtocol);
                    if (callBacks != null && callBacks.size() > 0) {
                        WeakReference<IYYProtocolCallBack> callBackRef;
                        IYYProtocolCallBack callBack;
                        for (WeakReference<IYYProtocolCallBack> entry : callBacks) {
                            callBackRef = entry;
                            if (callBackRef != null) {
                                callBack = callBackRef.get();
                                if (callBack != null) {
                                    callBack.onReceiveWithContext(entProtocol, entContext);
                                }
                            }
                        }
                    }

                    // 通知所有全局监听
                    try {
                        for (IYYProtocolCallBack callBack : globalCallBacks) {
                            if (entContext != null) {
                                callBack.onReceiveWithContext(entProtocol, entContext);
                            }
                            callBack.onReceive(entProtocol);
                        }
                    } catch (Throwable e) {
                        MLog.error(TAG, "initCallBack onReceiveWithContext error : " + e);
                    }
                }

                @Override
                public void onReceiveWithOutTarget(int uri, int appServiceId, ByteString byteString) {
                    if (RuntimeContext.sIsDebuggable) {
                        MLog.error(TAG, "has EntProtocol no Handler!");
                    }
                }

                @Override
                public String getHiidoId() {
                    return HiidoUtils.getHdid();
                }

                @Override
                public void forwardJSONP(ISupportJSONPProtocol supportJSONPProtocol) {

                }

                // JSONP is off: support is always denied, so forwardJSONP is never given work.
                @Override
                public boolean isSupportJSONP(int uri, int serviceId) {
                    return false;
                }
            };
        }
        if (broadCastCallBack == null) {
            // Every answer is read from LoginUtil at call time, so the broadcast core always sees
            // the current login.
            broadCastCallBack = new IBroadCastCallBack() {
                @Override
                public boolean isLogined() {
                    return LoginUtil.INSTANCE.isLogined();
                }

                @Override
                public long getUid() {
                    return LoginUtil.INSTANCE.getUid();
                }

                @Override
                public boolean isAnoymousLogined() {
                    return LoginUtil.INSTANCE.isAnoymousLogined();
                }

                @Override
                public long getAnoymousUid() {
                    // Gives -1 unless the current login is anonymous, in which case the ordinary
                    // uid is reused.
                    return LoginUtil.INSTANCE.isAnoymousLogined() ? LoginUtil.INSTANCE.getUid() : -1;
                }

                @Override
                public IEntCoreV2 getEntCoreV2ByApp(ServiceApp serviceApp) {
                    // Returns null before the manager exists rather than building it.
                    return coreManager != null ? coreManager.getEntCoreV2ByApp(serviceApp) : null;
                }
            };
        }
    }

    /**
     * The first call while coreManager is null builds the cores. If coreManager is still null
     * afterwards, the no-op core is returned.
     */
    @Override
    public IEntCoreV2 getYYProtocolCore() {
        if (coreManager != null) {
            return coreManager.getEntCoreV2ByApp(MobileServers.sMobileSrv);
        } else {
            ensureCoreInitialized();
        }
        // The no-op core is returned while coreManager is still unset.
        return coreManager != null ? coreManager.getEntCoreV2ByApp(MobileServers.sMobileSrv) : emptyEntCore;
    }

    /**
     * Same lazy path as getYYProtocolCore, but for a chosen service app.
     */
    @Override
    public IEntCoreV2 getYYProtocolCoreByApp(ServiceApp serviceApp) {
        if (coreManager != null) {
            return coreManager.getEntCoreV2ByApp(serviceApp);
        } else {
            ensureCoreInitialized();
        }
        return coreManager != null ? coreManager.getEntCoreV2ByApp(serviceApp) : emptyEntCore;
    }

    /**
     * No-op fallback core. Sends transmit nothing and return an empty string, cancel and channel
     * info are ignored, and the state always reads STATE_UNKNOW_ERROR.
     */
    private IEntCoreV2 emptyEntCore = new IEntCoreV2() {
        @Override
        public void release() {

        }

        @Override
        public IEntClient.SvcConnectState getSvcConnectState() {
            return IEntClient.SvcConnectState.STATE_UNKNOW_ERROR;
        }

        @Override
        public Map<Uint16, String> getPtsExtendHeader(long uid) {
            return null;
        }

        @Override
        public String send(IEntProtocol protocol) {
            return "";
        }

        @Override
        public String sendWithAppData(IEntProtocol entProtocol, String s) {
            return "";
        }

        @Override
        public String send(IEntProtocol protocol, EntRetryPolicy entRetryPolicy) {
            return "";
        }

        @Override
        public String send(IEntProtocol protocol, EntRetryPolicy entRetryPolicy, Map<Uint16, String> map) {
            return "";
        }

        @Override
        public String send(IEntProtocol protocol, EntRetryPolicy entRetryPolicy, Map<Uint16, String> map, IEmitter<IEntProtocol> emitter, Class<? extends IEntProtocol> aClass) {
            return "";
        }

        @Override
        public void cancel(String s) {

        }

        @Override
        public void setChannelInfo(IChannelInfo channelInfo) {

        }
    };

    /**
     * No work at init time; core creation is driven by login events and the core getters.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public void lazyInit() {
    }

    /**
     * Besides storing the listener weakly, the class is added to the protocol mappers of both the
     * mobile and the broadcast service apps. Unregistering does not remove it from either mapper.
     */
    @Override
    public void registerBroadcast(Class<? extends IEntProtocol> protocol, IYYProtocolCallBack callBack) {
        addCallBack(protocol, callBack);

        ProtosMapperV2.getInstanceByServiceApp(EnvSettings.sMobileSrv).add(protocol);
        ProtosMapperV2.getInstanceByServiceApp(EnvSettings.sServiceBroadCastApp).add(protocol);
    }

    @Override
    public void registerBroadcast(IYYProtocolCallBack callBack) {
        // The lock makes the contains-then-add step atomic, so a listener is stored at most once.
        synchronized (globalCallBacks) {
            if (!globalCallBacks.contains(callBack)) {
                globalCallBacks.add(callBack);
            }
        }
    }

    /**
     * A null listener is ignored. A listener already present for this class, compared by identity,
     * is not added again.
     */
    private void addCallBack(Class<? extends IEntProtocol> protocol, IYYProtocolCallBack callBack) {
        if (callBack == null) {
            return;
        }
        synchronized (callBacksByProtocol) {
            ArrayList<WeakReference<IYYProtocolCallBack>> callBacks = callBacksByProtocol.get(protocol);
            if (callBacks == null) {
                callBacks = new ArrayList<>(5);
                callBacks.add(new WeakReference<>(callBack));
                callBacksByProtocol.put(protocol, callBacks);
            } else if (findCallBackReference(callBacks, callBack) == null) {
                callBacks.add(new WeakReference<>(callBack));
            }
        }
    }

    /**
     * Matching is by identity. A cleared reference returns null from get, so it never matches a
     * non-null listener.
     */
    private WeakReference<IYYProtocolCallBack> findCallBackReference(ArrayList<WeakReference<IYYProtocolCallBack>> callBacks, IYYProtocolCallBack callBack) {
        if (callBacks != null && callBacks.size() > 0) {
            for (WeakReference<IYYProtocolCallBack> entry : callBacks) {
                if (entry.get() == callBack) {
                    return entry;
                }
            }
        }
        return null;
    }

    /**
     * Removes the matching reference but leaves the list in the map even when it becomes empty.
     * getCallBacksFor treats an empty list as no listeners.
     */
    @Override
    public void unRegisterBroadcast(Class<? extends IEntProtocol> protocol, IYYProtocolCallBack callBack) {
        if (callBack == null) {
            return;
        }
        synchronized (callBacksByProtocol) {
            ArrayList<WeakReference<IYYProtocolCallBack>> callBacks = callBacksByProtocol.get(protocol);
            if (callBacks != null) {
                WeakReference<IYYProtocolCallBack> entry = findCallBackReference(callBacks, callBack);
                if (entry != null) {
                    callBacks.remove(entry);
                }
            }
        }
    }

    @Override
    public void unRegisterBroadcast(IYYProtocolCallBack callBack) {
        // Locks the same monitor as registration so the contains-then-remove step cannot
        // interleave with an add.
        synchronized (globalCallBacks) {
            if (globalCallBacks.contains(callBack)) {
                globalCallBacks.remove(callBack);
            }
        }
    }

    /**
     * Only anonymous-account arguments are handled; other AUTH notifications are ignored. The core
     * is built first because broadCastCore may still be null.
     */
    @Override
    public void notify(Notification2 notify) {
        if (notify.obj instanceof LoginAccountOnAnonymousEventArgs) {
            ensureCoreInitialized();
            broadCastCore.onLoginAccountOnAnonymous(((LoginAccountOnAnonymousEventArgs) notify.obj).isAnonymous());
        }
    }

    private synchronized void ensureCoreInitialized() {
        // Only the first caller flips the flag and runs initCore. Later callers wait on the lock
        // until it has finished, and the flag is never reset, so the core is built at
        // most once per service instance.
        if (initStarted.compareAndSet(false, true)) {
            initCore();
        }
    }

}
