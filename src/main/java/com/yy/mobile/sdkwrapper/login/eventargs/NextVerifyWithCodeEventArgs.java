/*
 * Immutable event joining a login failure's error code and description with the further
 * verifications offered; the constructor fixes all three and the getters return them as given, the
 * list by reference, so changes to it show to every holder.
 */
package com.yy.mobile.sdkwrapper.login.eventargs;

import com.yy.mobile.bizmodel.login.LoginParams;
import com.yy.mobile.bizmodel.login.LoginResType;
import java.util.List;

/**
 * Login failed and needs one of these further verifications.
 */
public class NextVerifyWithCodeEventArgs {
    private final int errCode;
    private final String description;
    private final List<LoginParams> params;

    public NextVerifyWithCodeEventArgs(int errCode, String description, List<LoginParams> params) {
        this.errCode = errCode;
        this.description = description;
        this.params = params;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getDescription() {
        return description;
    }

    public List<LoginParams> getParams() {
        return params;
    }
}
