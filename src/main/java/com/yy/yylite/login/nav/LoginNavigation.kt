/*
 * Sends the user to the login screen, either through the router's navigation service or through
 * the base navigator with a bundle.
 */
package com.yy.yylite.login.nav

import android.os.Bundle
import com.yy.lite.bizapiwrapper.appbase.navigation.BaseNavgation
import com.yy.lite.bizapiwrapper.appbase.navigation.NavModule
import com.yy.router.RouterServiceManager
import com.yy.yylite.login.ui.LoginWindow

object LoginNavigation : BaseNavgation() {

    fun gotoLoginWindow(isYyAccountLogin: Boolean) {
        // Does nothing when no navigation service is registered.
        RouterServiceManager.navigationService?.gotoLoginWindow(isYyAccountLogin)
    }

    /**
     * 跳转登录窗口，isYYAccount 表示是否使用yy账号登录
     */
    fun navigateToYyLogin(isYYAccount: Boolean) {
        // LoginWindow reads this flag under the key "isYYAccount".
        val bundle = Bundle().apply {
            putBoolean("isYYAccount", isYYAccount)
        }
        navigate(LoginWindow::class.java, bundle)
    }

    override fun getActionId(): Int {
      return NavModule.LOGIN.actionId
    }

    override fun getNavHostId(): Int {
       // Throws if the navigation service is not registered, unlike the null-safe call in
       // gotoLoginWindow.
       return RouterServiceManager.navigationService!!.getNavHostId(NavModule.LOGIN)
    }
}
