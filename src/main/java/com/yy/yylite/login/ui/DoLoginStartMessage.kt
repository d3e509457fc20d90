/*
 * Stateless singleton that returns a fixed bracketed tag string when invoked.
 */
package com.yy.yylite.login.ui

internal object DoLoginStartMessage : () -> String {
    override fun invoke(): String = "[doLogin]"
}
