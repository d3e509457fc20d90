package com.yy.appbase.login;

import com.yy.yylite.login.event.LoginStateType;

/**
 * Where the login stands (not logged in, connecting, logged in, ...) and whether the session is a
 * guest's. isLoggedIn() tells whether the app's current state is a real (logged-in) user.
 */
public class LoginState {

    private final LoginStateType state;
    private final boolean anonymous;

    public LoginState(LoginStateType state, boolean anonymous) {
        this.state = state == null ? LoginStateType.NotLogin : state;
        this.anonymous = anonymous;
    }

    public LoginStateType getState() {
        return state;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public static boolean isLoggedIn() {
        return com.yy.lite.bizapiwrapper.appbase.login.LoginUtil.INSTANCE.isLogined();
    }

    @Override
    public String toString() {
        return "LoginState{state=" + state + ", anonymous=" + anonymous + "}";
    }
}
