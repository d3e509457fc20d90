// Stand-in for the HTTP DNS SDK's statistics hook holder (obfuscated as com.yy.gslbsdk.f.adz).
package com.yy.gslbsdk.statistic;

import java.util.Map;

public class GslbStatistic {
    /** Gets one statistics record of a lookup: "host", "uip" (the addresses), "rsIp" (the resolver). */
    public interface StatisticListener {
        void onStatistic(Map<String, String> map);
    }
}
