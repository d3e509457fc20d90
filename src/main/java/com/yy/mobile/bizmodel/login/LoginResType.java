package com.yy.mobile.bizmodel.login;

/**
 * Result of a login as the protocol reports it.
 */
public enum LoginResType {
    LoginSuccess,
    ResAuth,
    Timeout,
    Apkickoff,
    NetBroken
}
