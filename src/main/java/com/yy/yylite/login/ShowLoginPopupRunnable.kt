/*
 * Stateless Runnable singleton that opens the login dialog with no bundle through the singleton's
 * window controller.
 */
package com.yy.yylite.login

/**
 * [LoginService.showLoginPopupDialog]
 */
internal object ShowLoginPopupRunnable: Runnable {

    override fun run() = LoginService.getWindowControllerOf(LoginService.instance).showLoginDialog(null)
}
