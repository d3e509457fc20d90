package com.yy.base.stuckminor.base;

import android.content.Context;

/**
 * Watches the messages of the calling thread's looper.
 */
public interface ILooperMonitor {
    /**
     * @param timeout milliseconds a message may run before the listener gets the stack of thread
     */
    void setANRListener(Context context, IANRListener listener, long timeout, Thread thread);

    void setMsgListener(IMsgListener listener);

    void start();

    void stop();
}
