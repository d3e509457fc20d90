// Stand-in for the transvod player SDK's global statistics hook (com.yy.transvod.preference): every statistics
// text of every player, with the task id that player's start() returned.
package com.yy.transvod.preference;

public interface OnStatisticsCallback {
    void onStatistics(int taskId, int type, String statistics);
}
