// Stand-in for the video renderer SDK's performance report helpers (com.yy.videoplayer.stat.PerfStat): value
// formatting, the report string of a stat map, and the device values dr7 (a stream's render frame rate, from
// StateMonitor), dr14 (CPU cores) and dr15 (the app's memory use, MB).
package com.yy.videoplayer.stat;

import com.yy.videoplayer.decoder.StateMonitor;

import java.util.Map;

public final class PerfStat {
    private PerfStat() {}

    /** The value without the separators of the report string ('&', '='), "-" for null. */
    public static String formatValue(Object value) {
        if (value == null) return "-";
        return String.valueOf(value).replace('&', '_').replace('=', '_');
    }

    /** key=value pairs joined by '&', in the map's order. */
    public static String toReportString(Map<String, ?> stat) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, ?> e : stat.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(formatValue(e.getValue()));
        }
        return sb.toString();
    }

    public static int getDr7Value(long streamId) {
        Integer rate = StateMonitor.renderFrameRateOf(streamId);
        return rate == null ? -1 : rate;
    }

    public static int getDr14Value() { return Runtime.getRuntime().availableProcessors(); }

    public static long getDr15Value() {
        Runtime rt = Runtime.getRuntime();
        return (rt.totalMemory() - rt.freeMemory()) / (1024 * 1024);
    }
}
