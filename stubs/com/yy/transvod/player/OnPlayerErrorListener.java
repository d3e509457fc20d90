// Stand-in for the transvod player SDK's listener com.yy.transvod.player.OnPlayerErrorListener (called members only).
package com.yy.transvod.player;

/** Playback errors, with the url of the data source that failed. */
public interface OnPlayerErrorListener {
    void onPlayerError(VodPlayer player, String url, int what, int extra);
}
