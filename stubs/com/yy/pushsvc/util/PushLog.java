// Stand-in for the push SDK's log (com.yy.pushsvc.util.PushLog): lines go to the set ILogHandler, else to
// android.util.Log.
package com.yy.pushsvc.util;

import android.util.Log;

import com.yy.pushsvc.log.ILogHandler;

public class PushLog {
    private static final PushLog INSTANCE = new PushLog();
    private volatile ILogHandler handler;

    public static PushLog inst() { return INSTANCE; }

    public void setLogHandler(ILogHandler handler) { this.handler = handler; }

    public void log(String msg) {
        ILogHandler h = handler;
        if (h != null) h.i(msg); else Log.i("PushLog", msg);
    }
}
