// Stand-in for the HTTP DNS SDK's service under another obfuscated name (com.yy.gslbsdk.csh): the lookups of
// the same in-process resolver as GslbService, with its messages sent to the GslbEvent hook.
package com.yy.gslbsdk;

import android.content.Context;

import com.yy.gslbsdk.thread.ThreadPool;

public class csh {
    private static final String VERSION = "gslb-standin-1.0";
    private static volatile csh instance;

    private final GslbService service;
    private volatile GslbEvent.csg event;
    private volatile boolean httpsEnabled;
    private volatile boolean logEnabled;

    private csh(GslbService service) { this.service = service; }

    /** The service for the app id (one per process). */
    public static csh zoe(Context context, String appId, ThreadPool.Executor executor, String deviceId) {
        if (instance == null) {
            synchronized (csh.class) {
                if (instance == null) instance = new csh(GslbService.getInstance(context, appId, deviceId, executor));
            }
        }
        return instance;
    }

    public void zot(GslbEvent.csg listener) { event = listener; }

    /** Lookups over https. */
    public void zok(boolean enabled) { httpsEnabled = enabled; }

    /** Log messages to the event hook. */
    public void zon(boolean enabled) { logEnabled = enabled; }

    public String zoo() { return VERSION; }

    public csf zoh(String host) {
        GslbResult answer = service.getIpsByHost(host);
        csf result = new csf();
        result.zob = answer.mErrorCode;
        result.zod = answer.mIps;
        GslbEvent.csg l = event;
        if (l != null && logEnabled) l.onMessage("lookup " + host + " -> " + answer.mErrorCode + " " + String.join(",", answer.mIps));
        return result;
    }
}
