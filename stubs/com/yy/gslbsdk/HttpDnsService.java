// Stand-in for the HTTP DNS SDK's service (com.yy.gslbsdk.HttpDnsService): one service a process,
// made with the app's context and id; it hands the statistics callback the SDK reports through.
package com.yy.gslbsdk;

import android.content.Context;

import com.yy.gslbsdk.statistic.StatisticReporter;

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
}
