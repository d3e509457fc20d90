/*
 * Presenter contract for the recent-login view, adding access to its listed accounts.
 */
package com.yy.yylite.login.ui.recent

import com.yy.lite.bizapiwrapper.appbase.auth.MyAccountInfo
import com.yy.yylite.login.ui.ILoginWindowPresenter

interface IRecentLoginPresenter : ILoginWindowPresenter<IRecentLoginWindow> {
    fun getAccounts(): List<MyAccountInfo>
}
