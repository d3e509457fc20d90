/*
 * Adds nothing to YLightweightVideoViewExt; it gives the player package its own view type.
 */
package com.yy.mobile.sdkwrapper.yylive.media.player;

import com.yy.videoplayer.decoder.YLightweightVideoViewExt;

public interface VideoPlayerView extends YLightweightVideoViewExt {
}
