/*
 * Watches the current process for an ANR and reports it. The constructor starts a Timer that runs
 * checkAnr once a second. On each tick checkAnr asks ActivityManager for processes in error state,
 * and on a NOT_RESPONDING entry for this pid it stops the timer and hands the entry to the
 * AnrListener. As a fallback, once native trace capture has renamed a traces file and reporting is
 * allowed, handleErrorState reports directly through UserLogs. The static anrReported flag limits
 * that path to one pass per process. File observers on /data/anr/ and the log directory can also
 * trigger handleErrorState.
 */
package com.yy.sdk.crashreport.anr;

import android.app.ActivityManager;
import android.app.ActivityManager.ProcessErrorStateInfo;
import android.content.Context;
import android.os.FileObserver;

import com.yy.sdk.crashreport.ActivityHistory;
import com.yy.sdk.crashreport.CrashLogger;
import com.yy.sdk.crashreport.CrashUtil;
import com.yy.sdk.crashreport.UserLogs;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * anr状态检测
 */
public class ANRDetector {

    private static final String TAG = "ANRDetector";
    private static final long ANR_TIMEOUT_MS = 60 * 1000l;
    private Timer timer;

    private Context context = null;
    private AnrListener listener = null;
    private boolean started = false;
    public static Object LOCK = new Object();
    /**
     * Static, so every detector in the process shares it: once any instance sets it,
     * handleErrorState does nothing for the rest of the process, whatever the report's outcome.
     */
    private static boolean anrReported = false;

    /**
     * Sampling interval handed to StackTraceCollector; it is not the period of the ANR check,
     * which is fixed at one second.
     */
    private long interval = 0;
    private FileObserver mFileObserver = null;
    private FileObserver traceFileObserver = null;


    public ANRDetector(Context context, AnrListener anrListener, long interval) {
        this.context = context;
        this.listener = anrListener;
        this.interval = interval;
        startTimer();
    }

    /**
     * Cancels any earlier timer first, so only one polling timer belongs to this detector. Delay 0
     * and period 1000 ms make the first check run right away on the Timer's own background thread.
     */
    private void startTimer() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        StackTraceCollector.getInstance().setInterval(interval);
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                checkAnr();
            }

        }, 0, 1000l);
    }

    /**
     * Timer.cancel does not interrupt a check that is already running, and the field is not
     * cleared, so repeated calls simply cancel again.
     */
    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * 监听相关文件夹，当有文件夹发生改变时
     */
    private void startFileObservers() {
        // Any CLOSE_WRITE with a non-null file name in /data/anr/ triggers handleErrorState.
        // Exceptions are logged so none escape the observer's thread.
        mFileObserver = new FileObserver("/data/anr/", FileObserver.CLOSE_WRITE) {
            @Override
            public void onEvent(int event, String path) {
                if (path == null) {
                    return;
                }
                try {
                    handleErrorState();
                } catch (Exception e) {
                    CrashLogger.error(TAG, "anr fileObserver onEvent failed", e);
                }
            }
        };

        try {
            mFileObserver.startWatching();
        } catch (Exception e) {
            mFileObserver = null;
            CrashLogger.error(TAG, "anr fileObserver startWatching failed", e);
        }

        traceFileObserver = new FileObserver(CrashUtil.getLogDir(), FileObserver.CLOSE_WRITE) {
            @Override
            public void onEvent(int i, String s) {
                try {
                    // The log directory is prefixed before the test, so a directory path that
                    // itself contains trace makes every file match.
                    if (s != null &&
                        (CrashUtil.getLogDir() + s).contains("trace")) {
                        handleErrorState();
                    }
                } catch (Exception e) {
                    CrashLogger.error(TAG, "anr fileObserver onEvent failed", e);
                }
            }
        };
        try {
            traceFileObserver.startWatching();
        } catch (Exception e) {
            traceFileObserver = null;
            CrashLogger.error(TAG, "anr fileObserver startWatching failed", e);
        }
    }

    /**
     * Each observer is nulled in finally, so even a failed stopWatching detaches it, and a second
     * call finds nothing to stop.
     */
    public void stopFileObservers() {
        if (mFileObserver != null) {
            try {
                mFileObserver.stopWatching();
            } catch (Exception e) {
                CrashLogger.error(TAG, "anr fileObserver stopWatching failed", e);
            } finally {
                mFileObserver = null;
            }
        }
        if (traceFileObserver != null) {
            try {
                traceFileObserver.stopWatching();
            } catch (Exception e) {
                CrashLogger.error(TAG, "anr traceFileObserver stopWatching failed: ", e);
            } finally {
                traceFileObserver = null;
            }
        }
    }

    /**
     * Each NOT_RESPONDING entry for this pid is reported as given. The first entry for another
     * process or condition switches to a synthetic report from reportAnrFromSyslog and ends the
     * walk. A null list also falls back to the synthetic report. An empty list or a null
     * ActivityManager reports nothing, yet the flag is set in every case.
     */
    private void handleErrorState() {
        if (!anrReported) {
            anrReported = true;
            ActivityManager activityManager =
                    (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager != null) {
                List<ProcessErrorStateInfo> processes = activityManager.getProcessesInErrorState();
                if (processes != null) {
                    for (ProcessErrorStateInfo info : processes) {
                        if (info.pid == android.os.Process.myPid()
                                && info.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING) {
                            UserLogs.reportAnr(info);
                            continue;
                        }
                        reportAnrFromSyslog();
                        return;
                    }
                } else {
                    reportAnrFromSyslog();
                }
            }
        }
    }

    /**
     * Builds its own error-state record when the system gives none for this process, and only
     * while the app is in the foreground. longMsg holds one per-thread top snapshot limited by -m
     * 100. If the command fails, longMsg stays null but the record is still reported with the
     * fixed short message.
     */
    private void reportAnrFromSyslog() {
        //1、必须在前台
        if (!ActivityHistory.INSTANCE.isForeground()) {
            return;
        }

        //2、构造ProcessErrorStateInfo
        ActivityManager.ProcessErrorStateInfo errorInfo = new ActivityManager.ProcessErrorStateInfo();
        errorInfo.pid = android.os.Process.myPid();
        errorInfo.condition = ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING;
        errorInfo.processName = context.getPackageName();
        errorInfo.shortMsg = "anr occur";

        //3、执行top获取线程信息
        Process process = null;
        BufferedReader br = null;
        try {

            process = Runtime.getRuntime().exec(new String[]{"sh", "-c", "top -H -n 1 -m 100"});
            InputStreamReader inputReader = new InputStreamReader(process.getInputStream());
            br = new BufferedReader(inputReader, 1024);

            StringBuffer buffer = new StringBuffer();
            String line = br.readLine();
            while (line != null) {
                buffer.append(line).append("\n");
                line = br.readLine();
            }
            errorInfo.longMsg = buffer.toString();
            inputReader.close();
            br.close();

        } catch (Exception e) {
            CrashLogger.error(TAG, "reportAnrWithSyslog:", e);
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (Exception ignored) {
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
        UserLogs.reportAnr(errorInfo);
    }

    /**
     * Every matching entry in the current list still reaches the listener, because stopTimer only
     * stops later ticks. Throwables are printed and swallowed because an exception escaping a
     * TimerTask ends the Timer's thread and with it all later checks.
     */
    private void checkAnr() {
        try {
            ActivityManager activityManager =
                    (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager != null) {
                List<ProcessErrorStateInfo> processes = activityManager.getProcessesInErrorState();
                if (null != processes) {
                    for (ProcessErrorStateInfo info : processes) {
                        if (info.pid != android.os.Process.myPid()
                                || info.condition != ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING) {
                            continue;
                        }
                        stopTimer();
                        CrashLogger.error(TAG,
                                "process error: " + info.condition + ", pid: "
                                        + info.pid + ", name: " + info.processName + "msg: " + info.shortMsg);
                        if (this.listener != null) {
                            listener.onAnr(info);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // 兜底方案，更新anr_state
        if (!anrReported && AnrTracesInfo.isTracesRenamed() && CrashUtil.isReportAllowed()) {
            CrashLogger.error(TAG, "update anr anr_state!!!");
            handleErrorState();
        }
    }


    /**
     * Receives each NOT_RESPONDING entry for this process that the timer finds; it is called on
     * the Timer thread.
     */
    public interface AnrListener {
        void onAnr(ActivityManager.ProcessErrorStateInfo errorStateInfo);
    }
}
