// Stand-in for the transvod player SDK's listener com.yy.transvod.player.OnPlayerLoadingUpdateListener (called members only).
package com.yy.transvod.player;

/** Loading progress in percent while preparing. */
public interface OnPlayerLoadingUpdateListener {
    void onLoadingUpdate(VodPlayer player, int percent);
}
