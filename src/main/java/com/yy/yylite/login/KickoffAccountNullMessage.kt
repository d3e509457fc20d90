/*
 * Singleton message function that reports a missing account, returning fixed text.
 */
package com.yy.yylite.login

object KickoffAccountNullMessage : () -> String {
    override fun invoke(): String {
        return "account is null"
    }
}
