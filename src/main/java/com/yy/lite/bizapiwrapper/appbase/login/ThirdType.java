/*
 * Third-party login kinds. None is an ordinary member, distinct from a null reference.
 */
package com.yy.lite.bizapiwrapper.appbase.login;

/**
 * 第三方登录类型
 */
public enum ThirdType {
    SINA,
    QQ,
    None,
    WECHAT,
    MOBILE
}
