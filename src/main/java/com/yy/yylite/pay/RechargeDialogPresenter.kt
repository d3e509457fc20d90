/*
 * Presenter for the recharge half-window. It forwards balance-query results from PAY notifications
 * to the view, and tells the view when a login succeeds. queryBalance starts a request through the
 * routed pay service. onDestroy undoes the constructor's registrations and also destroys the
 * presenter of the view's recharge component.
 */
package com.yy.yylite.pay

import com.yy.framework.core.BaseEnv
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.Notification2
import com.yy.framework.core.ui.mvp.LiteMvpPresenter
import com.yy.lite.bizapiwrapper.appbase.login.LoginStatusObserver
import com.yy.lite.bizapiwrapper.appbase.login.LoginStatusSubscriber
import com.yy.router.RouterServiceManager
import com.yy.yylite.pay.event.OnQueryMoneyBalanceEventArgs
import com.yy.yylite.pay.msg.PayNotificationDef

class RechargeDialogPresenter(environment: BaseEnv) :
    LiteMvpPresenter<IRechargeHalfWindowView>(environment), LoginStatusObserver,
    IRechargeHalfWindowPresenter<IRechargeHalfWindowView> {

    /**
     * Registration happens in the constructor, so every instance gets login callbacks and all PAY
     * notifications from then on, until onDestroy unregisters it.
     */
    init {
        LoginStatusSubscriber.registerObserver(this)
        NotificationCenter.getInstance().registerObserver(PayNotificationDef.PAY, this)
    }

    override fun onLogout() {
    }

    override fun notify(notification: Notification2) {
        super.notify(notification)
        // Base handling runs first. Only PAY notifications whose payload is an
        // OnQueryMoneyBalanceEventArgs reach the view; any other payload under the same id is
        // ignored.
        if (notification.id == PayNotificationDef.PAY && notification.obj is OnQueryMoneyBalanceEventArgs) {
            mView.onQueryMoneyBalance(notification.obj as OnQueryMoneyBalanceEventArgs)
        }
    }

    override fun onKickoff() {
    }

    override fun onLoginSucceed(id: Long, isAnonymous: Boolean) {
        // The user id and anonymous flag are dropped; the view only learns that a login succeeded.
        mView.onLoginSucceed()
    }

    override fun queryBalance() {
        // Does nothing when no pay service is registered with the router.
        RouterServiceManager.payExternalService?.queryBalance()
    }

    override fun getBaseEnv(): BaseEnv {
        return mEnvironment
    }

    override fun onDestroy() {
        super.onDestroy()
        LoginStatusSubscriber.unregisterObserver(this)
        NotificationCenter.getInstance().unregisterObserver(PayNotificationDef.PAY, this)
        // Skipped when the view has no recharge component, or that component has no presenter.
        mView.getRechargeComponent()?.presenter?.onDestroy()
    }
}
