/*
 * Five constants, None among them, with no state or behavior beyond what every enum has.
 */
package com.yy.appbase.login;

public enum ThirdType {
    SINA,
    QQ,
    None,
    WECHAT,
    MOBILE
}
