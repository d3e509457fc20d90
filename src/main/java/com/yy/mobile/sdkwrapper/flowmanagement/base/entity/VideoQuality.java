package com.yy.mobile.sdkwrapper.flowmanagement.base.entity;

import tv.athena.live.streamaudience.model.VideoGearInfo;

/**
 * A clarity of the audience's video, as the player takes it.
 */
public abstract class VideoQuality {
    public abstract VideoGearInfo toFlowVideoQuality();
}
