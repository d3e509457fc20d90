/*
 * Stateless singleton that yields a fixed text; it holds no state.
 */
package com.yy.yylite.login.ui

internal object RequestAllAccountsCoreErrorMessage:()->String{
    override fun invoke(): String {
        return  "RequestAllAccountsEventArgsgetCoreError"
    }

}
