package com.yy.base.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.yy.base.logger.MLog;

/**
 * A Handler whose message handling never takes the looper down: an exception thrown while a
 * message is dispatched is logged and dropped.
 */
public class SafeDispatchHandler extends Handler {
    private static final String TAG = "SafeDispatchHandler";

    public SafeDispatchHandler() {
        super(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    }

    public SafeDispatchHandler(Looper looper) {
        super(looper);
    }

    public SafeDispatchHandler(Looper looper, Callback callback) {
        super(looper, callback);
    }

    public SafeDispatchHandler(Callback callback) {
        super(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper(), callback);
    }

    @Override
    public void dispatchMessage(Message msg) {
        try {
            super.dispatchMessage(msg);
        } catch (Throwable t) {
            MLog.error(TAG, "dispatchMessage what=" + msg.what, t);
        }
    }
}
