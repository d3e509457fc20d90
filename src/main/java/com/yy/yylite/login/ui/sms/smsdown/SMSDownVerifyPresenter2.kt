/*
 * Drives the SMS-down verification window by listening on the AUTH login notification channel
 * while its view exists. A successful auth sends navigation back to main. Each SMS-down code event
 * is handed to the view with its code, error and auth data. A session-ending failure is shown on
 * the current window. The registration in onViewCreated is paired with the unregistration in
 * onDestroyView, so events stop once the view is gone.
 */
package com.yy.yylite.login.ui.sms.smsdown

import com.yy.framework.core.BaseEnv
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.infrastructure.nav.NavManager
import com.yy.lite.bizapiwrapper.appbase.auth.DynamicAuth
import com.yy.yylite.login.LoginService
import com.yy.yylite.login.event.LoginFailSessionEndEventArgs
import com.yy.yylite.login.event.LoginNotifyId
import com.yy.yylite.login.event.LoginSuccessAuthEventArgs
import com.yy.yylite.login.event.SmsCodeDownEachEventArgs
import com.yy.yylite.login.ui.BasicLoginPresenter

class SMSDownVerifyPresenter2(baseEnv: BaseEnv) : BasicLoginPresenter<ISMSDownVerifyView>(baseEnv), ISMSDownVerifyPresenter {

    override fun onViewCreated() {
        super.onViewCreated()
        NotificationCenter.getInstance().registerNotification(LoginNotifyId.AUTH, this)
    }

    override fun onDestroyView() {
        NotificationCenter.getInstance().unregisterNotification(LoginNotifyId.AUTH, this)
    }

    override fun notify(notification: Notification2) {
        val obj = notification.obj
        // Payload types not matched below are ignored.
        when (obj) {
            is LoginSuccessAuthEventArgs -> NavManager.goBackToMain()
            is SmsCodeDownEachEventArgs -> {
                mView.showSmsCodeResult(obj.code, obj.errCode, obj.errMsg, obj.dynamicAuth, obj.isUserExist)
            }
            is LoginFailSessionEndEventArgs -> {
                showLoginFailSessionEnd(obj.coreError, getCurrentWindow())
            }
        }
    }

    /**
     * Logs out only when SMS-down is the primary strategy, yet reports true in both cases.
     */
    override fun logoutIfPrimary() :Boolean{
        if (LoginService.instance.isPrimaryVerifyStrategy(DynamicAuth.STRATEGY_SMS_DOWN)) {
            LoginService.instance.logout()
        }
        return true
    }


    override fun closeWindow() {
        // When mView is already null, nothing exits.
        mView?.exit()
    }
}
