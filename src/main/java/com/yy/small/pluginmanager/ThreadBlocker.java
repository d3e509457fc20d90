/*
 * One-shot gate between threads: await blocks the caller until release is called or timeoutMs
 * passes. Once released, every later await returns at once until reset is called.
 */
package com.yy.small.pluginmanager;

import android.util.Log;

public class ThreadBlocker {
    private static final String TAG = "ThreadBlocker";

    private static final int STATE_IDLE = 0;
    private static final int STATE_WAITING = 1;
    private static final int STATE_RELEASED = 2;

    public static final long DEFAULT_TIMEOUT_MS = 60 * 1000;

    private volatile int state = STATE_IDLE;
    private final long timeoutMs;

    public ThreadBlocker(long timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    public void reset() {
        state = STATE_IDLE;
    }

    public synchronized void release() {
        Log.i(TAG, "unblocked");
        if (state != STATE_RELEASED) {
            state = STATE_RELEASED;
            notifyAll();
        }
    }

    /**
     * Returns immediately while another waiter holds WAITING or after release. A timeout returns
     * true and puts the state back to IDLE; an interruption or an invalid timeout marks the gate
     * released and returns false. A timeout of 0 waits until release.
     */
    public synchronized boolean await() {
        if (state != STATE_IDLE) {
            return true;
        }

        Log.i(TAG, "waiting");
        try {
            state = STATE_WAITING;
            wait(timeoutMs);
            if (state == STATE_WAITING) {
                state = STATE_IDLE;
            }
            return true;
        } catch (Exception e) {
            state = STATE_RELEASED;
            return false;
        }
    }
}
