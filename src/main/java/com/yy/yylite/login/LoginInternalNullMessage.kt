/*
 * Singleton message function that reports a null account, returning fixed text.
 */
package com.yy.yylite.login

object LoginInternalNullMessage : () -> String {
    override fun invoke(): String {
        return "account is null"
    }
}
