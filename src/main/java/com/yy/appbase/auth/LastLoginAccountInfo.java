/*
 * AccountInfo plus an autoLogin flag, which AuthModel persists under AUTO_LOGIN.
 */
package com.yy.appbase.auth;

public class LastLoginAccountInfo extends AccountInfo {
    public static final String AUTO_LOGIN = "auto_login";

    public boolean autoLogin = true;

    public LastLoginAccountInfo() {
    }

    /**
     * 复制构造函数
     *
     * @param other 要复制内容的AccountInfo引用
     */
    public LastLoginAccountInfo(AccountInfo other) {
        // Copying a plain AccountInfo leaves autoLogin at its default true.
        super(other);
    }

    /**
     * 复制构造函数
     *
     * @param other 要复制内容的LastLoginAccountInfo引用
     */
    public LastLoginAccountInfo(LastLoginAccountInfo other) {
        super(other);
        autoLogin = other.autoLogin;
    }

    @Override
    public void reset() {
        // The superclass constructor also calls this override, so autoLogin is true from the
        // start.
        super.reset();
        autoLogin = true;
    }
}
