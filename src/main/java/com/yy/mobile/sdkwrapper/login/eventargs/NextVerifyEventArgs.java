/*
 * Immutable event holding the further verification steps login offers; getParams() returns the
 * same list it was given, not a copy.
 */
package com.yy.mobile.sdkwrapper.login.eventargs;

import com.yy.mobile.bizmodel.login.LoginParams;
import com.yy.mobile.bizmodel.login.LoginResType;
import java.util.List;

/**
 * Login needs one of these further verifications.
 */
public class NextVerifyEventArgs {
    private final List<LoginParams> params;

    public NextVerifyEventArgs(List<LoginParams> params) {
        this.params = params;
    }

    public List<LoginParams> getParams() {
        return params;
    }
}
