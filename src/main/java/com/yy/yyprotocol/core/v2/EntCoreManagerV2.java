/*
 * Keeps one core per service app, stores it under both its app id and its YY app id, subscribes
 * those ids on the service channel and routes incoming data to the matching core. init must run
 * first: it stores the factory, registers as data listener and reads the channel state; without a
 * factory, getEntCoreV2ByApp returns null. register switches an app's environment by unsubscribing
 * and releasing the old core, then looks up or creates the current one. Channel state changes are
 * cached and forwarded to one optional listener.
 */
package com.yy.yyprotocol.core.v2;

import android.util.SparseArray;

import com.yy.base.logger.MLog;
import com.yy.mobile.sdkwrapper.servicespi.OnDataReceiveListener;
import com.yy.mobile.sdkwrapper.servicespi.ServiceManager;
import com.yy.mobile.sdkwrapper.yylive.utils.SvcUtils;
import com.yy.yyprotocol.base.IEntClient;
import com.yy.yyprotocol.base.event.OnSvcChannelStateChangeListener;
import com.yy.yyprotocol.base.v2.IEntCoreEx;
import com.yy.yyprotocol.base.v2.IEntCoreManagerV2;
import com.yy.yyprotocol.base.v2.IEntCoreV2;
import com.yy.yyprotocol.base.v2.ServiceApp;

public class EntCoreManagerV2 implements OnDataReceiveListener, IEntCoreManagerV2 {

    /**
     * One core may sit under two keys, so dispatch by either id reaches it. getEntCoreV2Mapper
     * hands out this live array outside the lock.
     */
    protected final SparseArray<IEntCoreEx> sEntCoreV2Mapper = new SparseArray<>();

    protected IEntCoreFactory mEntCoreFactory;

    protected IEntClient.SvcConnectState mSvcConnectState = IEntClient.SvcConnectState.STATE_UNKNOW_ERROR;

    private OnSvcChannelStateChangeListener mStateChangeListener;

    private boolean mIsSvcEnvTest = false;//是否测试环境，生产环境只需要订阅业务 appId

    /**
     * A null factory returns early, so no listener is registered and no state is read.
     */
    public synchronized void init(IEntCoreFactory coreFactory, boolean isTestSvcEnv) {
        //参数校验
        if (coreFactory == null) {
            return;
        }

        mIsSvcEnvTest = isTestSvcEnv;

        mEntCoreFactory = coreFactory;

        ServiceManager.Companion.getService().addOnDataReceiveListener(this);

        mSvcConnectState = IEntClient.SvcConnectState.toSvcConnectState(ServiceManager.Companion.getService().getState());
    }

    public synchronized void register(ServiceApp serviceApp, int environment) {
        MLog.info("EntCoreManagerV2", "register serviceApp = " + serviceApp + " environment = " + environment);
        // When the environment already matches, this only makes sure a core exists.
        if (serviceApp.getCurrentEnvironment() != environment) {
            if (!MLog.isLogLevelAboveDebug()) {
                MLog.debug("EntCoreManagerV2", "Register service:" + serviceApp + ",env:" + environment);
            }

            IEntCoreV2 old = sEntCoreV2Mapper.get(serviceApp.getAppId());
            if (old != null) {
                // In the test environment the YY id is unsubscribed as well. Its removal depends
                // only on its own result code.
                int result = SvcUtils.cancelSubscribe(serviceApp.getAppId());
                if (mIsSvcEnvTest) {
                    int resultYY = SvcUtils.cancelSubscribe(serviceApp.getYYAppId());
                    if (resultYY == 0) {
                        sEntCoreV2Mapper.remove(serviceApp.getYYAppId());
                    }
                }
                // Release and removal happen only when unsubscribing succeeds (0). On failure the
                // old core stays mapped, and the lookup below returns it instead of creating a new
                // one.
                if (result == 0) {
                    getEntCoreV2ByApp(serviceApp).release();
                    sEntCoreV2Mapper.remove(serviceApp.getAppId());
                    sEntCoreV2Mapper.remove(serviceApp.getYYAppId());
                }
            }

            // The environment is updated even if unsubscribing failed.
            serviceApp.setCurrentEnvironment(environment);
        }
        getEntCoreV2ByApp(serviceApp);
    }

    @Override
    public synchronized IEntCoreEx getEntCoreV2ByApp(ServiceApp serviceApp) {
        // Lookup uses the app id only, so a core mapped only under the YY id is not found here.
        IEntCoreEx ex = sEntCoreV2Mapper.get(serviceApp.getAppId());
        if (ex == null) {
            if (!MLog.isLogLevelAboveDebug()) {
                MLog.debug("EntCoreManagerV2", "Create new service core :" + serviceApp);
            }
            if (mEntCoreFactory != null) {

                // The core is created before subscribing. If the app id subscription fails, the
                // core is still returned but not cached under the app id, so the next call creates
                // and subscribes another.
                ex = mEntCoreFactory.createInstance(serviceApp);

                int appid = serviceApp.getAppId();
                int yyid = serviceApp.getYYAppId();

                if (mIsSvcEnvTest) {
                    int resultYY = SvcUtils.subscribe(yyid);//测试环境（内部）默认给订阅
                    MLog.info("EntCoreManagerV2", "subscribe: " + yyid + ",resultYY=" + resultYY);
                    if (resultYY == 0) {
                        //成功已订阅//map注册
                        sEntCoreV2Mapper.put(serviceApp.getYYAppId(), ex);
                    }
                }

                int result = SvcUtils.subscribe(appid);
                MLog.info("EntCoreManagerV2", "subscribe: " + appid + " result = " + result);
                if (result == 0) {
                    //成功已订阅//map注册
                    sEntCoreV2Mapper.put(serviceApp.getAppId(), ex);
                    sEntCoreV2Mapper.put(serviceApp.getYYAppId(), ex);//都放进map，dispatch时，用appid或者yyappid都可以拿到
                }
            } else {
                MLog.error("EntCoreManagerV2", "mEntCoreFactory is null");
            }
        }
        return ex;
    }

    @Override
    public SparseArray<IEntCoreEx> getEntCoreV2Mapper() {
        return sEntCoreV2Mapper;
    }

    /**
     * Locked so onDataReceive, which is not synchronized, reads the array under the same monitor
     * as its writers.
     */
    private synchronized IEntCoreEx get(int serviceAppId) {
        return sEntCoreV2Mapper.get(serviceAppId);
    }

    @Override
    public void onDataReceive(int serid, byte[] data) {
        IEntCoreEx ex = get(serid);
        if (ex != null) {
            ex.onDateReceive(serid, data);
        }
    }

    @Override
    public void onStateChange(int svcChannelState) {
        // The new state is cached before listeners run. The listener is copied to a local so a
        // concurrent setStateChangeListener(null) cannot null it between the check and the call.
        mSvcConnectState = IEntClient.SvcConnectState.toSvcConnectState(svcChannelState);
        MLog.debug("EntCoreManager", "mSvcConnectStates " + mSvcConnectState);
        OnSvcChannelStateChangeListener listener = mStateChangeListener;
        if (listener != null) {
            listener.onSvcChannelStateChangeListener(mSvcConnectState);
        }
    }

    @Override
    public void onServiceApIp(String ip) {
        MLog.debug("EntCoreManager", "onServiceApIp,ip=%s", ip);
    }

    public void setStateChangeListener(OnSvcChannelStateChangeListener listener) {
        this.mStateChangeListener = listener;
    }

    @Override
    public IEntClient.SvcConnectState getSvcConnectState() {
        return mSvcConnectState;
    }
}
