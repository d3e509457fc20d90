/*
 * Display choice that SmallVideoPlayerV3.setScaleMode maps to player modes 1 and 2.
 */
package com.yy.live.module.channelpk.player.smallplayer;

public enum ScaleMode {
    ASPECT_FIT,
    CLIP_TO_BOUNDS
}
