/*
 * Stateless singleton that returns the same constant text on each invocation.
 */
package com.yy.yylite.login.ui

internal object LoginNormalMessage : () -> String {
    override fun invoke(): String = "login normal"
}
