/*
 * A Handler subclass that carries a name. Each of the four constructors passes its remaining
 * arguments to the matching Handler constructor and then stores the name, which setName can
 * replace later and toString reports.
 */
package com.yy.base.taskexecutor;

import android.os.Handler;
import android.os.Looper;

/**
 * 带名字的 Handler 基类
 *
 */
public class HandlEx extends Handler {
    private String mName;

    public HandlEx(String name) {
        super();
        setName(name);
    }

    public HandlEx(String name, Callback callback) {
        super(callback);
        setName(name);
    }

    public HandlEx(String name, Looper looper) {
        super(looper);
        setName(name);
    }

    public HandlEx(String name, Looper looper, Callback callback) {
        super(looper, callback);
        setName(name);
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    @Override
    public String toString() {
        // A null name prints as "null" inside the parentheses.
        return "HandlerEx (" + mName + ") {}";
    }
}
