/*
 * Presenter for a recharge half-window that passes balance and login events to its view. The
 * account balance is requested by sending a pay message, and the result comes back later as a
 * QUERY_BALANCE_RESULT notification, which onNotify hands to the view. The cash balance is fetched
 * directly through CashBalanceQuery with a callback. Observers are registered at construction, so
 * notifications can arrive as soon as the object exists.
 */
package com.yy.yylite.pay

import com.yy.appbase.envsetting.uriprovider.UriProvider
import com.yy.appbase.login.LoginUtil
import com.yy.appbase.service.ServiceManager
import com.yy.appbase.util.NavigationHelper
import com.yy.base.utils.NumberUtils
import com.yy.framework.core.MsgDef
import com.yy.framework.core.WindowContext
import com.yy.framework.core.Notification
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.ui.mvp.LiteMvpPresenter
import com.yy.yylite.login.event.LoginNotifyId
import com.yy.yylite.login.event.LoginSuccessAuthEventArgs
import com.yy.yylite.pay.cash.CashBalanceCallback
import com.yy.yylite.pay.cash.CashBalanceQuery
import com.yy.yylite.pay.event.OnQueryMoneyBalanceEventArgs
import com.yy.yylite.pay.notify.PayNotifyId

class RechargeHalfWindowPresenter(baseEnv: WindowContext, serviceManager: ServiceManager) : LiteMvpPresenter<IRechargeHalfWindowView>(baseEnv, serviceManager), IRechargeHalfWindowPresenter {
    /**
     * These two methods expose the base presenter's service manager and window context through the
     * presenter interface.
     */
    override fun provideServiceManager(): ServiceManager {
        return getServiceManager()
    }

    override fun provideWindowContext(): WindowContext {
        return getWindowContext()
    }

    // Listen for login success and balance query results
    init {
        NotificationCenter.instance().addObserver(LoginNotifyId.LOGIN_SUCCESS, this)
        NotificationCenter.instance().addObserver(PayNotifyId.QUERY_BALANCE_RESULT, this)
    }


    override fun onDestroy() {
        super.onDestroy()
        // The embedded recharge component's presenter is destroyed as well; the safe calls skip
        // this when there is no component or no presenter.
        getView().getRechargeComponent()?.presenter?.onDestroy()
    }

    override fun queryBalance() {
        // This only sends the request; the balance reaches the view asynchronously through
        // onNotify.
        sendMessage(MsgDef.PAY_QUERY_BALANCE)
    }


    override fun queryCashBalance() {
        // When logged out, no query is made and the view is not updated.
        if (LoginUtil.isLoggedIn()) {
            CashBalanceQuery.query(object : CashBalanceCallback {
                override fun onResult(balance: String?, username: String?) {
                    // The nullable balance string is parsed to a number before it is shown.
                    getView().setCashBalance(NumberUtils.parseNumber(balance))
                }
            })
        }
    }

    override fun onNotify(notification: Notification) {
        super.onNotify(notification)
        // Each id is forwarded only when its payload has the expected type; other payloads are
        // ignored.
        if ((notification.id == LoginNotifyId.LOGIN_SUCCESS)) {
            if (notification.obj is LoginSuccessAuthEventArgs) {
                getView().onLoginSuccess()
            }
        } else if (notification.id == PayNotifyId.QUERY_BALANCE_RESULT) {
            if (notification.obj is OnQueryMoneyBalanceEventArgs) {
                getView().onQueryBalanceResult(notification.obj as OnQueryMoneyBalanceEventArgs)
            }
        }
    }

    override fun openRechargePage() {
        // The recharge URL is built from UriProvider's host and path, then opened as a web page.
        NavigationHelper.of(getServiceManager())
                .toWebPage(UriProvider.HOST + UriProvider.RECHARGE_PATH, "")
    }
}
