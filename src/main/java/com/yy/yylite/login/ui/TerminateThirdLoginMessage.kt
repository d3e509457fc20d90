/*
 * Constant text, returned on each invocation, that describes cancelling a third-party login.
 */
package com.yy.yylite.login.ui

internal object TerminateThirdLoginMessage :()-> String{
    override fun invoke(): String {
        return "terminateThirdLogin, maybe stay in the author page had timeout, cancel third login"
    }

}
