// Stand-in for the statistics SDK's metrics handler (obfuscated as com.yy.hiidostatis.defs.handler.agu):
// return codes of named metrics, reported through HiidoSDK.
package com.yy.hiidostatis.defs.handler;

import android.content.Context;

import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.hiidostatis.api.StatisContent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MetricsHandler {
    private final String appKey;
    private final String version;
    private final Map<String, Long> intervals = new ConcurrentHashMap<>();

    public MetricsHandler(Context context, String appKey, String version, long expire) {
        this.appKey = appKey;
        this.version = version;
    }

    /** Registers a metric name with its report interval in seconds. */
    public void registerMetrics(String name, long intervalSeconds) { intervals.put(name, intervalSeconds); }

    /** Reports a return code of a registered metric. */
    public void reportReturnCode(String name, int scode, String uri, long time, String code, Map<String, String> extra) {
        if (!intervals.containsKey(name)) return;
        StatisContent c = new StatisContent();
        c.put("appkey", appKey);
        c.put("ver", version);
        c.put("scode", scode);
        c.put("uri", uri);
        c.put("tmcost", time);
        c.put("code", code);
        if (extra != null) for (Map.Entry<String, String> e : extra.entrySet()) c.put(e.getKey(), e.getValue());
        HiidoSDK.instance().reportContent("metrics", c);
    }
}
