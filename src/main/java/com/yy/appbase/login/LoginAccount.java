package com.yy.appbase.login;

/**
 * A signed-in (or remembered) account: its uid, the name it signs in with, how it signs in, and
 * for third-party sign-in, which party.
 */
public class LoginAccount {

    public long uid;
    public String name;
    public LoginType loginType = LoginType.None;
    public ThirdType thirdType = ThirdType.None;

    public LoginAccount() {
    }

    public LoginAccount(long uid, String name, LoginType loginType, ThirdType thirdType) {
        this.uid = uid;
        this.name = name;
        this.loginType = loginType;
        this.thirdType = thirdType;
    }

    @Override
    public String toString() {
        return "LoginAccount{uid=" + uid + ", name=" + name + ", loginType=" + loginType + ", thirdType=" + thirdType + "}";
    }
}
