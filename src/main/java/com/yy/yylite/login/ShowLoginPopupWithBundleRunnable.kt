/*
 * Runnable that opens the login dialog with the bundle captured at construction, which may be
 * null.
 */
package com.yy.yylite.login

import android.os.Bundle

/**
 * [LoginService.showLoginPopupDialog]
 */
internal class ShowLoginPopupWithBundleRunnable(val bundle: Bundle?): Runnable {
    override fun run() = LoginService.getWindowControllerOf(LoginService.instance).showLoginDialog(bundle)
}
