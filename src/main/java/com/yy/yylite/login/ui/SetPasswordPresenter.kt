/*
 * Connects the set-password screen to login. A submit passes the user, SMS code and password
 * straight to the login service. The presenter observes the AUTH notification from construction
 * until onDestroy removes it, and closes the view on a login-success payload.
 */
package com.yy.yylite.login.ui

import com.yy.framework.core.BaseEnv
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.ui.mvp.LiteMvpPresenter
import com.yy.yylite.login.LoginService
import com.yy.yylite.login.event.LoginNotifyId
import com.yy.yylite.login.event.LoginSuccessAuthEventArgs

class SetPasswordPresenter(environment: BaseEnv) : LiteMvpPresenter<ISetPasswordMvpView>(environment), ISetPasswordPresenter {

    private var mvpView: ISetPasswordMvpView? = null

    init {
        NotificationCenter.getInstance().addObserver(LoginNotifyId.AUTH, this)
    }


    override fun notify(nf: Notification2) {
        // Other payloads posted under the AUTH id are ignored, so only a successful auth closes
        // the screen.
        if (nf.obj is LoginSuccessAuthEventArgs) {
            mView?.exit()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        NotificationCenter.getInstance().removeObserver(LoginNotifyId.AUTH, this)
        mvpView = null
    }

    override fun submitPassword(user: String?, smsCode: String?, password: String?) {
        LoginService.instance.registerAndLogin(user, smsCode, password)
    }
}
