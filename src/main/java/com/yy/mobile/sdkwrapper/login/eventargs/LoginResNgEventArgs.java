/*
 * Immutable event pairing the login result type with its numeric result code, both fixed by the
 * constructor and read back through the getters.
 */
package com.yy.mobile.sdkwrapper.login.eventargs;

import com.yy.mobile.bizmodel.login.LoginParams;
import com.yy.mobile.bizmodel.login.LoginResType;
import java.util.List;

/**
 * The login server answered with a result other than success.
 */
public class LoginResNgEventArgs {
    private final LoginResType resType;
    private final int resCode;

    public LoginResNgEventArgs(LoginResType resType, int resCode) {
        this.resType = resType;
        this.resCode = resCode;
    }

    public LoginResType getResType() {
        return resType;
    }

    public int getResCode() {
        return resCode;
    }
}
