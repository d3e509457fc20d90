/*
 * Renders the coreError message of the held event into one text, read only when invoked.
 */
package com.yy.yylite.login.ui

import com.yy.yylite.login.event.RequestAllAccountsEventArgs

internal class RequestAllAccountsMessage(private val eventArgs: RequestAllAccountsEventArgs) :()-> String{
    override fun invoke(): String {
        return "onRequestAllAccounts ${eventArgs.coreError.message}"
    }
}
