package com.yy.mobile.sdkwrapper.login.eventargs;

import com.yy.mobile.bizmodel.login.LoginParams;
import com.yy.mobile.bizmodel.login.LoginResType;
import java.util.List;

/**
 * The auth server says the sms code was not received.
 */
public class NotRecvSmsEventArgs {
    public NotRecvSmsEventArgs() {
    }
}
