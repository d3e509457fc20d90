/*
 * Immutable event for one sms send request: the constructor fixes whether the user exists, the
 * error code with its description and the list of further verifications, and the getters return
 * each as given.
 */
package com.yy.mobile.sdkwrapper.login.eventargs;

import com.yy.mobile.bizmodel.login.LoginParams;
import com.yy.mobile.bizmodel.login.LoginResType;
import java.util.List;

/**
 * Answer to sending an sms code: whether the user exists, the error, and further verifications.
 */
public class SendSmsEventArgs {
    private final boolean userExist;
    private final int errCode;
    private final String description;
    private final List<LoginParams> params;

    public SendSmsEventArgs(boolean userExist, int errCode, String description, List<LoginParams> params) {
        this.userExist = userExist;
        this.errCode = errCode;
        this.description = description;
        this.params = params;
    }

    public boolean isUserExist() {
        return userExist;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns the list it was constructed with, by reference, so it is null if the sender passed
     * null.
     */
    public List<LoginParams> getParams() {
        return params;
    }
}
