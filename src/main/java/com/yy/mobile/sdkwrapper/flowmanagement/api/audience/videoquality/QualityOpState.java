package com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoquality;

/**
 * Where a switch of clarity is.
 */
public enum QualityOpState {
    INIT,
    SWITCHING,
    SWITCH_SUCCESS,
    SWITCH_FAILED
}
