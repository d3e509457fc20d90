/*
 * Collects timing statistics for messages handled by the main looper, driven by a static switch.
 * When the switch is on, or the build is debuggable, start hooks a message listener into the main
 * thread's monitor through LooperMonitorUtil; debuggable builds also get an ANR logger. stop
 * detaches the listeners and saves the counters. Each finished message's duration is counted into
 * one of ten buckets. The buckets are saved to settings as a dash-separated string on a delayed
 * task and are cleared by uploadNumPercentData. Slow, CPU-heavy messages also pass through a
 * counter capped per hour. All delayed work runs through one Handler on the main looper.
 */
package com.yy.base.stuckminor;

import android.os.Build;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;

import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;
import com.yy.base.stuckminor.base.IANRListener;
import com.yy.base.stuckminor.base.IMsgListener;
import com.yy.base.stuckminor.base.MsgInfo;
import com.yy.base.utils.SettingFlags;
import com.yy.base.utils.StringUtils;

import java.util.HashMap;

public class MainLooperMonitor {

    /**
     * Off by default, so until setSwitch(true) only debuggable builds start monitoring.
     */
    private static boolean sSwitch = false;

    public static void setSwitch(boolean _switch){
        sSwitch = _switch;
        // Both branches return early unless called on the main thread.
        if(isCollectDataSwitchOn()) {
            MainLooperMonitor.start();
        }else{
            MainLooperMonitor.stop();
        }
    }

    public static void start() {
        // Debuggable builds start even with the switch off; onMsgFinished then logs slow messages
        // but returns before counting.
        if (!isCollectDataSwitchOn() && !RuntimeContext.sIsDebuggable) {
            return;
        }
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {//系统大于等于21,低于此系统版本，无法监测Looper消息的执行情况
            return;
        }
        // LooperMonitorUtil keeps monitors per thread, so monitoring must start on the main thread
        // to watch the main looper.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return;
        }
        // Helpers are created once and reused, so bucket counts survive repeated stop and start.
        if (sMsgStatHelper == null) {
            sMsgStatHelper = new LooperMsgStatHelper();
        }
        if (RuntimeContext.sIsDebuggable && sAnrStatHelper == null) {
            sAnrStatHelper = new LooperAnrStatHelper();
        }
        LooperMonitorUtil.start(RuntimeContext.sApplicationContext, sAnrStatHelper, sMsgStatHelper);
    }

    public static void stop() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return;
        }

        // Cancels pending tasks and saves the current counts before the listeners are detached.
        if (sMsgStatHelper != null) {
            sMsgStatHelper.onStop();
        }

        LooperMonitorUtil.setMsgListener(null);
        LooperMonitorUtil.setAnrListener(null);
        LooperMonitorUtil.stop();
    }

    public static void onStartupFinished() {
        if (!isCollectDataSwitchOn()) {
            return;
        }
        // With the switch on, this cancels the pending save and clears both the in-memory buckets
        // and the stored string.
        if (sMsgStatHelper != null) {
            sMsgStatHelper.uploadNumPercentData();
        }
    }

    private static class LooperAnrStatHelper implements IANRListener {
        @Override
        public void anrStack(String str) {
            if (RuntimeContext.sIsDebuggable && !Debug.isDebuggerConnected()) {
                MLog.error("ANR:", str);
            }
        }
    }

    private static class LooperMsgStatHelper implements IMsgListener {
        /**
         * Ten duration buckets: index 0 holds messages under 50 ms and index 9 holds those of 2000
         * ms or more.
         */
        private final long[] mStates = new long[10];
        private static final String LOOPER_MSG_STAT_PERCENT = "lmsperCent";
        private static final String SPLIT_CHAR = "-";
        private static final int WARNING_TIME = 500;
        private static final int MAX_STAT_MSG_NUM_EVERY_HOUR = 30;

        /**
         * Restores counts from settings in order; for example "3-1-0-0-0-0-0-0-0-0" restores 3
         * messages under 50 ms and 1 message of 50 to 99 ms.
         */
        LooperMsgStatHelper() {
            String str = SettingFlags.getStringValue(LOOPER_MSG_STAT_PERCENT);
            if (!StringUtils.isEmpty(str)) {
                String[] spt = str.split(SPLIT_CHAR);
                for (int i = 0; i < spt.length; i++) {
                    if (spt[i] == null) {
                        continue;
                    }
                    mStates[i] = Integer.valueOf(spt[i]);
                }
            }
        }

        /**
         * Increments the bucket, then schedules a save in 5 minutes and an upload pass in 20
         * minutes unless one is already pending. The flags keep at most one of each queued, and
         * each runnable clears its flag when it runs, so the next count schedules it again.
         */
        private void statsNum(int index) {
            if (index < mStates.length) {
                mStates[index] += 1;
            }
            if (!mSaving) {
                if (mSaveStatesRunnable == null) {
                    mSaveStatesRunnable = new Runnable() {
                        @Override
                        public void run() {
                            SettingFlags.setStringValue(LOOPER_MSG_STAT_PERCENT, getLooperMsgNumPercent());
                            mSaving = false;
                        }
                    };
                }
                mSaving = true;
                MainLooperMonitor.postRunnable(mSaveStatesRunnable, 5 * 60 * 1000);
            }

            if (!mUploading) {
                if (mUploadStatesRunnable == null) {
                    mUploadStatesRunnable = new Runnable() {
                        @Override
                        public void run() {
                            uploadNumPercentData();
                            mUploading = false;
                        }
                    };
                }
                mUploading = true;
                MainLooperMonitor.postRunnable(mUploadStatesRunnable, 20 * 60 * 1000);
            }
        }

        private Runnable mSaveStatesRunnable;
        private Runnable mUploadStatesRunnable;
        private boolean mSaving = false;
        private boolean mUploading = false;

        /**
         * Joins the buckets with dashes; for example {3,1,0,...} becomes "3-1-0-0-0-0-0-0-0-0".
         */
        private String getLooperMsgNumPercent() {
            StringBuilder result = new StringBuilder();
            for (int i = 0; i < mStates.length; i++) {
                result.append(String.valueOf(mStates[i]));
                if (i != mStates.length - 1) {
                    result.append(SPLIT_CHAR);
                }
            }
            return result.toString();
        }

        public void onStop() {
            if (mSaveStatesRunnable != null) {
                MainLooperMonitor.removeRunnable(mSaveStatesRunnable);
            }
            if (mUploadStatesRunnable != null) {
                MainLooperMonitor.removeRunnable(mUploadStatesRunnable);
            }
            // Saves the counts immediately, so nothing counted since the last scheduled save is
            // lost when the tasks are cancelled.
            SettingFlags.setStringValue(LOOPER_MSG_STAT_PERCENT, getLooperMsgNumPercent());
            mSaving = false;
            mUploading = false;
        }

        /**
         * Cancels only the save task; when the upload runnable is the caller, it clears mUploading
         * itself afterwards.
         */
        public void uploadNumPercentData() {
            if (mSaveStatesRunnable != null) {
                MainLooperMonitor.removeRunnable(mSaveStatesRunnable);
            }
            mSaving = false;
            SettingFlags.setStringValue(LOOPER_MSG_STAT_PERCENT, "");
            for (int i = 0; i < mStates.length; i++) {
                mStates[i] = 0;
            }
        }

        @Override
        public void onMsgFinished(long cost) {
            // Durations over one minute or below zero are discarded. Example: a cost of 250 falls
            // into bucket 3 (200 to 299 ms).
            if (cost > 60000 || cost < 0) {
                return;
            }
            if (!isCollectDataSwitchOn()) {
                return;
            }
            if (cost < 50) {
                statsNum(0);
            } else if (cost < 100) {
                statsNum(1);
            } else if (cost < 200) {
                statsNum(2);
            } else if (cost < 300) {
                statsNum(3);
            } else if (cost < 400) {
                statsNum(4);
            } else if (cost < 500) {
                statsNum(5);
            } else if (cost < 1000) {
                statsNum(6);
            } else if (cost < 1500) {
                statsNum(7);
            } else if (cost < 2000) {
                statsNum(8);
            } else {
                statsNum(9);
            }
        }

        /**
         * Real time in ms above which a message is considered for statsMsg.
         */
        private static final int COLLECT_MSG_DEFAULT_TIME = 1000;

        @Override
        public void onMsgFinished(MsgInfo msgInfo) {
            if (msgInfo == null) {
                return;
            }
            //如果Debug处于连接状态，放弃
            if (Debug.isDebuggerConnected()) {
                return;
            }

            // The buckets use real elapsed time; CPU time is used only to decide whether statsMsg
            // runs.
            long cost = msgInfo.getConsumeRealTime();
            if (cost > 60000 || cost < 0) {
                return;
            }
            // Logged only in debuggable builds, and before the switch check, so it appears even
            // when collection is off.
            if (cost > WARNING_TIME && RuntimeContext.sIsDebuggable) {
                MLog.info("StrictMode", "StrictMode Main Looper Monitor :"
                        + "attention, msg use too mush time, please check:"
                        + msgInfo.toString());
            }
            if (!isCollectDataSwitchOn()) {
                return;
            }
            if (cost < 50) {
                statsNum(0);
            } else if (cost < 100) {
                statsNum(1);
            } else if (cost < 200) {
                statsNum(2);
            } else if (cost < 300) {
                statsNum(3);
            } else if (cost < 400) {
                statsNum(4);
            } else if (cost < 500) {
                statsNum(5);
            } else if (cost < 1000) {
                statsNum(6);
            } else if (cost < 1500) {
                statsNum(7);
            } else if (cost < 2000) {
                statsNum(8);
            } else {
                statsNum(9);
            }

            // Only messages that took over 1000 ms of real time and over 50 ms of CPU reach the
            // hourly counter.
            if (cost > COLLECT_MSG_DEFAULT_TIME && msgInfo.getConsumeCPUTime() > 50 && !Debug.isDebuggerConnected()) {
                statsMsg(msgInfo);
            }

        }

        private int mHasStatMsgNumThisHour = 0;
        private long mTimeInThisHour = 0L;

        private void statsMsg(MsgInfo msgInfo) {
            if (msgInfo == null) {
                return;
            }
            long curTime = System.currentTimeMillis();
            // A new one-hour window starts once more than an hour has passed since the window
            // began; otherwise the first message counted in a window, while the count is 0, sets
            // the window's start.
            if (mTimeInThisHour > 0 && (curTime - mTimeInThisHour) > 1 * 60 * 60 * 1000L) {//1h
                mTimeInThisHour = curTime;
                mHasStatMsgNumThisHour = 0;
            } else {
                if (mHasStatMsgNumThisHour == 0) {
                    mTimeInThisHour = curTime;
                }
            }
            // After 30 messages in a window, further ones are ignored until the window rolls over.
            if (mHasStatMsgNumThisHour >= MAX_STAT_MSG_NUM_EVERY_HOUR) {
                return;
            }
            // Only the callback text before the first '@' is matched; for example
            // "java.util.concurrent.FutureTask@1a2b" on target android.os.Handler is excluded and
            // not counted.
            String callback = msgInfo.getCallback();
            if (!StringUtils.isEmpty(callback)) {
                String str1 = callback;
                String str2 = null;
                int index = callback.indexOf("@");
                if (index >= 0) {
                    str1 = callback.substring(0, index);
                    str2 = callback.substring(index);
                }
                if (inExcludeList(msgInfo.getTarget(), str1)) {
                    return;
                }
            }

            mHasStatMsgNumThisHour++;
        }

        private static HashMap<String, String> sExcludeList;

        /**
         * A message is excluded when one of the ';'-separated values stored for its target occurs
         * inside the callback text.
         */
        private boolean inExcludeList(String target, String callback) {
            // Built lazily on first use and shared by all helper instances.
            if (sExcludeList == null) {
                sExcludeList = new HashMap<>();
                sExcludeList.put("android.os.Handler", "java.util.concurrent.FutureTask;android.os.MessageQueue.nativePollOnce");
            }
            String value = sExcludeList.get(target);
            if (value != null && callback != null) {
                for (String item : value.split(";")) {
                    if (callback.contains(item)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    private static LooperAnrStatHelper sAnrStatHelper;
    private static LooperMsgStatHelper sMsgStatHelper;

    /**
     * The Handler is bound to the main looper, so posted tasks run on the main thread whichever
     * thread posts them.
     */
    private static void postRunnable(Runnable runnable, long delay) {
        if (sMainLooperHandler == null) {
            sMainLooperHandler = new Handler(Looper.getMainLooper());
        }
        sMainLooperHandler.postDelayed(runnable, delay);
    }

    private static void removeRunnable(Runnable runnable) {
        // Does nothing if nothing has ever been posted.
        if (sMainLooperHandler != null) {
            sMainLooperHandler.removeCallbacks(runnable);
        }
    }

    private static boolean isCollectDataSwitchOn() {
        return sSwitch;
    }

    private static Handler sMainLooperHandler;

}
