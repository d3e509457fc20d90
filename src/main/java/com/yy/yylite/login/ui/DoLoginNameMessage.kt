/*
 * Function object that embeds the given name in its text; a null name shows as null.
 */
package com.yy.yylite.login.ui

internal class DoLoginNameMessage(private val name: String?) : () -> String {
    override fun invoke(): String {
        return "doLogin name is:$name "
    }
}
