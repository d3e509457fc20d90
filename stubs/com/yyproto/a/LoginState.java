// Stand-in for the protocol SDK's login state (com.yyproto.a.LoginState): getUid() is the uid the
// SDK is logged in with (0 when not logged in).
package com.yyproto.a;

import com.yyproto.base.ProtoManager;

public final class LoginState {
    private static final LoginState INSTANCE = new LoginState();

    public static LoginState getInstance() {
        return INSTANCE;
    }

    public long getUid() {
        return ProtoManager.getInstance().getLogin().getUid();
    }
}
