/*
 * Singleton function object that returns the same fixed text on every invocation.
 */
package com.yy.yylite.login.ui

internal object AccountNullMessage:()->String{
    override fun invoke(): String {
        return "account is null"
    }
}
