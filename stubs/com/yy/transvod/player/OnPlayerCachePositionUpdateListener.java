// Stand-in for the transvod player SDK's listener com.yy.transvod.player.OnPlayerCachePositionUpdateListener.
package com.yy.transvod.player;

/** How far the source is cached (ms), and when a cached file is complete on disk. */
public interface OnPlayerCachePositionUpdateListener {
    void onPlayerCachePositionUpdate(VodPlayer player, long position);

    void onPlayerCacheWriteToDiskCompleted(VodPlayer player, String path);
}
