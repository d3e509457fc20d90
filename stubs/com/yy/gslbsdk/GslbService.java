// Stand-in for the HTTP DNS SDK's service (obfuscated as com.yy.gslbsdk.acm): resolves hosts with
// the system resolver and caches the answers; pre-resolution fills the cache on a background thread, the
// asynchronous lookup answers from the cache only.
package com.yy.gslbsdk;

import android.content.Context;

import com.yy.gslbsdk.statistic.GslbStatistic;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class GslbService {
    public static final int OK = 0;
    public static final int ERROR_UNRESOLVED = 1;
    public static final int ERROR_BAD_HOST = 2;
    public static final int ERROR_NOT_CACHED = 3;

    private static volatile GslbService instance;

    private final String appId;
    private final Map<String, String[]> cache = new ConcurrentHashMap<>();
    private final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "gslb-acm");
        t.setDaemon(true);
        return t;
    });
    private volatile boolean logEnabled;
    private volatile GslbStatistic.StatisticListener statisticListener;

    private GslbService(String appId) { this.appId = appId; }

    /** Creates the service (once per process; later calls return the same one). */
    public static GslbService getInstance(Context context, String appId, Object deviceId, Object executor) {
        if (instance == null) {
            synchronized (GslbService.class) {
                if (instance == null) instance = new GslbService(appId);
            }
        }
        return instance;
    }

    /** The service created by getInstance(context, ...), or a new one with no app id. */
    public static GslbService getInstance() {
        GslbService s = instance;
        return s != null ? s : getInstance(null, "", null, null);
    }

    public String appId() { return appId; }

    public void setLogEnabled(boolean enabled) { logEnabled = enabled; }

    public void setStatisticListener(GslbStatistic.StatisticListener listener) { statisticListener = listener; }

    /** Resolves the hosts into the cache after the delay. */
    public void setPreResolveHosts(ArrayList<String> hosts, long delayMillis) {
        final List<String> copy = new ArrayList<>(hosts);
        worker.schedule(() -> {
            for (String host : copy) getIpsByHost(host);
        }, Math.max(0, delayMillis), TimeUnit.MILLISECONDS);
    }

    /** Resolves the host now (a cached answer is reused). */
    public GslbResult getIpsByHost(String host) {
        GslbResult result = new GslbResult();
        if (host == null || host.isEmpty()) {
            result.mErrorCode = ERROR_BAD_HOST;
            return result;
        }
        String[] cached = cache.get(host);
        if (cached == null) {
            try {
                InetAddress[] all = InetAddress.getAllByName(host);
                List<String> ips = new ArrayList<>();
                for (InetAddress a : all) {
                    if (a.getAddress().length == 4) ips.add(a.getHostAddress());
                }
                cached = ips.toArray(new String[0]);
                if (cached.length > 0) cache.put(host, cached);
            } catch (Exception e) {
                cached = new String[0];
            }
        }
        result.mIps = cached;
        result.mErrorCode = cached.length > 0 ? OK : ERROR_UNRESOLVED;
        report(host, cached);
        return result;
    }

    /** Answers from the cache; a host not cached yet is resolved in the background for the next call. */
    public GslbResult getIpsByHostAsync(final String host) {
        GslbResult result = new GslbResult();
        String[] cached = host == null ? null : cache.get(host);
        if (cached != null) {
            result.mIps = cached;
            result.mErrorCode = OK;
        } else {
            result.mErrorCode = host == null || host.isEmpty() ? ERROR_BAD_HOST : ERROR_NOT_CACHED;
            if (host != null && !host.isEmpty()) worker.execute(() -> getIpsByHost(host));
        }
        return result;
    }

    private void report(String host, String[] ips) {
        GslbStatistic.StatisticListener l = statisticListener;
        if (l == null || !logEnabled) return;
        Map<String, String> map = new HashMap<>();
        map.put("host", host);
        map.put("uip", String.join(",", ips));
        map.put("rsIp", "system");
        l.onStatistic(map);
    }
}
