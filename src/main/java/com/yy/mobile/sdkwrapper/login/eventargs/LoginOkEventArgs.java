/*
 * Carries no data; posting an instance is itself the signal that login succeeded.
 */
package com.yy.mobile.sdkwrapper.login.eventargs;

import com.yy.mobile.bizmodel.login.LoginParams;
import com.yy.mobile.bizmodel.login.LoginResType;
import java.util.List;

/**
 * Login succeeded.
 */
public class LoginOkEventArgs {
    public LoginOkEventArgs() {
    }
}
