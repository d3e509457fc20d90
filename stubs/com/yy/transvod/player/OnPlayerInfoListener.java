// Stand-in for the transvod player SDK's listener com.yy.transvod.player.OnPlayerInfoListener (called members only).
package com.yy.transvod.player;

/** Player information: what 0 download speed (bytes/s), 1 stall count, 2 total size (bytes), 3 duration (ms). */
public interface OnPlayerInfoListener {
    void onPlayerInfo(VodPlayer player, int what, long extra);

    void onPlayerVideoSizeUpdate(VodPlayer player, int width, int height);
}
