// Stand-in for a statistics SDK reporting instance of its own (obfuscated as com.yy.hiidostatis.defs.afp):
// a module that reports under its own app key; its events go the same way as HiidoSDK's.
package com.yy.hiidostatis.defs;

import android.content.Context;

import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.hiidostatis.api.StatisContent;
import com.yy.hiidostatis.api.StatisOption;

public class StatisInstance {
    private StatisOption options;

    public void init(Context context, StatisOption options) { this.options = options; }

    /** Reports one event (id and label) of a user under this instance's app key. */
    public void reportTimesEvent(long uid, String eventId, String label) {
        StatisContent c = new StatisContent();
        if (options != null) c.put("appkey", options.getAppkey());
        c.put("uid", uid);
        c.put("eid", eventId);
        c.put("label", label);
        HiidoSDK.instance().reportContent("event", c);
    }
}
