package com.yy.base.stuckminor.base;

import android.os.Looper;

import com.yy.base.taskexecutor.HandlEx;

/**
 * A named Handler, so the looper monitor can tell whose messages are slow; the same as HandlEx.
 */
public class HandlerEx extends HandlEx {

    public HandlerEx(String name) {
        super(name);
    }

    public HandlerEx(String name, Callback callback) {
        super(name, callback);
    }

    public HandlerEx(String name, Looper looper) {
        super(name, looper);
    }

    public HandlerEx(String name, Looper looper, Callback callback) {
        super(name, looper, callback);
    }
}
