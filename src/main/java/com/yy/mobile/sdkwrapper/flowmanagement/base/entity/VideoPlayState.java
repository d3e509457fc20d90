package com.yy.mobile.sdkwrapper.flowmanagement.base.entity;

/**
 * Whether the audience's video view plays.
 */
public enum VideoPlayState {
    START,
    PAUSE,
    STOP
}
