/*
 * On each resume, reloads all accounts through the LoginService singleton unless the view holds a
 * verify code, then refreshes the view.
 */
package com.yy.yylite.login.dialog

import com.yy.framework.core.BaseEnv
import com.yy.yylite.login.LoginService
import com.yy.yylite.login.ui.ILoginWindow
import com.yy.yylite.login.ui.LoginWindowPresenter

class LoginDialogPresenter<V : ILoginWindow>(environment: BaseEnv) : LoginWindowPresenter<ILoginWindow>(environment), ILoginDialogPresenter<ILoginWindow> {

    override fun onResume() {
        super.onResume()
        // Skips the account request while getVerifyCode() is non-empty; the view is refreshed
        // either way.
        if(mView.getVerifyCode().isEmpty())
            LoginService.instance.requestAllAccounts()

        mView.refreshView()
    }
}
