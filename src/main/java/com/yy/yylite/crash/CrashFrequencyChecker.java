/*
 * Keeps a persisted list of recent crash times in CrashPrefs and derives a safe-mode flag from it.
 * recordCrash drops times older than a 300 second window, adds the current time, and sets the flag
 * when 3 or more remain. decreaseCrashCount removes one entry and recomputes the flag.
 * isCrashFrequent reports the stored flag except in debug packages. The single instance is created
 * when SingletonHolder is first loaded.
 */
package com.yy.yylite.crash;

import android.content.Context;
import android.util.Log;

import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *   desc    : crash计数器
 * </pre>
 */
public class CrashFrequencyChecker {

    private static final String TAG = "CrashFrequencyChecker";

    public static CrashFrequencyChecker getInstance() {
        return CrashFrequencyChecker.SingletonHolder.instance;
    }

    public void recordCrash() {
        MLog.info(TAG,"addCrashCountRecord");
        int[] crashThresholds = getCrashThresholds();
        List<Long> timeStamps = CrashPrefs.INSTANCE.getCrashTimeStamps();
        long curTime = System.currentTimeMillis();
        final List<Long> clearList = new ArrayList<>();
        for (Long timeStamp: timeStamps) {
            // The window is 300 * 1000 = 300000 ms. Example: with stored times now-400s and
            // now-100s, the first is dropped and the second kept. Adding now gives 2 entries,
            // which is below 3, so the flag is stored as false.
            if (curTime - timeStamp > crashThresholds[0] * 1000) {
                clearList.add(timeStamp);
            }
        }
        timeStamps.removeAll(clearList);
        timeStamps.add(curTime);
        CrashPrefs.INSTANCE.saveCrashTimeStamps(timeStamps);
        // Recomputed on every crash, so the flag also turns off once older crashes fall out of the
        // window.
        CrashPrefs.INSTANCE.setSafeModeShown(timeStamps.size() >= crashThresholds[1]);
    }

    public void decreaseCrashCount() {
        MLog.info(TAG,"decreaseCrashCount");
        List<Long> timeStamps = CrashPrefs.INSTANCE.getCrashTimeStamps();
        // Removes the first stored entry, which is the oldest because recordCrash appends new
        // times. The list must hold at least one entry here, since remove(0) on an empty list
        // throws.
        timeStamps.remove(0);
        CrashPrefs.INSTANCE.saveCrashTimeStamps(timeStamps);
        int[] crashThresholds = getCrashThresholds();
        CrashPrefs.INSTANCE.setSafeModeShown(timeStamps.size() >= crashThresholds[1]);
    }

    /**
     * 检查在{@link CrashFrequencyChecker#getCrashThresholds()} 窗口内的crash次数
     * 如果没有达到安全态最大值，则返回false
     * 否则返回true
     * @return {@code true }：确认了该APP处于高频率crash {@code false}:虽然本次崩溃了，但在APP可容忍的程度内
     */
    public boolean isCrashFrequent() {
        // Reads only the stored flag, so the result reflects the last recordCrash or
        // decreaseCrashCount rather than a fresh window check.
        boolean frequent = CrashPrefs.INSTANCE.isSafeModeShown() && !RuntimeContext.sIsDebugPackage;
        Log.i(TAG,"crashFrequencyCheck: " + frequent);
        return frequent;
    }

    public boolean isCrashFrequent(Context context) {
        boolean frequent = CrashPrefs.INSTANCE.isSafeModeShownIn(context) && !RuntimeContext.sIsDebugPackage;
        Log.i(TAG,"crashFrequencyCheck: " + frequent);
        return frequent;
    }

    public void resetCrashCount() {
        CrashPrefs.INSTANCE.clearPrefs();
    }

    /**
     * 获取界定crash的参数：
     * 例如：在xxx秒内出现了xxx次，这两个参数的值
     * @return int数组大小为2<br />
     *     第一个元素：窗口时间，单位：秒<br />
     *     第二个元素：在窗口时间内crash的最大次数<br />
     */
    private int[] getCrashThresholds() {
        int[] thresholds = new int[2];
        thresholds[0] = 300;
        thresholds[1] = 3;
        return thresholds;
    }

    private static class SingletonHolder {
        static CrashFrequencyChecker instance = new CrashFrequencyChecker();
    }


}
