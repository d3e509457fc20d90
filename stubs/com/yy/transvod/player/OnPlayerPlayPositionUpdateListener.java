// Stand-in for the transvod player SDK's listener com.yy.transvod.player.OnPlayerPlayPositionUpdateListener (called members only).
package com.yy.transvod.player;

/** Play position in milliseconds. */
public interface OnPlayerPlayPositionUpdateListener {
    void onPlayerPlayPositionUpdate(VodPlayer player, long position);
}
