/*
 * Stateless singleton that returns one constant text on every invocation.
 */
package com.yy.yylite.login.ui

internal object RequestDetailNullMessage :()-> String{
    override fun invoke(): String {
        return "onRequestDetailUserInfo with null!"
    }
}
