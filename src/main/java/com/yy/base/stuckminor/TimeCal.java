/*
 * Measures elapsed wall-clock milliseconds between startCalTime and endCalTime calls that share a
 * key. Timers live in a static map guarded by the class lock, so all instances share them. A
 * second start for a running key is ignored, and ending a timer removes it.
 */
package com.yy.base.stuckminor;

import java.util.HashMap;

public class TimeCal {

    private static class TimeInfo {
        private long mStartTime;
        public long consumeTime() {
            return (System.currentTimeMillis() - mStartTime);
        }

        public void setStartTime(long startTime){
            mStartTime = startTime;
        }
    }
    private static HashMap<String, TimeInfo> mTimeInfoMap = new HashMap<>();

    public void startCalTime(String key) {
        if (key == null || key.trim().length() == 0) {
            return;
        }
        TimeInfo timeInfo;
        synchronized (TimeCal.class) {
            timeInfo = mTimeInfoMap.get(key);
            if (timeInfo != null) {
                return;
            }

            timeInfo = new TimeInfo();
            mTimeInfoMap.put(key, timeInfo);
        }
        timeInfo.setStartTime(System.currentTimeMillis());
    }

    /**
     * Returns 0 for a blank or unknown key; for example, a start at 1000 ms and an end at 1250 ms
     * return 250.
     */
    public long endCalTime(String key) {
        if (key == null || key.trim().length() == 0) {
            return 0L;
        }
        TimeInfo timeInfo;
        synchronized (TimeCal.class) {
            timeInfo = mTimeInfoMap.get(key);
            if (timeInfo == null) {
                return 0;
            }
            mTimeInfoMap.remove(key);
        }
        long cost = timeInfo.consumeTime();

        return cost;
    }
}
