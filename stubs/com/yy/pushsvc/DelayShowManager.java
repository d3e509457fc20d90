// Stand-in for the push SDK's delayed display of notifications (com.yy.pushsvc.DelayShowManager): no
// notification arrives here to be delayed, so init has nothing to set up.
package com.yy.pushsvc;

import android.content.Context;

public class DelayShowManager {
    private static final DelayShowManager INSTANCE = new DelayShowManager();

    public static DelayShowManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }
}
