/*
 * Embeds the given Long id in a text that is returned on every invocation.
 */
package com.yy.yylite.login.ui

internal class SetYYNumberMessage(private val yyId: Long) :()-> String{
    override fun invoke(): String {
        return "setYYNumber $yyId"
    }
}
