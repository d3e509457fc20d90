// Stand-in for the push SDK's reporter (com.yy.pushsvc.report.PushReporter): the SDK's own statistics,
// sent through the statistics SDK.
package com.yy.pushsvc.report;

import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.hiidostatis.api.StatisContent;

public class PushReporter {
    private static final PushReporter INSTANCE = new PushReporter();

    public static PushReporter getInstance() { return INSTANCE; }

    public void newReportReturnCodeToMetrics(String metricsName, String uri) {
        StatisContent c = new StatisContent();
        c.put("metrics", metricsName);
        c.put("uri", uri);
        HiidoSDK.instance().reportContent("pushmetrics", c);
    }

    public void reportThirdTokenEventToHiido(String eventId, String reason) {
        StatisContent c = new StatisContent();
        c.put("event", eventId);
        c.put("reason", reason);
        HiidoSDK.instance().reportContent("pushtoken", c);
    }

    public void uploadHttpResponseToHiido(int state, String eventId, String reason) {
        StatisContent c = new StatisContent();
        c.put("state", state);
        c.put("event", eventId);
        c.put("reason", reason);
        HiidoSDK.instance().reportContent("pushhttp", c);
    }
}
