package com.yy.mobile.sdkwrapper.login.eventargs;

import com.yy.mobile.sdkwrapper.sdkinitialize.SdkInitializer;

/**
 * The login server kicked the current user off (code: why, message: its text).
 */
public class KickoffEventArgs extends com.yy.mobile.sdkwrapper.login.event.KickoffEventArgs {
    private final int code;

    public KickoffEventArgs(int code, String message) {
        super(SdkInitializer.instance.getCachedUid(), message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
