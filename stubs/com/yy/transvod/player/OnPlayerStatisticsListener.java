// Stand-in for the transvod player SDK's listener com.yy.transvod.player.OnPlayerStatisticsListener (called members only).
package com.yy.transvod.player;

/** Statistics text (key=value pairs joined by \&): type 1 first access, type 2 periodic download report. */
public interface OnPlayerStatisticsListener {
    void onPlayerStatistics(VodPlayer player, int type, String statistics);
}
