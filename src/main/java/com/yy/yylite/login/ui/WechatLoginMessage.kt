/*
 * Stateless singleton that returns one constant text on each invocation.
 */
package com.yy.yylite.login.ui

internal object WechatLoginMessage :()->String{
    override fun invoke(): String {
        return "------wechat login-----"
    }
}
