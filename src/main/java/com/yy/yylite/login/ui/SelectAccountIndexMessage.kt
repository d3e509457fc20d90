/*
 * Embeds the given integer index in a text that is returned on each invocation.
 */
package com.yy.yylite.login.ui

internal class SelectAccountIndexMessage(private val index: Int):()->String{
    override fun invoke(): String {
        return "selectAccount, index: $index"
    }
}
