package com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus;

/**
 * Whether the audience's video is loading, playing or stopped.
 */
public enum VideoPlayStatus {
    LOADING,
    PLAYING,
    STOP
}
