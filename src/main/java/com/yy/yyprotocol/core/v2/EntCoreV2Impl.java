/*
 * Sends request protocols over the service channel and matches responses and server broadcasts
 * back to them. Each send builds a packet, then stores an EntContextV2 in mProtocolMap under the
 * packet's appData and schedules a timeout message on the main-thread handler, all before the
 * bytes go out. While the connection state is not ready, sending is deferred in 3-second steps
 * instead. Incoming data goes through a serial executor: it is parsed, matched by appData to
 * remove the pending context and its timeout, decoded to a response class, possibly held by
 * PtsProtocolManager, and then delivered through the emitter and the callback on the main thread.
 * A timeout that fires first asks the retry policy whether to resend or to fail.
 */
package com.yy.yyprotocol.core.v2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.Nullable;

import com.yy.base.env.RuntimeContext;
import com.yy.base.guid.GuidFactory;
import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.IQueueTaskExecutor;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.SafeDispatchHandler;
import com.yy.base.utils.network.NetworkUtils;
import com.yy.base.yyprotocol.ByteString;
import com.yy.base.yyprotocol.Uint16;
import com.yy.base.yyprotocol.UnpackException;
import com.yy.mobile.sdkwrapper.yylive.utils.SvcUtils;
import com.yy.yyprotocol.IEntCoreCallBack;
import com.yy.yyprotocol.base.DefaultEntRetryPolicy;
import com.yy.yyprotocol.base.EntError;
import com.yy.yyprotocol.base.EntNoConnectionError;
import com.yy.yyprotocol.base.EntNoRetryPolicy;
import com.yy.yyprotocol.base.EntRetryPolicy;
import com.yy.yyprotocol.base.EntTimeoutError;
import com.yy.yyprotocol.base.IEntClient;
import com.yy.yyprotocol.base.ISupportJSONPProtocol;
import com.yy.yyprotocol.base.protos.IEntProtocol;
import com.yy.yyprotocol.base.protos.PMobcli;
import com.yy.yyprotocol.base.v2.EntContextV2;
import com.yy.yyprotocol.base.v2.IEntCoreEx;
import com.yy.yyprotocol.base.v2.IStateCallBack;
import com.yy.yyprotocol.base.v2.ProtosMapperV2;
import com.yy.yyprotocol.base.v2.ServiceApp;
import com.yy.yyprotocol.core.PtsProtocolManager;
import com.yy.yyprotocol.rxbus.IEmitter;
import com.garvato.core.ent.protos.EntMessageNano;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EntCoreV2Impl implements IEntCoreEx {
    private final static String TAG = "EntCoreV2Impl";
    /**
     * Gates extra debug logging in the send, timeout and response paths; nothing in this class
     * assigns it.
     */
    private static boolean debugable = false;
    /**
     * Pending requests keyed by appData. Three parties use it: send callers put entries, the
     * serial unpack task removes them on response, and the main-thread timeout handler removes
     * them on expiry. Whichever removes an entry first owns the outcome, and the other finds null.
     */
    protected Map<String, EntContextV2> mProtocolMap = new ConcurrentHashMap();
    /**
     * Created on the first offline send and then reused, so every later offline send throws this
     * same instance.
     */
    private EntNoConnectionError entNoConnectionError;
    private IEntCoreCallBack mEntCoreCallBack;
    /**
     * Held weakly so this class does not keep the channel info alive; if it is cleared or
     * collected, sends use 0 for both sid values.
     */
    private WeakReference<IChannelInfo> mChannelInfo;
    private IStateCallBack mStateCallBack;
    /**
     * 内部IQueueTaskExecutor用于串行处理，保证数据有序。
     */
    private IQueueTaskExecutor mQueueTaskExecutor = YYTaskExecutor.createAQueueExcuter();

    /**
     * 超时检查的handler
     */
    private Handler mProtocolTimeoutHandler = new SafeDispatchHandler(Looper.getMainLooper()) {
        // Runs on the main looper when a request's timeout elapses. message.obj is the
        // EntContextV2 stored by saveToTimeoutHandler.
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            try {
                EntContextV2 entContext = (EntContextV2) message.obj;
                PMobcli.MobPacket mobPacket = entContext.getMobPacket();
                EntRetryPolicy entRetryPolicy = entContext.getEntRetryPolicy();
                IEntProtocol entProtocol = entContext.getEntProtocol();
                /**
                 * 如果已经接收过
                 */
                EntContextV2 remove = getProtocolMap().remove(mobPacket.head.getAppData());
                // Null means the unpack task or cancel already removed the entry, so there is
                // nothing to time out.
                if (remove == null) {
                    if (!MLog.isLogLevelAboveDebug()) {
                        MLog.debug(TAG, "Can't find EntContextV2, maybe receive data before.");
                    }
                    return;
                }
                entContext.setReceiveTime(System.currentTimeMillis());
                EntTimeoutError error = new EntTimeoutError();
                // Read before the retry call so the log reports the timeout that just expired, not
                // the next one.
                int timeout = entRetryPolicy.getCurrentTimeout();
                try {
                    if (debugable) {
                        int max = entProtocol.getMaxType().intValue();
                        int min = entProtocol.getMinType().intValue();
                        if (!MLog.isLogLevelAboveDebug()) {
                            MLog.debug(TAG, "Req max.min=%d.%d timeout,retry=%d", max, min, entRetryPolicy.getCurrentRetryCount());
                        }
                    }
                    // The policy decides whether another attempt is allowed; an EntError thrown
                    // from it means retries are exhausted.
                    attemptRetryOnException(entRetryPolicy, error);
                } catch (EntError e) {
                    if (!MLog.isLogLevelAboveDebug()) {
                        MLog.debug(TAG, "Ent protocol max.min=%d.%d recv %dms timeout, retry=%d context:%s,entProtocol: %s，error.msg:%s, error.stack:%s",
                                entProtocol.getMaxType().intValue(),
                                entProtocol.getMinType().intValue(),
                                timeout,
                                entRetryPolicy.getCurrentRetryCount(),
                                mobPacket.head.getAppData(),
                                entProtocol,
                                e.getMessage(),
                                e.fillInStackTrace());
                    }
                    if (mEntCoreCallBack != null) {
                        // The callback receives the new EntTimeoutError, while the emitter below
                        // receives the EntError thrown by the policy.
                        mEntCoreCallBack.onError(entProtocol, error);
                    }
                    IEmitter<IEntProtocol> emitter = entContext.getEmitter();
                    if (emitter != null && !emitter.isCancelled()) {
                        emitter.onError(e);
                    }

                    return;
                }

                // The resend builds a new packet and keeps the same policy object, so the retry
                // count carries on across attempts. It passes no header extension, but keeps the
                // emitter and response class.
                send(entProtocol, entRetryPolicy, null, entContext.getEmitter(), entContext.getResponseClass());
            } catch (Throwable e) {
                // Catches everything so a bad message cannot propagate out of handleMessage on the
                // main thread.
                MLog.error(TAG, "Handler timeout msg error.", e);
            }
        }

    };
    protected ServiceApp mServiceApp;

    public EntCoreV2Impl(ServiceApp serviceApp) {
        mServiceApp = serviceApp;
        // Must run before any data arrives, since the unpack task and getPtsExtendHeader read
        // mPtsProtocolManager.
        initPtsManager(serviceApp);
        GuidFactory.getInstance().init();
    }

    public void setEntCoreCallBack(IEntCoreCallBack entCoreCallBack) {
        mEntCoreCallBack = entCoreCallBack;
    }

    @Override
    public void setChannelInfo(IChannelInfo channelInfo) {
        if (channelInfo == null) {
            mChannelInfo = null;
            return;
        }
        mChannelInfo = new WeakReference<IChannelInfo>(channelInfo);
    }

    private PtsProtocolManager mPtsProtocolManager;

    private void initPtsManager(ServiceApp serviceApp) {
        // Only the service app named "MOBILE_SRV" gets a PtsProtocolManager; for any other app the
        // field stays null, which disables PTS holding on receive and makes getPtsExtendHeader
        // return null.
        if (serviceApp != null && "MOBILE_SRV".equals(serviceApp.getAppName())) {
            mPtsProtocolManager = new PtsProtocolManager();
            // Protocols the manager holds back are released later through this listener into the
            // same delivery path as unheld ones.
            mPtsProtocolManager.setPostPtsProtocolListener(new PtsProtocolManager.PostPtsProtocolListener() {
                @Override
                public void onPost(PMobcli.MobPacket mobPacket, EntContextV2 entContext, IEntProtocol entProtocol) {
                    onPostProtocol(mobPacket, entContext, entProtocol);
                }
            });
        }
    }

    /**
     * Final delivery step for a decoded protocol, reached directly from the unpack task or later
     * through the PTS listener. It runs on whichever thread calls it, so emitter calls happen
     * there, while callback notification is moved to the main thread.
     */
    private void onPostProtocol(PMobcli.MobPacket mobPacket, EntContextV2 entContext, IEntProtocol entProtocol) {
        int max = mobPacket.head.maxType.intValue();
        int min = mobPacket.head.minType.intValue();
        String appData = mobPacket.head.getAppData();
        // JSONP forwarding takes priority. When it applies, the emitter is not completed and the
        // legacy callbacks are not called.
        if (mEntCoreCallBack != null && mEntCoreCallBack.isSupportJSONP(max, min)
                && (entProtocol instanceof ISupportJSONPProtocol)) {
            ISupportJSONPProtocol protocol = (ISupportJSONPProtocol) entProtocol;
            mEntCoreCallBack.forwardJSONP(protocol);
            return;
        }

        // A non-null appData marks a reply to a request, and a null appData marks a server
        // broadcast, which is always notified.
        if (appData != null) {
            // A context exists only if the response beat its timeout and was not cancelled. The
            // emitter then gets exactly one value followed by completion.
            if (entContext != null) {
                IEmitter<IEntProtocol> emitter = entContext.getEmitter();
                if (emitter != null) {
                    emitter.onNext(entProtocol);
                    emitter.onComplete();
                }
                notifyInLegacyChannel(entProtocol, entContext);
            } else {
                // The reply has no pending context, either because it timed out or because it was
                // cancelled. It is still delivered when the header's receive-timeout flag is set,
                // and is dropped otherwise.
                if (mobPacket.head.isReceiveTimeout()) {
                    notifyInLegacyChannel(entProtocol, entContext);
                } else {
                    if (!MLog.isLogLevelAboveVerbose()) {
                        MLog.verbose(TAG, "Drop timeout message max=%d,min=%d,appdata=%s", max, min, appData);
                    }
                }
            }
        } else {
            notifyInLegacyChannel(entProtocol, entContext);
        }
    }

    /**
     * Posts to the main thread and reads mEntCoreCallBack when the runnable executes, so a
     * callback replaced or cleared in between decides what is called. Both onReceive and
     * onReceiveWithContext fire, in that order.
     */
    void notifyInLegacyChannel(final IEntProtocol entProtocol, final EntContextV2 entContext) {
        final IEntProtocol iEntProtocol = entProtocol;
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (mEntCoreCallBack != null) {
                    mEntCoreCallBack.onReceive(iEntProtocol);
                }
                if (mEntCoreCallBack != null) {
                    mEntCoreCallBack.onReceiveWithContext(iEntProtocol, entContext);
                }
            }
        });
    }

    /**
     * 注册服务器广播协议
     */
    @SuppressWarnings("unchecked")
    public boolean registerBroadcast(Class<IEntProtocol> clazz) {
        // An instance is created only to read its max and min types; it is then discarded.
        IEntProtocol iEntProtocol = null;
        try {
            iEntProtocol = clazz.newInstance();
        } catch (Exception e) {
            MLog.error(TAG, "registerBroadcast error", e);
        }

        // If instantiation failed, nothing is registered and false is returned.
        if (iEntProtocol != null) {
            ProtosMapperV2 protosMapper = ProtosMapperV2.getInstanceByServiceApp(mServiceApp);
            int uiMax = iEntProtocol.getMaxType().intValue();
            int uiMin = iEntProtocol.getMinType().intValue();

            Class clazz2 = protosMapper.get(uiMax, uiMin);
            // First registration for this max/min pair returns true. Registering the same class
            // again returns false, and a different class for an occupied pair throws.
            if (clazz2 == null) {
                protosMapper.add(clazz, uiMax, uiMin);
                return true;
            } else if (!clazz2.equals(clazz)) {
                throw new IllegalStateException(String.format(
                        "Class[max=%d,min=%d] has added, but not the same class as parameter", uiMax, uiMin));
            }
        }

        return false;
    }

    /**
     * Removes the pending context and cancels its timeout message. Because the context was used as
     * message.obj, removeCallbacksAndMessages with it as the token drops exactly that request's
     * timeout. Null or empty appData returns null without touching the map.
     */
    private EntContextV2 removeTimeoutMessage(String appData) {
        EntContextV2 entContext = null;
        if (appData != null && appData.length() > 0) {
            entContext = getProtocolMap().remove(appData);
            if (entContext != null) {
                mProtocolTimeoutHandler.removeCallbacksAndMessages(entContext);
                if (!MLog.isLogLevelAboveDebug()) {
                    MLog.debug(TAG, "remove timeout check msg from handler,appData=%s", appData);
                }
            }
        }
        return entContext;
    }

    /**
     * Uses a no-retry policy and no header extension.
     */
    @Override
    public String send(IEntProtocol entProtocol) {
        EntNoRetryPolicy entNoRetryPolicy = new EntNoRetryPolicy();
        return send(entProtocol, entNoRetryPolicy, null);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String send(IEntProtocol entProtocol, EntRetryPolicy entRetryPolicy) {
        return send(entProtocol, entRetryPolicy, null);
    }

    /**
     * Any failure, including an offline network or a connection that never becomes ready, is
     * reported to the callback, and null is returned instead of an appData.
     */
    @Override
    public String send(IEntProtocol entProtocol, EntRetryPolicy entRetryPolicy, Map<Uint16, String> headerExtend) {
        try {
            return sendInternal(null, entProtocol, entRetryPolicy, headerExtend, 3, null);
        } catch (Exception e) {
            if (mEntCoreCallBack != null) {
                mEntCoreCallBack.onError(entProtocol, new EntError(e));
            }
            return null;
        }
    }

    /**
     * This overload also substitutes a no-retry policy for a null one. It is the path the timeout
     * handler uses to resend. On failure only the callback is told; the emitter is not.
     */
    @Override
    public String send(IEntProtocol entProtocol,
                       EntRetryPolicy entRetryPolicy,
                       Map<Uint16, String> headerExtend,
                       IEmitter<IEntProtocol> emitter,
                       Class<? extends IEntProtocol> responseClass) {
        try {
            return sendInternal(responseClass, entProtocol, entRetryPolicy == null ? new EntNoRetryPolicy() : entRetryPolicy, headerExtend, 3, emitter);
        } catch (Exception e) {
            if (mEntCoreCallBack != null) {
                mEntCoreCallBack.onError(entProtocol, new EntError(e));
            }
            return null;
        }
    }

    @Override
    public String sendWithAppData(IEntProtocol entProtocol, String appData) {
        // Places the caller's appData under AppData_Key in the header extension. warpMobPacket
        // merges the extension after its own header setters run.
        Map<Uint16, String> headerExtend = new HashMap();
        headerExtend.put(new Uint16(PMobcli.MobHead.KeyEnum.AppData_Key.getValue()), appData);
        return send(entProtocol, new EntNoRetryPolicy(), headerExtend);
    }

    /**
     * 获取Pts头内容
     *
     * @return map 返回null时代表不需要自定义Pts头
     */
    @Override
    @Nullable
    public Map<Uint16, String> getPtsExtendHeader(long uiPTS) {
        Map<Uint16, String> header = null;
        // PTS headers need a positive PTS and a manager; the manager exists only for the
        // "MOBILE_SRV" app.
        if (uiPTS <= 0 || mPtsProtocolManager == null) {
            return null;
        }
        PtsProtocolManager.VideoPtsInfo videoInfo = mPtsProtocolManager.getVideoPtsInfo(uiPTS);
        if (videoInfo != null) {
            // Both values are written as decimal strings, for example anchor uid 123 becomes
            // "123".
            header = new HashMap<>();
            header.put(new Uint16(PMobcli.MobHead.KeyEnum.Tag_Anchor_uid.getValue()),
                    videoInfo.getAnchorUid() + "");
            header.put(new Uint16(PMobcli.MobHead.KeyEnum.Tag_Pts.getValue()),
                    videoInfo.getCurrentPts() + "");
        }
        if (!MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "getPtsHeader header: %s", header);
        }
        return header;
    }

    /**
     * Send internal string.
     *
     * @param entProtocol                   the ent protocol
     * @param entRetryPolicy                the ent retry policy
     * @param headerExtend                  the header extend
     * @param maxRetryCountIfSvcStateNotSet the max retry count if svc state not set
     * @return the string
     * @throws Exception the exception
     */
    private String sendInternal(final Class<? extends IEntProtocol> responseClass,
                                final IEntProtocol entProtocol,
                                final EntRetryPolicy entRetryPolicy,
                                final Map<Uint16, String> headerExtend,
                                final int maxRetryCountIfSvcStateNotSet, final IEmitter emitter) throws Exception {
        // The network check comes first, so an offline device fails immediately and no deferral is
        // scheduled.
        if (!NetworkUtils.isNetworkAvailable(RuntimeContext.sApplicationContext)) {
            if (!MLog.isLogLevelAboveDebug()) {
                MLog.debug(TAG, "EntCore send message,network not available!");
            }
            if (entNoConnectionError == null) {
                entNoConnectionError = new EntNoConnectionError("network not available");
                MLog.warn(this, "Svc network not available");
            }
            // Thrown to the public send wrappers, which report it to the callback and return null.
            throw entNoConnectionError;
        }

        if (debugable && !MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "send Ent ProReq,max.min=%d.%d, retry=%d,currtimeout=%d", entProtocol.getMaxType().intValue(), entProtocol.getMinType().intValue(), entRetryPolicy.getCurrentRetryCount(), entRetryPolicy.getCurrentTimeout());
        }

        //svc not ready -> send after 3 seconds with try 3 times.
        if (getSvcConnectState() != IEntClient.SvcConnectState.STATE_READY) {
            MLog.warn(TAG, "SvcConnect not ready,state=%d, uri=%d.%d",
                    getSvcConnectState().ordinal(), entProtocol.getMaxType().intValue(), entProtocol.getMinType().intValue());

            // Countdown of deferred attempts, 3 seconds apart, while the service connection is not
            // ready. The public send methods pass 3, so attempts run with 2, 1 and 0: at most
            // three retries, about 9 seconds. When the count reaches 0 the request fails with an
            // error reported to the callback and the emitter.
            if (maxRetryCountIfSvcStateNotSet > 0) {
                // The deferred attempt reuses the same policy, extension and emitter; only the
                // countdown drops by one.
                mProtocolTimeoutHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (debugable) {
                            MLog.info(TAG, "SvcConnect not ready, retry req(maxRetry=%d),max.min=%d.%d",
                                    maxRetryCountIfSvcStateNotSet, entProtocol.getMaxType().intValue(), entProtocol.getMinType().intValue());
                        }
                        try {
                            sendInternal(responseClass, entProtocol, entRetryPolicy, headerExtend,
                                    maxRetryCountIfSvcStateNotSet - 1, emitter);
                        } catch (Exception e) {
                            if (mEntCoreCallBack != null) {
                                mEntCoreCallBack.onError(entProtocol, new EntError(e));
                            }
                            if (emitter != null) {
                                emitter.onError(e);
                            }
                        }
                    }
                }, 3000);
            } else {
                throw new EntNoConnectionError("svc not ready");
            }

            // A deferred send returns null, so the caller gets no appData for the request that is
            // eventually sent.
            return null;
        }

        ByteString bs = new ByteString();
        IChannelInfo channelInfo;
        long channelInfoSubSid = 0;
        long channelInfoTopSid = 0;
        // The weak reference is copied to a local once, so both sid values come from the same
        // IChannelInfo even if setChannelInfo runs concurrently.
        WeakReference<IChannelInfo> channelInfoRef = mChannelInfo;
        if (channelInfoRef != null
                && (channelInfo = channelInfoRef.get()) != null) {
            channelInfoSubSid = channelInfo.getChannelInfoSubSid();
            channelInfoTopSid = channelInfo.getChannelInfoTopSid();
        }
        // This step registers the context and starts its timeout before sendData runs, so even an
        // immediate response finds its entry.
        EntContextV2 entContext = warpMobPacket(entProtocol, bs, headerExtend, channelInfoSubSid, false, entRetryPolicy);
        // A non-null response class takes precedence over the ProtosMapperV2 lookup when the reply
        // is decoded.
        entContext.setResponseClass(responseClass);
        entContext.setEmitter(emitter);
        String appData = entContext.getMobPacket().head.getAppData();

        int appId = mServiceApp.getYYAppId();
        // The top sid goes to the transport and the sub sid into the header. The return code is
        // only logged, and appData is returned whatever it is.
        int ret = SvcUtils.sendData(bs.getBytes(), appId, channelInfoTopSid);
        MLog.info(TAG, "EntReq send max.min=%d.%d, appid=%d, state=%d, appDataLength=%d", entProtocol.getMaxType().intValue(), entProtocol.getMinType().intValue(), appId, ret,
                appData != null ? appData.length() : 0);
        return appData;
    }

    @Override
    public IEntClient.SvcConnectState getSvcConnectState() {
        IStateCallBack stateCallBack = mStateCallBack;
        if (stateCallBack != null) {
            return stateCallBack.getState();
        }
        return IEntClient.SvcConnectState.STATE_UNKNOW_ERROR;
    }

    /**
     * The type Un pack svc data.
     */
    static class UnpackSvcDataV2 implements Runnable {

        /**
         * Each instance handles one received byte array and is run on the serial queue executor,
         * so packets are processed in arrival order.
         */
        private EntCoreV2Impl mEntCoreImpl;
        private byte[] mData;
        /**
         * Captured when the task is created, so a callback set later does not affect packets
         * already queued.
         */
        private IEntCoreCallBack mEntCoreCallBack;

        /**
         * Instantiates a new Un pack svc data.
         *
         * @param entCoreImpl     the ent core impl
         * @param data            the data
         * @param entCoreCallBack the ent core call back
         */
        UnpackSvcDataV2(EntCoreV2Impl entCoreImpl,
                        byte[] data,
                        IEntCoreCallBack entCoreCallBack) {
            mEntCoreImpl = entCoreImpl;
            mData = data;
            mEntCoreCallBack = entCoreCallBack;
        }

        /**
         * Parses the packet header and payload and releases the pending request by appData. It
         * then decodes the payload into a protocol object and hands it to PTS holding or straight
         * to delivery.
         */
        @Override
        public void run() {
            try {
                PMobcli.MobPacket resp = new PMobcli.MobPacket();
                resp.setCallBack(new PMobcli.CallBack() {
                    @Override
                    public String getHiidoId() {
                        if (mEntCoreCallBack != null) {
                            return mEntCoreCallBack.getHiidoId();
                        } else {
                            return "";
                        }
                    }
                });
                // The outer packet is parsed first; its data field holds the protocol payload that
                // is decoded below.
                resp.unString(new ByteString(mData));
                ByteString bs = new ByteString(resp.data);
                int maxType = resp.head.maxType.intValue();
                int minType = resp.head.minType.intValue();
                String appData = resp.head.getAppData();
                // Removing the context here cancels the timeout and prevents a retry. A null
                // result marks the reply as late, cancelled, or a broadcast.
                EntContextV2 contextV2 = mEntCoreImpl.removeTimeoutMessage(appData);
                if (RuntimeContext.sIsDebuggable) {
                    MLog.debug(TAG, "recv Resp,max.min=%d.%d,appData=%s", maxType, minType, appData);
                }
                reportQos(appData, contextV2, maxType, minType);
                Class clazz = null;
                // The class a caller passed with its request wins; otherwise the max/min registry
                // from registerBroadcast is consulted.
                if (contextV2 != null && contextV2.getResponseClass() != null) {
                    clazz = contextV2.getResponseClass();
                } else {
                    ProtosMapperV2 protosMapper = ProtosMapperV2.getInstanceByServiceApp(mEntCoreImpl.mServiceApp);
                    clazz = protosMapper.get(maxType, minType);
                }
                // With no class to decode into, the raw payload goes to onReceiveWithOutTarget and
                // no delivery happens.
                if (clazz == null) {
                    if (RuntimeContext.sIsDebuggable) {
                        MLog.warn(TAG, "OnSvcData ProtosMapper can't not find max %d min %d appdata %s", maxType,
                                minType, appData);
                    }
                    if (mEntCoreCallBack != null) {
                        mEntCoreCallBack.onReceiveWithOutTarget(maxType, minType, bs);
                    }
                    return;
                }

                IEntProtocol entProtocol = (IEntProtocol) clazz.newInstance();
                entProtocol.unString(bs);

                // region yy-pts support
                long uiPTS = resp.head.getPTS();
                long uiAnchor = resp.head.getAnchorUid();
                boolean isAdd = false;
                // Only packets carrying both a positive PTS and a positive anchor uid are offered
                // to the manager.
                if (uiPTS > 0 && uiAnchor > 0) {
                    if (mEntCoreImpl.mPtsProtocolManager != null) {
                        isAdd = mEntCoreImpl.mPtsProtocolManager.addReceiveProtocol(resp, contextV2, entProtocol);
                    }
                }
                // When the manager did not take the protocol, or there is no manager, it is
                // delivered immediately; held protocols arrive later through the listener.
                if (!isAdd) {
                    mEntCoreImpl.onPostProtocol(resp, contextV2, entProtocol);
                }
                // end yy-pts
            } catch (UnpackException e) {
                MLog.error(TAG, "onSvcData error", e);
            } catch (Throwable throwable) {
                MLog.error(TAG, "onSvcData error", throwable);
            }
        }

        /**
         * Only logs the outcome, apart from stamping the receive time on a matched context.
         */
        private void reportQos(String appData, EntContextV2 contextV2, int max, int min) {
            if (appData != null) {
                if (contextV2 != null) {
                    contextV2.setReceiveTime(System.currentTimeMillis());
                    if (debugable && !MLog.isLogLevelAboveDebug()) {
                        MLog.debug(TAG, "Resp OK,max.min=%d.%d,appData=%s", max, min, appData);
                    }
                } else {
                    if (debugable && !MLog.isLogLevelAboveDebug()) {
                        MLog.debug(TAG, "Resp Timeout,max.min=%d.%d,appData=%s", max, min, appData);
                    }
                }
            } else {
                if (debugable) {
                    MLog.warn(TAG, "recv Resp,max.min=%d.%d,appData=null", max, min);
                }
            }
        }
    }

    /**
     * Warp mob packet byte string.
     *
     * @param entProtocol the ent protocol
     * @param testEnv     the test env
     * @return the ent context
     */
    private EntContextV2 warpMobPacket(IEntProtocol entProtocol, ByteString destBs, Map<Uint16, String> headerExtend, long subCid, boolean testEnv, EntRetryPolicy entRetryPolicy) {
        // Builds the request packet, serializes it into destBs, and registers its timeout. The
        // caller then transmits destBs.
        PMobcli.MobPacket req = new PMobcli.MobPacket();
        req.setCallBack(new PMobcli.CallBack() {
            @Override
            public String getHiidoId() {
                if (mEntCoreCallBack != null) {
                    return mEntCoreCallBack.getHiidoId();
                } else {
                    return "";
                }
            }
        });
        req.head.maxType = new Uint16(entProtocol.getMaxType().intValue());
        req.head.minType = new Uint16(entProtocol.getMinType().intValue());
        req.head.setSubCid(subCid);
        req.head.setPlatformAndroid();
        req.head.setDevicesId();
        // The request's appData comes from the policy's timeoutReceive() value. It becomes the key
        // for mProtocolMap, the timeout message, cancel and response matching.
        req.head.setAppData(entRetryPolicy.timeoutReceive());
        req.head.setVersion();
        req.head.setHdid();
        req.head.setAppId();
        req.head.setChannel();
        req.head.setShumeiId();
        if (headerExtend != null) {
            if (headerExtend.size() > 0) {
                // putAll runs after the setters, so a caller entry overwrites any key the setters
                // already stored in extend.
                req.head.extend.putAll(headerExtend);
            }
        }
        if (testEnv) {
            req.head.setTestEnvNameGroup("mobEchoApp", 1);
        }

        // Protobuf-based protocols get a content-type marker in the header; other protocols are
        // sent without one.
        if (entProtocol instanceof EntMessageNano) {
            req.head.setProtobufContentType();
        }
        ByteString bsData = new ByteString();
        // The protocol is serialized into the payload before the packet is serialized, because
        // req.toString writes req.data into destBs.
        entProtocol.toString(bsData);
        req.data = bsData.getBytes();
        req.toString(destBs);

        EntContextV2 context = saveToTimeoutHandler(entProtocol, entRetryPolicy, req);

        long max = entProtocol.getMaxType().longValue();
        long min = entProtocol.getMinType().longValue();
        String appData = req.head.getAppData();
        if (!MLog.isLogLevelAboveVerbose()) {
            MLog.verbose(TAG, "Send entProtocol max=%d,min=%d,appData=%s,entProtocol=%s,sid=%d", max, min, appData, entProtocol.getClass().getSimpleName(), subCid);
        }
        return context;
    }

    /**
     * Save to timeout handler.
     *
     * @param entProtocol   the ent protocol
     * @param entRetryPolicy the ent retry policy
     * @param req            the req
     */
    private EntContextV2 saveToTimeoutHandler(IEntProtocol entProtocol, EntRetryPolicy entRetryPolicy, PMobcli.MobPacket req) {
        // Substitutes a default policy when none is given, so the timeout delay below always has a
        // policy to read.
        if (entRetryPolicy == null) {
            entRetryPolicy = new DefaultEntRetryPolicy();
        }
        Message message = Message.obtain();

        final EntContextV2 entContext = new EntContextV2(mServiceApp, req,
                entRetryPolicy, entProtocol);
        entContext.markSendTime();
        message.obj = entContext;
        if (debugable
                && entRetryPolicy.getCurrentTimeout() > 5 * 1000
                && !MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "save max.min=%d.%d to timeout handler, currretry=%d, currentTimeout=%d",
                    entProtocol.getMaxType().longValue(),
                    entProtocol.getMinType().longValue(),
                    entRetryPolicy.getCurrentRetryCount(),
                    entRetryPolicy.getCurrentTimeout());
        }
        // The delay is the policy's current timeout in milliseconds; for example, a current
        // timeout of 10000 makes handleMessage run about 10 seconds later unless the response
        // removes the message first.
        mProtocolTimeoutHandler.sendMessageDelayed(message, entRetryPolicy.getCurrentTimeout());
        // Stored after scheduling; both happen on the sending thread before sendData, so a
        // response cannot arrive before the entry exists.
        mProtocolMap.put(req.head.getAppData(), entContext);
        return entContext;
    }

    /**
     * Attempt retry on exception.
     *
     * @param policy the policy
     * @param error  the error
     * @throws EntError the ent error
     */
    protected void attemptRetryOnException(EntRetryPolicy policy, EntError error) throws EntError {

        // policy.retry either permits another attempt or throws EntError; the error propagates
        // unchanged to handleMessage, which then reports the failure.
        try {
            policy.retry(error);
        } catch (EntError className) {
            throw className;
        }
        if (!MLog.isLogLevelAboveVerbose()) {
            // Logged after retry, so it shows the timeout for the next attempt.
            MLog.verbose(TAG, "Retry timeout " + policy.getCurrentTimeout());
        }
    }

    /**
     * Is debug svc boolean.
     *
     * @return the boolean
     */
    public boolean isDebugSvc() {
        IEntCoreCallBack entCoreCallBack = mEntCoreCallBack;
        return entCoreCallBack != null ? entCoreCallBack.isDebugSvc() : false;
    }

    private Map<String, EntContextV2> getProtocolMap() {
        return mProtocolMap;
    }

    /**
     * Drops the pending context and its timeout without notifying the emitter or callback. A later
     * reply with this appData is then dropped unless its header carries the receive-timeout flag.
     */
    @Override
    public void cancel(String appData) {
        removeTimeoutMessage(appData);
    }

    @Override
    public void onDateReceive(int appId, byte[] data) {
        // Data is accepted for either the service app id or its YY app id and handled the same
        // way; any other app id is ignored.
        if (appId == mServiceApp.getAppId()) {
            mQueueTaskExecutor.execute(new UnpackSvcDataV2(this, data,
                    mEntCoreCallBack), 0);
        } else if (appId == mServiceApp.getYYAppId()) {
            mQueueTaskExecutor.execute(new UnpackSvcDataV2(this, data,
                    mEntCoreCallBack), 0);
        }
    }

    /**
     * The state callback supplies the connection state that sendInternal checks before each
     * attempt.
     */
    @Override
    public void setStateCallBack(IStateCallBack stateCallBack) {
        mStateCallBack = stateCallBack;
    }

    @Override
    public void release() {
    }
}
