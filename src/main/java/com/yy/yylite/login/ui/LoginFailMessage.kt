/*
 * Formats the held CoreError's message and code into one text, read when invoked.
 */
package com.yy.yylite.login.ui

import com.yy.appbase.CoreError

internal class LoginFailMessage(private val err: CoreError): ()->String{
    override fun invoke(): String {
        return "[LoginWindowPresenter::onLoginFailed]=>msg:${err.message},code:${err.code}"
    }
}
