/*
 * Measures the messages of one looper by installing a Printer as its message logging, so every
 * dispatch and finish line passes through println. A start line records the uptime and thread CPU
 * time and may post an ANR check to a watchdog thread. The matching end line cancels that check,
 * computes the costs, parses the target and callback, and reports them. Listeners should be set
 * before start, and start must run on the thread whose looper is watched. The timing fields are
 * shared only between those two looper-thread callbacks.
 */
package com.yy.base.stuckminor.loopermintor;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Printer;

import com.yy.base.stuckminor.base.IANRListener;
import com.yy.base.stuckminor.base.ILooperMonitor;
import com.yy.base.stuckminor.base.IMsgListener;
import com.yy.base.stuckminor.base.MsgInfo;

/**
 * Watches the looper of the thread that calls start(), through the looper's message logging: the
 * ">>>>> Dispatching to" line marks a message's start and "<<<<< Finished to" its end. Each
 * finished message is reported with its costs; a message still running after the ANR timeout
 * has the watched thread's stack sent to the ANR listener, from a watchdog thread.
 */
public class LooperMonitor implements ILooperMonitor {
    private static final String START_PREFIX = ">>>>> Dispatching to ";
    private static final String END_PREFIX = "<<<<< Finished to ";

    /**
     * Created lazily under the class lock and shared by every monitor, so all ANR checks run on
     * this one thread.
     */
    private static HandlerThread sWatchdogThread;

    private Looper mLooper;
    private volatile IMsgListener mMsgListener;
    private volatile IANRListener mAnrListener;
    private long mAnrTimeout;
    /**
     * Set separately from the looper, so its stack is what gets reported even if it is not the
     * watched looper's thread.
     */
    private Thread mWatchedThread;
    private Handler mWatchdog;

    /**
     * -1 means no message is in progress. An end line seen without a start, for example after
     * start() ran mid-message, is then ignored.
     */
    private long mStartRealTime = -1;
    private long mStartCpuTime;

    /**
     * Runs on the watchdog thread only when a message outlives mAnrTimeout. It copies the listener
     * and thread to locals so a concurrent clearing cannot make them null mid-run.
     */
    private final Runnable mAnrCheck = new Runnable() {
        @Override
        public void run() {
            IANRListener listener = mAnrListener;
            Thread thread = mWatchedThread;
            if (listener == null || thread == null) {
                return;
            }
            StringBuilder sb = new StringBuilder();
            sb.append("thread ").append(thread.getName()).append(" blocked over ")
                    .append(mAnrTimeout).append("ms\n");
            // The stack is sampled at the moment the timeout expires, so it shows where the thread
            // is stuck then.
            for (StackTraceElement e : thread.getStackTrace()) {
                sb.append("\tat ").append(e.toString()).append('\n');
            }
            listener.anrStack(sb.toString());
        }
    };

    private final Printer mPrinter = new Printer() {
        @Override
        public void println(String x) {
            if (x == null) {
                return;
            }
            // Other log lines fall through and are ignored.
            if (x.startsWith(START_PREFIX)) {
                onMsgStart();
            } else if (x.startsWith(END_PREFIX)) {
                onMsgEnd(x.substring(END_PREFIX.length()));
            }
        }
    };

    @Override
    public void setANRListener(Context context, IANRListener listener, long timeout, Thread thread) {
        mAnrListener = listener;
        mAnrTimeout = timeout;
        mWatchedThread = thread;
    }

    @Override
    public void setMsgListener(IMsgListener listener) {
        mMsgListener = listener;
    }

    @Override
    public void start() {
        // On a thread without a looper there is nothing to watch, so start returns without
        // installing anything.
        Looper looper = Looper.myLooper();
        if (looper == null) {
            return;
        }
        mLooper = looper;
        synchronized (LooperMonitor.class) {
            if (sWatchdogThread == null) {
                sWatchdogThread = new HandlerThread("LooperMonitor-watchdog");
                sWatchdogThread.start();
            }
        }
        mWatchdog = new Handler(sWatchdogThread.getLooper());
        // A looper holds one logging Printer, so this replaces any Printer already set there.
        looper.setMessageLogging(mPrinter);
    }

    @Override
    public void stop() {
        if (mLooper != null) {
            mLooper.setMessageLogging(null);
            mLooper = null;
        }
        if (mWatchdog != null) {
            mWatchdog.removeCallbacks(mAnrCheck);
        }
        mStartRealTime = -1;
    }

    private void onMsgStart() {
        mStartRealTime = SystemClock.uptimeMillis();
        mStartCpuTime = SystemClock.currentThreadTimeMillis();
        // The check is armed only when there is a listener, a started watchdog and a positive
        // timeout.
        if (mAnrListener != null && mWatchdog != null && mAnrTimeout > 0) {
            mWatchdog.postDelayed(mAnrCheck, mAnrTimeout);
        }
    }

    /**
     * @param info the text after the end prefix: "{@code <target> <callback>}", where target is
     *             the handler ("Handler (android.os.Handler) {hash}", its class in the
     *             parentheses) and callback a Runnable's toString or "null"
     */
    private void onMsgEnd(String info) {
        // Removed before anything else, even with no recorded start, so a pending check cannot
        // fire for a message that has finished.
        if (mWatchdog != null) {
            mWatchdog.removeCallbacks(mAnrCheck);
        }
        if (mStartRealTime < 0) {
            return;
        }
        // For example, a start at uptime 1000 and an end at 1250 give a cost of 250 ms.
        long cost = SystemClock.uptimeMillis() - mStartRealTime;
        long cpu = SystemClock.currentThreadTimeMillis() - mStartCpuTime;
        IMsgListener listener = mMsgListener;
        if (listener == null) {
            // The start is still reset, so the next end line is not measured against this message.
            mStartRealTime = -1;
            return;
        }
        listener.onMsgFinished(cost);

        MsgInfo msgInfo = new MsgInfo();
        String target = info;
        String callback = null;
        // For "Handler (android.os.Handler) {1a2b} null" the target becomes everything up to and
        // including "}", and the callback is the text "null", not a null value. The callback stays
        // null only when no "}" appears.
        int brace = info.indexOf('}');
        if (brace >= 0) {
            target = info.substring(0, brace + 1);
            callback = info.substring(brace + 1).trim();
        }
        int paren = target.indexOf(" (");
        // Without " (", paren is -1 and the check below fails, so the target falls back to the
        // trimmed text.
        int close = target.indexOf(')', paren + 2);
        msgInfo.setTarget(paren > 0 && close > paren ? target.substring(paren + 2, close) : target.trim());
        msgInfo.setCallback(callback);
        msgInfo.setStartRealTime(mStartRealTime);
        msgInfo.setConsumeRealTime(cost);
        msgInfo.setConsumeCPUTime(cpu);
        // Cleared before the listener call, so the start is already reset even if the listener
        // throws.
        mStartRealTime = -1;
        listener.onMsgFinished(msgInfo);
    }
}
