/*
 * Immutable event for a failed login: the constructor fixes the error code and its description,
 * and the two getters return them unchanged.
 */
package com.yy.mobile.sdkwrapper.login.eventargs;

import com.yy.mobile.bizmodel.login.LoginParams;
import com.yy.mobile.bizmodel.login.LoginResType;
import java.util.List;

/**
 * Login failed.
 */
public class LoginFailedEventArgs {
    private final int errCode;
    private final String description;

    public LoginFailedEventArgs(int errCode, String description) {
        this.errCode = errCode;
        this.description = description;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getDescription() {
        return description;
    }
}
