/*
 * Drives the SMS-up verification window by listening for login AUTH notifications from
 * construction until onDestroy unregisters it. onCreate caches the view, and notify turns login
 * success, SMS-not-received and session-end failure events into window actions.
 */
package com.yy.yylite.login.ui.sms.smsup

import android.os.Bundle
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.lite.bizapiwrapper.appbase.auth.DynamicAuth
import com.yy.yylite.login.event.LoginFailSessionEndEventArgs
import com.yy.yylite.login.event.LoginNotifyId
import com.yy.yylite.login.event.LoginSuccessAuthEventArgs
import com.yy.yylite.login.event.SmsUpNotReceivedEventArgs
import com.yy.yylite.login.ui.BasicLoginPresenter

/**
 * @Description 短信上行页面Presenter实现类
 */
class SMSUpVerifyPresenter(environment: BaseEnv) : BasicLoginPresenter<ISMSUpVerifyMvpView>(environment), ISMSUpVerifyPresenter {

    /**
     * Set from mView in onCreate and cleared in onDestroy, so notifications arriving outside that
     * span reach no view.
     */
    private var smsUpView: ISMSUpVerifyMvpView? = null

    init {
        NotificationCenter.getInstance().registerNotification(LoginNotifyId.AUTH, this)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        smsUpView = mView
    }

    override fun onDestroy() {
        super.onDestroy()
        NotificationCenter.getInstance().unregisterNotification(LoginNotifyId.AUTH, this)
        smsUpView = null
    }

    override fun closeWindow() {
        mView?.exit()
    }

    /**
     * Logs out only when the SMS-up view is showing and SMS-up is the primary strategy, then exits
     * and returns true so the back press counts as handled.
     */
    override fun handleBack() : Boolean {
        //此页面处于主认证界面，需要清楚一下登录态
        if (smsUpView?.isSmsUpShowing()!! && isPrimaryVerifyStrategy(DynamicAuth.STRATEGY_SMS_UP) ) {
            logout()
        }
        mView?.exit()
        return true
    }

    /**
     * Branches on the runtime type of extObj; any other payload is ignored.
     */
    override fun notify(notification: Notification2) {
        when {
            notification.extObj is LoginSuccessAuthEventArgs -> finish()
            notification.extObj is SmsUpNotReceivedEventArgs -> {
                smsUpView?.showSmsNotReceived()
                smsUpView?.showToast("您的短信还没到达，请稍候重试")
            }
            notification.extObj is LoginFailSessionEndEventArgs -> {
                val error = (notification.extObj as LoginFailSessionEndEventArgs).coreError
                showLoginFailSessionEnd(error, getCurrentWindow())
            }
        }
    }
}
