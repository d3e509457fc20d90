// Stand-in for the transvod player SDK's listener com.yy.transvod.player.OnPlayerFirstVideoFrameShowListener (called members only).
package com.yy.transvod.player;

/** The first video frame is shown. */
public interface OnPlayerFirstVideoFrameShowListener {
    void onPlayerFirstVideoFrameShow(VodPlayer player, int width, int height, int rotateDegrees);
}
