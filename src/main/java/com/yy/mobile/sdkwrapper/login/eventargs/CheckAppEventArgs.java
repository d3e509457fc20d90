package com.yy.mobile.sdkwrapper.login.eventargs;

import com.yy.mobile.bizmodel.login.LoginParams;
import com.yy.mobile.bizmodel.login.LoginResType;
import java.util.List;

/**
 * Answer to the app check: uiAction of the auth server and whether the app is authorized.
 */
public class CheckAppEventArgs {
    private final int uiAction;
    private final boolean hasAuth;

    public CheckAppEventArgs(int uiAction, boolean hasAuth) {
        this.uiAction = uiAction;
        this.hasAuth = hasAuth;
    }

    public int getUiAction() {
        return uiAction;
    }

    public boolean isHasAuth() {
        return hasAuth;
    }
}
