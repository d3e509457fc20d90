// Stand-in for the transvod player SDK's listener com.yy.transvod.player.OnPlayerPlayCompletionListener.
package com.yy.transvod.player;

/** The end of the media: after every loop, and once when the last loop is done. */
public interface OnPlayerPlayCompletionListener {
    void onPlayerPlayCompletion(VodPlayer player);

    void onPlayerPlayCompletionOneLoop(VodPlayer player);
}
