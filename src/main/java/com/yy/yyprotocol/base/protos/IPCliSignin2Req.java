/*
 * Sign-in request contract that adds a terminal-type key name and its web-Android value.
 */
package com.yy.yyprotocol.base.protos;

/**
 * 登录协议
 */

public interface IPCliSignin2Req
        extends IEntProtocol {

    /**
     * 终端类型 {@link #TERM_TYPE_WEB_ANDROID}
     */
    String TERM_TYPE = "termType";

    String TERM_TYPE_WEB_ANDROID = "1";
}
