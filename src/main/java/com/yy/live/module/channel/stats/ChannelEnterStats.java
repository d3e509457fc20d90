/*
 * Times how long entering a channel takes and reports it through HiidoStatis, using only static
 * state. start() records an uptime baseline. The window-shown, stream-arrival and first-frame
 * callbacks each report the milliseconds elapsed since that baseline. onLeaveChannel clears the
 * baseline, so those three report nothing until start() runs again. The join-result event is
 * reported whether or not a baseline exists.
 */
package com.yy.live.module.channel.stats;

import android.os.SystemClock;

import com.yy.base.logger.MLog;
import com.yy.hiidostatis.api.StatisContent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

/**
 * 发送到HIDO
 */
public class ChannelEnterStats {

    private static final String TAG = "ChannelEnterStats";

    /**
     * Set to false by every onWindowShown call, even one that reports nothing, and nothing here
     * sets it back. So at most one window-shown report carries type 1.
     */
    public static boolean sIsFirstEnter = true;

    /**
     * -1 means no join is being timed; any other value is an uptimeMillis baseline that the
     * callbacks compare against.
     */
    public static long sStartJoin = -1;
    public static long sVideoInfoCome = -1;

    /**
     * Limits the stream-arrival report to once per start() call. start() clears it; onLeaveChannel
     * does not.
     */
    private static boolean sHasStreamArriveStat;

    private static final String KEY_TYPE = "type";
    private static final String KEY_COST = "cost";
    private static final String KEY_CHANNEL_TOP_SID_FIELD = "ctsid";
    private static final String KEY_CHANNEL_SUB_SID_FIELD = "cssid";
    private static final String KEY_CHANNEL_RESULT = "cres";
    /**
     * 开始进入统计。
     */
    public static void start() {
        // uptimeMillis is monotonic and unaffected by wall-clock changes, so the differences taken
        // later cannot go negative because the user changed the time.
        sStartJoin = SystemClock.uptimeMillis();
        // Reset here so a new join can report stream arrival again, even if the previous join
        // already reported it.
        sHasStreamArriveStat = false;
    }

    public static void onWindowShown() {
        StatisContent statisContent = new StatisContent();
        if (sStartJoin != -1) {
            // For example, start() at 10000 and the window shown at 10850 gives a cost of 850 ms.
            long cost = SystemClock.uptimeMillis() - sStartJoin;
            statisContent.put("act", "yylitecs");
            statisContent.put(KEY_TYPE, sIsFirstEnter ? 1 : 0);
            statisContent.put(KEY_COST, cost);
            HiidoStatis.reportContent(statisContent);
        }

        sIsFirstEnter = false;
        // When there is no baseline, this logs an empty content object, because nothing was put
        // into it.
        MLog.verbose(TAG, "onWindowShown: %s", statisContent);
    }

    public static void onVideoStreamArrive(long topSid, long subSid) {
        StatisContent statisContent = new StatisContent();
        // Both conditions are needed. Without a baseline there is nothing to measure, and after
        // the first report later stream arrivals in the same join are ignored.
        if (sStartJoin != -1 && !sHasStreamArriveStat) {
            long cost = SystemClock.uptimeMillis() - sStartJoin;
            statisContent.put("act", "yylitecva");
            statisContent.put(KEY_CHANNEL_TOP_SID_FIELD, topSid);
            statisContent.put(KEY_CHANNEL_SUB_SID_FIELD, subSid);
            statisContent.put(KEY_COST, cost);
            HiidoStatis.reportContent(statisContent);
            sHasStreamArriveStat = true;
        }
        MLog.verbose(TAG, "onVideoStreamArrive: %s", statisContent);
    }


    public static void onVideoFirstFrameSee(long topSid, long subSid) {
        StatisContent statisContent = new StatisContent();
        // Unlike stream arrival, there is no once-only guard here, so every first-frame callback
        // during a join sends its own report.
        if (sStartJoin != -1) {
            long cost = SystemClock.uptimeMillis() - sStartJoin;
            statisContent.put("act", "yylitecvs");
            statisContent.put(KEY_CHANNEL_TOP_SID_FIELD, topSid);
            statisContent.put(KEY_CHANNEL_SUB_SID_FIELD, subSid);
            statisContent.put(KEY_COST, cost);
            HiidoStatis.reportContent(statisContent);
        }
        MLog.verbose(TAG, "onVideoFirstFrameSee: %s", statisContent);
    }

    /**
     * Reports unconditionally, with no dependence on sStartJoin. A failed join still sends cres 0
     * even if start() was never called.
     */
    public static void onJoinChannelResult(long topSid, long subSid, boolean result) {
        StatisContent statisContent = new StatisContent();
        statisContent.put("act", "yylitecr");
        statisContent.put(KEY_CHANNEL_TOP_SID_FIELD, topSid);
        statisContent.put(KEY_CHANNEL_SUB_SID_FIELD, subSid);
        statisContent.put(KEY_CHANNEL_RESULT, result ? 1 : 0);
        HiidoStatis.reportContent(statisContent);
        MLog.verbose(TAG, "onJoinChannelResult: %s", statisContent);
    }


    public static void onLeaveChannel() {
        // Only the baseline is cleared. sIsFirstEnter stays false, and sHasStreamArriveStat waits
        // for the next start().
        sStartJoin = -1;
        MLog.verbose(TAG, "onLeaveChannel");
    }
}
