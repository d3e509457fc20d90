package com.yy.mobile.sdkwrapper.flowmanagement.api.line;

/**
 * Told when the stream line being played breaks (type: which line).
 */
public interface StreamLineBrokenListener {
    void onCurrentLineBroken(int type);
}
