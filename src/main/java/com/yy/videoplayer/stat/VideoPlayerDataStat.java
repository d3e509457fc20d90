/*
 * Collects per-stream statistic values in static maps keyed by stream id, then assembles them with
 * system, player and live-view data into one report string. Callers store values through the putDr
 * methods at any time. buildReport(streamId) copies that stream's entries into a shared ordered
 * map, adds values from PerfStat, VideoPlayer and ViewLiveStatManager, and formats the whole map
 * with PerfStat.toReportString. All state is static, so every instance, including the lazily
 * created singleton, reads and writes the same maps.
 */
package com.yy.videoplayer.stat;

import android.os.Build;

import com.yy.videoplayer.VideoPlayer;
import com.yy.videoplayer.decoder.ViewLiveStatManager;
import com.yy.videoplayer.utils.VideoLog;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class VideoPlayerDataStat {

    private static VideoPlayerDataStat instance;

    private static String TAG = "VideoPlayerDataStat";

    /**
     * Static and never cleared in this class, so keys from an earlier report stay and appear again
     * unless overwritten; LinkedHashMap keeps first-insertion order for the report.
     */
    private static LinkedHashMap<String, Object> statMap = new LinkedHashMap<String, Object>();

    /**
     * One map per key, indexed by stream id; nothing in this class removes entries.
     */
    private static HashMap<Long, Object> dr2Values = new HashMap<Long, Object>();
    private static HashMap<Long, Object> dr9Values = new HashMap<Long, Object>();
    private static HashMap<Long, Object> dr11Values = new HashMap<Long, Object>();
    private static HashMap<Long, Object> dr10Values = new HashMap<Long, Object>();
    private static HashMap<Long, Object> dr18Values = new HashMap<Long, Object>();

    public interface StatKeys {
        String keyDr2 = "dr2";

        String keyDr6 = "dr6";
        String keyDr7 = "dr7";
        String keyDr8 = "dr8";
        String keyDr9 = "dr9";
        String keyDr10 = "dr10";
        String keyDr11 = "dr11";
        String keyDr12 = "dr12";
        String keyDr13 = "dr13";
        String keyDr14 = "dr14";
        String keyDr15 = "dr15";
        String keyDr16 = "dr16";
        String keyDr17 = "dr17";
        String keyDr18 = "dr18";
    }

    public VideoPlayerDataStat() {
    }

    /**
     * Created on first call; no lock is taken around the null check.
     */
    public static VideoPlayerDataStat getInstance() {
        if (instance == null) {
            instance = new VideoPlayerDataStat();
        }
        return instance;
    }

    public String buildReport(long streamId) {
        // dr2
        Object dr2Value = dr2Values.get(streamId);
        if (dr2Value != null) {
            statMap.put(StatKeys.keyDr2, dr2Value);
        }
        // dr9
        Object dr9Value = dr9Values.get(streamId);
        if (dr9Value != null) {
            statMap.put(StatKeys.keyDr9, dr9Value);
        }
        // dr11
        int dr11 = -1;
        Object dr11Value = dr11Values.get(streamId);
        // The cast unboxes the Integer that putDr11Int stores.
        if (dr11Value != null) dr11 = (int)dr11Value;
        statMap.put(StatKeys.keyDr11, dr11);
        // dr10
        Object dr10Value = dr10Values.get(streamId);
        if (dr10Value != null) {
            String dr10 = (String) dr10Value;
            statMap.put(StatKeys.keyDr10, dr10);
        }
        // dr18
        Object dr18Value = dr18Values.get(streamId);
        if (dr18Value != null) {
            statMap.put(StatKeys.keyDr18, dr18Value);
        }
        statMap.put(StatKeys.keyDr6, PerfStat.formatValue(getSystemVersion()));
        //dr8
        statMap.put(StatKeys.keyDr8, VideoPlayer.getInstance().getVideoPlayerInfo(streamId, VideoPlayer.VideoPlayerInfoEnum.RESOLUTION));
        // dr7 is skipped when PerfStat returns -1, so a value from an earlier report may remain.
        putDr7(streamId);

        HashMap<String, String> liveStatContent = ViewLiveStatManager.getInstace().getLiveStatContent();
        if (liveStatContent != null) {
            // Live stat entries overwrite any earlier keys with the same name.
            statMap.putAll(liveStatContent);
        }

        statMap.put(StatKeys.keyDr14, PerfStat.getDr14Value());
        statMap.put(StatKeys.keyDr15, PerfStat.getDr15Value());

        String statData = PerfStat.toReportString(statMap);
        // Cleared after each report so the next report only sees newly added live stat content.
        ViewLiveStatManager.getInstace().clear();
        VideoLog.debug(TAG, "upload hiido data, " + statData);
        return statData;
    }

    private static String getSystemVersion() {
        String sysVer = "系统版本:" + Build.VERSION.RELEASE;
        return sysVer;
    }

    private void putDr7(long streamId) {
        int dr7Value = PerfStat.getDr7Value(streamId);
        if(dr7Value == -1)
            return;
        statMap.put(StatKeys.keyDr7, dr7Value);
    }

    public void putDr2Int(long streamId, int value) {
        if(dr2Values != null) {
            dr2Values.put(streamId, value);
        }
    }

    public void putDr9Float(long streamId, float value) {
        if(dr9Values != null) {
            dr9Values.put(streamId, value);
        }
    }
    public void putDr11Int(long streamId, int value) {
        if(dr11Values != null) {
            dr11Values.put(streamId, value);
        }
    }

    public void putDr10String(long streamId, String dasInfo) {
        if(dr10Values != null) {
            dr10Values.put(streamId, dasInfo);
        }
    }

    public void putDr18Int(long streamId, int value) {
        if(dr18Values != null) {
            dr18Values.put(streamId, value);
        }
    }

    public enum BluRayType {
        Non_BluRay, BluRay
    }
}
