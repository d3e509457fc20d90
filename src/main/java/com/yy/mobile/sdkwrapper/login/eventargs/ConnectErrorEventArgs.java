package com.yy.mobile.sdkwrapper.login.eventargs;

import com.yy.mobile.bizmodel.login.LoginParams;
import com.yy.mobile.bizmodel.login.LoginResType;
import java.util.List;

/**
 * The connection to the login server failed.
 */
public class ConnectErrorEventArgs {
    public ConnectErrorEventArgs() {
    }
}
