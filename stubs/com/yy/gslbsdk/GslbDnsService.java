// Stand-in for the HTTP DNS SDK's service under another name (obfuscated as com.yy.gslbsdk.csh): the lookups of
// the same in-process resolver as GslbService, with its messages sent to the GslbEvent hook.
package com.yy.gslbsdk;

import android.content.Context;

import com.yy.gslbsdk.thread.ThreadPool;

public class GslbDnsService {
    private static final String VERSION = "gslb-standin-1.0";
    private static volatile GslbDnsService instance;

    private final GslbService service;
    private volatile GslbEvent.MessageListener event;
    private volatile boolean httpsEnabled;
    private volatile boolean logEnabled;

    private GslbDnsService(GslbService service) { this.service = service; }

    /** The service for the app id (one per process). */
    public static GslbDnsService getInstance(Context context, String appId, ThreadPool.Executor executor, String deviceId) {
        if (instance == null) {
            synchronized (GslbDnsService.class) {
                if (instance == null) instance = new GslbDnsService(GslbService.getInstance(context, appId, deviceId, executor));
            }
        }
        return instance;
    }

    public void setGslbEvent(GslbEvent.MessageListener listener) { event = listener; }

    /** Lookups over https. */
    public void setHttpsEnabled(boolean enabled) { httpsEnabled = enabled; }

    /** Log messages to the event hook. */
    public void setLogEnabled(boolean enabled) { logEnabled = enabled; }

    public String getVersion() { return VERSION; }

    public GslbDnsResult getIpsByHost(String host) {
        GslbResult answer = service.getIpsByHost(host);
        GslbDnsResult result = new GslbDnsResult();
        result.mErrorCode = answer.mErrorCode;
        result.mIps = answer.mIps;
        GslbEvent.MessageListener l = event;
        if (l != null && logEnabled) l.onMessage("lookup " + host + " -> " + answer.mErrorCode + " " + String.join(",", answer.mIps));
        return result;
    }
}
