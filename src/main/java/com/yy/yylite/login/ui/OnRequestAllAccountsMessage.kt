/*
 * Singleton function object that returns a fixed text on every call.
 */
package com.yy.yylite.login.ui

internal object OnRequestAllAccountsMessage :()-> String{
    override fun invoke(): String {
        return "onRequestAllAccounts"
    }
}
