/*
 * Factory function object that creates a new LoginWindowController on every invocation.
 */
package com.yy.yylite.login

import com.yy.yylite.login.ui.LoginWindowController

object LoginWindowControllerFactory : () -> LoginWindowController {
    override fun invoke(): LoginWindowController = LoginWindowController()
}
