// Stand-in for the transvod player SDK's global settings (com.yy.transvod.preference.Preference): the DNS,
// log and statistics hooks the players call, and the media config given by the app.
package com.yy.transvod.preference;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class Preference {
    private static volatile OnDnsHostResolveCallback dnsCallback;
    private static volatile OnLogCallback logCallback;
    private static volatile OnStatisticsCallback statisticsCallback;
    private static final Map<String, String> mediaConfig = Collections.synchronizedMap(new HashMap<>());

    private Preference() {}

    public static void setDnsHostResolveCallback(OnDnsHostResolveCallback callback) { dnsCallback = callback; }

    public static OnDnsHostResolveCallback getDnsHostResolveCallback() { return dnsCallback; }

    public static void setLogCallback(OnLogCallback callback) { logCallback = callback; }

    public static OnLogCallback getLogCallback() { return logCallback; }

    public static void setStatisticsCallback(OnStatisticsCallback callback) { statisticsCallback = callback; }

    public static OnStatisticsCallback getStatisticsCallback() { return statisticsCallback; }

    /** Adds the entries to the media config; later values replace earlier ones. */
    public static void setMediaConfig(Map<String, String> config) {
        if (config != null) mediaConfig.putAll(config);
    }

    /** A media config value, or the fallback when it is not set. */
    public static String getMediaConfig(String key, String fallback) {
        String value = mediaConfig.get(key);
        return value != null ? value : fallback;
    }

    /** Resolves a host through the app's DNS hook; null when none is set or it gives no answer. */
    public static DnsHostInfo resolveHost(String host) {
        OnDnsHostResolveCallback cb = dnsCallback;
        return cb == null ? null : cb.onDnsHostResolve(host);
    }

    static void log(int level, String tag, String msg) {
        OnLogCallback cb = logCallback;
        if (cb == null) return;
        switch (level) {
            case 0: cb.onVerboseLog(tag, msg); break;
            case 1: cb.onDebugLog(tag, msg); break;
            case 2: cb.onInfoLog(tag, msg); break;
            case 3: cb.onWarnLog(tag, msg); break;
            default: cb.onErrorLog(tag, msg); break;
        }
    }
}
