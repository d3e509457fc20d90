/*
 * Keeps one looper monitor per thread in a ThreadLocal and wires ANR and message listeners into
 * it. start creates the calling thread's monitor if needed, installs both listeners with a
 * 5-second ANR timeout bound to the current thread, and starts it. The setters and pause act only
 * on a monitor the calling thread already has; otherwise they do nothing. stop halts the monitor
 * and discards it, so the next start builds a new one. pause halts the monitor but keeps it.
 */
package com.yy.base.stuckminor;

import android.content.Context;

import com.yy.base.env.RuntimeContext;
import com.yy.base.stuckminor.base.IANRListener;
import com.yy.base.stuckminor.base.ILooperMonitor;
import com.yy.base.stuckminor.base.IMsgListener;
import com.yy.base.stuckminor.loopermintor.LooperMonitor;

public class LooperMonitorUtil {
    private static final int TYPE_BASE_ANALYZER = 0;
    private static final ThreadLocal<ILooperMonitor> sThreadLocal = new ThreadLocal<>();
    private static final long ANR_TIME_OUT = 5000L;

    private static ILooperMonitor getInstance() {
        return getInstance(TYPE_BASE_ANALYZER);
    }


    /**
     * Only type 0 is supported; any other type returns null.
     */
    private static ILooperMonitor getInstance(int type) {
        if (type != TYPE_BASE_ANALYZER) {
            return null;
        }
        ILooperMonitor result = sThreadLocal.get();
        if (result == null) {
            result = new LooperMonitor();
            sThreadLocal.set(result);
        }
        return result;
    }

    public static void setMsgListener(IMsgListener listener) {
        ILooperMonitor monitor = sThreadLocal.get();
        if (monitor == null) {
            return;
        }
        monitor.setMsgListener(listener);
    }

    public static void setAnrListener(IANRListener listener) {
        ILooperMonitor monitor = sThreadLocal.get();
        if (monitor == null) {
            return;
        }
        // Uses the global application context, not a context passed in as start does.
        monitor.setANRListener(RuntimeContext.sApplicationContext, listener, ANR_TIME_OUT, Thread.currentThread());
    }

    public static void start(Context appContext, IANRListener anrListener, IMsgListener msgListener) {
        ILooperMonitor monitor = getInstance();
        monitor.setANRListener(appContext, anrListener, ANR_TIME_OUT, Thread.currentThread());
        monitor.setMsgListener(msgListener);
        monitor.start();
    }

    public static void stop() {
        ILooperMonitor monitor = sThreadLocal.get();
        if (monitor == null) {
            return;
        }
        monitor.stop();
        sThreadLocal.remove();
    }

    public static void pause() {
        ILooperMonitor monitor = sThreadLocal.get();
        if (monitor == null) {
            return;
        }
        monitor.stop();
    }

}
