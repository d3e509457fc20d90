// Stand-in for the HTTP DNS SDK's statistics hook (com.yy.gslbsdk.statistic.StatisticReporter): the
// callback the app gives to receive each parse result's statistics.
package com.yy.gslbsdk.statistic;

import java.util.Map;

public final class StatisticReporter {
    private StatisticReporter() {
    }

    public interface StatisticCallback {
        void onStatistic(Map<String, String> parseResult);
    }
}
