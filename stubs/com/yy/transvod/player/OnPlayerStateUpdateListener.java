// Stand-in for the transvod player SDK's listener com.yy.transvod.player.OnPlayerStateUpdateListener (called members only).
package com.yy.transvod.player;

/** Player state changes: 1 preparing, 2 ready, 3 buffering, 4 playing, 5 paused, 6 stopped or ended, 7 start after release. */
public interface OnPlayerStateUpdateListener {
    void onPlayerStateUpdate(VodPlayer player, int state, int reason);
}
