package com.yy.mobile.sdkwrapper.login.eventargs;

/**
 * Answer to verifying an sms code, as the login handler posts it.
 */
public class VerifySmsCodeEventArgs extends com.yy.mobile.sdkwrapper.login.event.VerifySmsCodeEventArgs {
    public VerifySmsCodeEventArgs(boolean success, int errCode, String description) {
        super(success, errCode, description);
    }
}
