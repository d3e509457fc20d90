/*
 * Accumulates how long a logged-in user has watched live streams today and reports the rounded-up
 * minute count to an ICallBack. The per-uid totals are kept in the default SharedPreferences.
 * startRecord stamps the start time and posts two main-thread tasks: a one-shot report for when
 * the stored total would reach mMaxWatchLiveTimeMill, and a report that reposts itself every
 * minute. Each report adds the time since the last stamp to the stored total and then restamps, so
 * consecutive reports don't overlap. stopRecord makes a final report and cancels both tasks. All
 * methods share three keys per uid: the uid itself for milliseconds, uid plus KEY_DATE for the day
 * string, and uid plus KEY_HAD_REPORT for the reported flag.
 */
package com.yy.yylite.module.task;

import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.SharedPreferencesUtils;
import com.yy.base.utils.StringUtils;
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil;

import java.util.Calendar;

public class RecordTimeUtil {
    private final long mMaxWatchLiveTimeMill = 541000L; //默认最大收看时长
    private static final String TAG = "RecordTimeUtil";

    private static final String KEY_DATE = "KEY_DATE";// 当前日期
    private static final String KEY_HAD_REPORT = "KEY_HAD_REPORT";// 当前日期是否已经上报过的标志

    /**
     * Set by startRecord and cleared by stopRecord; it is only read through isRecording().
     */
    private boolean isRecording;
    /**
     * Wall-clock millis of the last stamp; 0 means not recording, and doReportIfNeed then returns
     * early.
     */
    private long watchLiveStart = 0;

    private ICallBack mCallback;
    public void setCallback(ICallBack callback) {
        mCallback = callback;
    }

    public interface ICallBack {
        /**
         * @param timeMinute 观看时长（分钟）
         */
        void doReport(int timeMinute);
    }

    /**
     * Builds the day string compared against uid plus KEY_DATE. Calendar.MONTH is zero-based, so
     * the month part runs 0 to 11; this is harmless because the string is only compared for
     * equality.
     */
    private String getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        return String.format("%d-%d-%d", year, month, day);
    }

    /**
     * Parses a getCurrentDate string back into epoch millis and returns -1 unless it splits into
     * exactly three parts. Fields not set by calendar.set keep the current time of day.
     */
    private long getTimeMill(String date) {
        String[] ym = date.split("-");
        if (ym.length != 3) {
            return -1;
        }
        int year = StringUtils.safeParseInt(ym[0]);
        int month = StringUtils.safeParseInt(ym[1]);
        int day = StringUtils.safeParseInt(ym[2]);
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        long time = calendar.getTimeInMillis();
        return time;
    }

    /**
     * One-shot task posted by startRecord so that a report fires as soon as the day's total should
     * reach mMaxWatchLiveTimeMill.
     */
    private Runnable reportTime = new Runnable() {
        @Override
        public void run() {
            doReportIfNeed();
        }
    };

    // 每分钟统计一次观看直播的时长
    private Runnable circulateReportTime = new Runnable() {
        @Override
        public void run() {

            doReportIfNeed();

            // Reposting itself keeps this report running every 60 seconds until stopRecord removes
            // it.
            YYTaskExecutor.postToMainThread(circulateReportTime, 60 * 1000);
        }
    };


    public void startRecord() {
        MLog.info(TAG, "startRecord");
        isRecording = true;
        watchLiveStart = System.currentTimeMillis();

        // When logged out, the start time is still stamped but nothing is scheduled, and
        // doReportIfNeed does nothing.
        if (LoginUtil.INSTANCE.isLogined()) {

            String date = SharedPreferencesUtils.INSTANCE.getDefaultPrf().getString(LoginUtil.INSTANCE.getUid() + KEY_DATE, "");

            String currentDate = getCurrentDate();

            // A stored day different from today, including no day stored yet, zeroes the total and
            // sets the reported flag to false before scheduling.
            if (!date.equals(currentDate)) {
                SharedPreferencesUtils.INSTANCE.getDefaultPrf().edit()
                        .putLong("" + LoginUtil.INSTANCE.getUid(), 0)
                        .putString(LoginUtil.INSTANCE.getUid() + KEY_DATE, currentDate)
                        .putBoolean(LoginUtil.INSTANCE.getUid() + KEY_HAD_REPORT, false)
                        .apply();
                MLog.info(TAG, "[startRecord] clear data currentData = %s", currentDate);
            }

            // Time left to the cap: a stored total of 120000 gives a delay of 421000 ms. After
            // setReported on the same day the total equals the cap, so the delay is 0. A larger
            // total skips the one-shot.
            long timeMill = mMaxWatchLiveTimeMill - SharedPreferencesUtils.INSTANCE.getDefaultPrf().getLong("" + LoginUtil.INSTANCE.getUid(), 0);

            if (timeMill >= 0) {
                YYTaskExecutor.postToMainThread(reportTime, timeMill);
                MLog.info(TAG, "[startRecord] delay timeMill = %s", timeMill);
            }

            //每分钟统计一次观看直播的时长
            YYTaskExecutor.postToMainThread(circulateReportTime, 60 * 1000);
        }

    }


    public void stopRecord() {
        MLog.info(TAG, "stopRecord");
        isRecording = false;
        // Must run before watchLiveStart is zeroed, since doReportIfNeed returns at once on 0 and
        // the final interval would be lost.
        doReportIfNeed();

        watchLiveStart = 0;

        YYTaskExecutor.removeTask(reportTime);
        YYTaskExecutor.removeTask(circulateReportTime);
    }

    private void doReportIfNeed() {

        if (watchLiveStart == 0) {
            return;
        }

        if (LoginUtil.INSTANCE.isLogined()) {
            String date = SharedPreferencesUtils.INSTANCE.getDefaultPrf().getString(LoginUtil.INSTANCE.getUid() + KEY_DATE, "");
            String currentDate = getCurrentDate();

            // Handles recording across midnight: the start is clamped to today's midnight so
            // yesterday's time isn't added to the fresh total. An empty stored date is not reset
            // here.
            if (!date.equals(currentDate) && !date.equals("")) {
                Calendar dayStart = Calendar.getInstance();
                dayStart.set(Calendar.HOUR_OF_DAY, 0);
                dayStart.set(Calendar.MINUTE, 0);
                dayStart.set(Calendar.SECOND, 0);
                dayStart.set(Calendar.MILLISECOND, 0);
                watchLiveStart = Math.max(watchLiveStart, dayStart.getTimeInMillis());
                SharedPreferencesUtils.INSTANCE.getDefaultPrf().edit()
                        .putLong("" + LoginUtil.INSTANCE.getUid(), 0)
                        .putString(LoginUtil.INSTANCE.getUid() + KEY_DATE, currentDate)
                        .putBoolean(LoginUtil.INSTANCE.getUid() + KEY_HAD_REPORT, false)
                        .apply();
                MLog.info(TAG, "[doReportIfNeed] clear currentDate = %s", currentDate);
            }

            // The new total is the time since the last stamp plus the stored total. It is written
            // back, then watchLiveStart is restamped so the next report adds only the new
            // interval.
            long tempWatchLiveTimeMill = System.currentTimeMillis() - watchLiveStart + SharedPreferencesUtils.INSTANCE.getDefaultPrf().getLong("" + LoginUtil.INSTANCE.getUid(), 0);

            SharedPreferencesUtils.INSTANCE.getDefaultPrf().edit().putLong("" + LoginUtil.INSTANCE.getUid(), tempWatchLiveTimeMill)
                    .apply();

            watchLiveStart = System.currentTimeMillis();

            // Rounds up by whole seconds: 125000 ms is 2 minutes and 5 seconds, so 3; 60500 ms
            // leaves a zero seconds remainder, so it stays 1.
            int minute = (int) (tempWatchLiveTimeMill / 1000 / 60);
            if (tempWatchLiveTimeMill / 1000 % 60 != 0) {
                minute++;
            }
            if (mCallback != null) {
                mCallback.doReport(minute);
            }
            MLog.info(TAG, "[doReportIfNeed report time minute = %d", minute);
        }
    }

    /**
     * @return 获取当日的直播观看时长（向上取整数，如果不足1分钟按一分钟算）
     */
    public int getTodayWatchLiveTime() {
        if (LoginUtil.INSTANCE.isLogined()) {
            String date = SharedPreferencesUtils.INSTANCE.getDefaultPrf().getString(LoginUtil.INSTANCE.getUid() + KEY_DATE, "");
            String currentDate = getCurrentDate();

            if (!date.equals(currentDate)) {
                SharedPreferencesUtils.INSTANCE.getDefaultPrf().edit()
                        .putLong("" + LoginUtil.INSTANCE.getUid(), 0)
                        .putString(LoginUtil.INSTANCE.getUid() + KEY_DATE, currentDate)
                        .putBoolean(LoginUtil.INSTANCE.getUid() + KEY_HAD_REPORT, false)
                        .apply();
            }

            // Uses the same rounding as doReportIfNeed, but only on the stored total, so time
            // since the last stamp of a running record is not included.
            int minute = (int) (SharedPreferencesUtils.INSTANCE.getDefaultPrf().getLong("" + LoginUtil.INSTANCE.getUid(), 0) / 1000 / 60);
            long tempMill = SharedPreferencesUtils.INSTANCE.getDefaultPrf().getLong("" + LoginUtil.INSTANCE.getUid(), 0);
            if (tempMill / 1000 % 60 != 0) {
                minute++;
            }
            return minute;
        } else {
            return 0;
        }
    }

    public boolean isRecording() {
        return isRecording;
    }

    /**
     * 标记当日已上报，观看时长记为最大收看时长
     */
    public void setReported() {
        // Writing the cap as the total makes a later startRecord on the same day post the one-shot
        // report with zero delay.
        SharedPreferencesUtils.INSTANCE.getDefaultPrf().edit().putLong("" + LoginUtil.INSTANCE.getUid(), mMaxWatchLiveTimeMill)
                .putString(LoginUtil.INSTANCE.getUid() + KEY_DATE, getCurrentDate())
                .putBoolean(LoginUtil.INSTANCE.getUid() + KEY_HAD_REPORT, true)
                .apply();
    }

    /**
     * @return 是否需要重新校准观看直播的时长（尚未保存过上报标志时为true）
     */
    public boolean needRevise() {
        // True only while no reported flag has been written for this uid; every reset path writes
        // it as false and setReported writes it as true.
        return !SharedPreferencesUtils.INSTANCE.getDefaultPrf().contains(LoginUtil.INSTANCE.getUid() + KEY_HAD_REPORT);
    }
}
