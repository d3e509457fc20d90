package com.yy.mobile.sdkwrapper.flowmanagement.base.entity;

import tv.athena.live.streamaudience.model.VideoScale;

/**
 * How the audience's video fills its view.
 */
public enum VideoScaleMode {
    FILL_PARENT(VideoScale.FillParent),
    ASPECT_FIT(VideoScale.AspectFit),
    CLIP_TO_BOUNDS(VideoScale.ClipToBounds);

    private final VideoScale scale;

    VideoScaleMode(VideoScale scale) {
        this.scale = scale;
    }

    /** The player's scale of this mode. */
    public VideoScale toFlowScaleMode() {
        return scale;
    }
}
