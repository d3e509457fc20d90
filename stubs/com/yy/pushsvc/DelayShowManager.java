// Stand-in for the push SDK's delayed display of notifications (com.yy.pushsvc.DelayShowManager):
// init reads the longest delay from the option config in force; no notification arrives here to
// be delayed.
package com.yy.pushsvc;

import android.content.Context;

import com.yy.pushsvc.core.OptionConfig;

public class DelayShowManager {
    private static final DelayShowManager INSTANCE = new DelayShowManager();

    private int mMaxDelayShowTime;

    public static DelayShowManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        OptionConfig config = YYPush.getInstace().getOptionConfig();
        mMaxDelayShowTime = config == null || config.optDelayPush == 0 ? 0 : config.optMaxDelayShowTime;
    }

    /** Seconds a notification may wait before it shows; 0 shows at once. */
    public synchronized int getMaxDelayShowTime() {
        return mMaxDelayShowTime;
    }
}
