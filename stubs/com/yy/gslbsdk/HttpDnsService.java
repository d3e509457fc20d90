// Stand-in for the HTTP DNS SDK's service (com.yy.gslbsdk.HttpDnsService): one service a process,
// made with the app's context and id; each host that DnsService resolves is reported to the statistics
// callback set here (host, addresses, error code).
package com.yy.gslbsdk;

import android.content.Context;

import com.yy.gslbsdk.statistic.StatisticReporter;

import java.util.HashMap;
import java.util.Map;

public final class HttpDnsService {
    private static HttpDnsService service;

    private final Context context;
    private final String appId;
    private StatisticReporter.StatisticCallback statisticCallback;

    private HttpDnsService(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    /** The service made before, or null. */
    public static synchronized HttpDnsService getService() {
        return service;
    }

    /** Makes the process's service on first call; later calls return it. */
    public static synchronized HttpDnsService getService(Context context, String appId, Object devId, Object countryCode) {
        if (service == null) {
            service = new HttpDnsService(context.getApplicationContext(), appId);
        }
        return service;
    }

    public void setStatisticCallback(StatisticReporter.StatisticCallback callback) {
        this.statisticCallback = callback;
    }

    /** Reports one resolution to the statistics callback, if one is set. */
    static void report(String host, DnsResultInfo result) {
        HttpDnsService current = getService();
        StatisticReporter.StatisticCallback callback = current == null ? null : current.statisticCallback;
        if (callback != null) {
            Map<String, String> parseResult = new HashMap<>();
            parseResult.put("host", host);
            parseResult.put("ips", String.join(",", result.ipsV4));
            parseResult.put("errorCode", String.valueOf(result.errorCode));
            callback.onStatistic(parseResult);
        }
    }
}
