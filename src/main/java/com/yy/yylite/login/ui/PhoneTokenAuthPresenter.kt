/*
 * Watches authentication notifications for the phone token login window and updates or closes the
 * window according to the result. The observer is registered in the constructor and unregistered
 * in onDestroyView, so notifications arrive from construction until the view is torn down. Every
 * handled result first calls onAuthResult on the view. A success then finishes the window, a
 * session-end failure shows its core error in the current window, and a hide-loading event only
 * updates the view.
 */
package com.yy.yylite.login.ui

import android.os.Bundle

import com.yy.framework.core.BaseEnv
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.yylite.login.event.HideLoadingProgressBarEventArgs
import com.yy.yylite.login.event.LoginFailSessionEndEventArgs
import com.yy.yylite.login.event.LoginNotifyId
import com.yy.yylite.login.event.LoginSuccessAuthEventArgs

/**
 * describe：监听鉴权结果的Presenter，鉴权成功后关闭窗口
 *
 * @Package: com.yy.yylite.login.ui
 */
class PhoneTokenAuthPresenter(environment: BaseEnv) : BasicLoginPresenter<IPhoneTokenAuthMvpView>(environment), IPhoneTokenAuthPresenter {
    /**
     * Copy of mView set in onCreate and cleared in onDestroyView; notify reads mView directly.
     */
    private var view: IPhoneTokenAuthMvpView? = null

    init {
        NotificationCenter.getInstance().registerObserver(LoginNotifyId.AUTH, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        view = mView
    }

    override fun closeWindow() {
        this.finish()
    }

    override fun onDestroyView() {
        NotificationCenter.getInstance().unregisterObserver(LoginNotifyId.AUTH, this)
        view = null
    }

    /**
     * Notifications whose payload matches none of the three types are ignored.
     */
    override fun notify(notification: Notification2) {
        if (notification.extObj is LoginSuccessAuthEventArgs) {
            mView.onAuthResult()
            this.finish()
        } else if (notification.extObj is LoginFailSessionEndEventArgs) {
            mView.onAuthResult()
            val coreError = (notification.extObj as LoginFailSessionEndEventArgs).coreError
            showLoginFailSessionEnd(coreError, getCurrentWindow())
        } else if (notification.extObj is HideLoadingProgressBarEventArgs) {
            mView.onAuthResult()
        }
    }

    override fun isTokenAuthEnabled(): Boolean = true
}
