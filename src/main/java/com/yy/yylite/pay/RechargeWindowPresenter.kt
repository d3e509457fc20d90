/*
 * Presenter for a recharge window that relays login and notification-center events to its view and
 * forwards the view's requests to router services. In onCreate it subscribes to login status and
 * to USER and PAY notifications, and onDestroyView removes the same three subscriptions, so events
 * reach the view only between those two calls. Notifications are filtered by type and payload
 * class before the view sees them. Requests for user info, balance and navigation go through
 * optional router services, and each call is skipped when its service is null.
 */
package com.yy.yylite.pay

import android.os.Bundle

import com.yy.appbase.notify.NotificationIdDef
import com.yy.appbase.user.UserInfo
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.ui.mvp.LiteMvpPresenter
import com.yy.lite.bizapiwrapper.appbase.login.LoginStatusObserver
import com.yy.lite.bizapiwrapper.appbase.login.LoginStatusSubscriber
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.router.RouterServiceManager
import com.yy.yylite.pay.event.OnQueryMoneyBalanceEventArgs
import com.yy.yylite.pay.msg.PayNotificationDef
import com.yy.yylite.user.event.RequestDetailUserInfoEventArgs

class RechargeWindowPresenter(baseEnv: BaseEnv) : LiteMvpPresenter<IRechargeWindowView>(baseEnv), LoginStatusObserver, IRechargeWindowCallBacks {

    override fun onLoginFailed(failStatus: LoginStatusObserver.FailStatus) {
        super<LoginStatusObserver>.onLoginFailed(failStatus)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        LoginStatusSubscriber.registerObserver(this)
        NotificationCenter.instance().addListener(NotificationIdDef.USER, this)
        NotificationCenter.instance().addListener(PayNotificationDef.PAY, this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        LoginStatusSubscriber.unregisterObserver(this)
        NotificationCenter.instance().removeListener(NotificationIdDef.USER, this)
        NotificationCenter.instance().removeListener(PayNotificationDef.PAY, this)
    }

    /**
     * On login success the view gets the cached login user info, which is null when the user
     * service is missing or has nothing cached.
     */
    override fun onLoginSucceed(id: Long, isAnonymous: Boolean) {
        val userInfo: UserInfo? = RouterServiceManager.userService?.cacheLoginUserInfo
        mView.onLoginSucceed(userInfo)
    }

    override fun onLogout() {}

    override fun onKickoff() {}

    override fun onBack() {
        finish()
    }

    override fun getBaseEnv(): BaseEnv {
        return mEnvironment
    }

    override fun notify(notification: Notification2) {
        // The base presenter sees every notification first. Only USER notifications carrying
        // RequestDetailUserInfoEventArgs and PAY notifications carrying
        // OnQueryMoneyBalanceEventArgs are passed on to the view; any other payload is dropped.
        super<LiteMvpPresenter>.notify(notification)
        if (notification.type == NotificationIdDef.USER) {
            var obj: Any? = notification.obj
            if (obj is RequestDetailUserInfoEventArgs) {
                mView.onRequestDetailUserInfo(obj)
            }
        } else if (notification.type == PayNotificationDef.PAY) {
            var obj: Any? = notification.obj
            if (obj is OnQueryMoneyBalanceEventArgs) {
                mView.onQueryMoneyBalance(obj)
            }
        }
    }

    override fun requestDetailUserInfo() {
        // Nothing is returned here. The view gets detail info only through notify, when a USER
        // notification with RequestDetailUserInfoEventArgs arrives.
        RouterServiceManager.userService?.requestDetailUserInfo(LoginUtil.getUid(), false)
    }

    override fun getUserInfo(): UserInfo? {
        return RouterServiceManager.userService?.cacheLoginUserInfo
    }

    override fun queryBalance() {
        // The view gets the balance only through notify, when a PAY notification with
        // OnQueryMoneyBalanceEventArgs arrives.
        RouterServiceManager.payExternalService?.queryBalance()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Also destroys the presenter of the view's recharge component, if the view exposes one.
        mView.getRechargeComponent()?.getPresenter()?.onDestroy()
    }

    override fun gotoYDetail() {
        RouterServiceManager.navigationService?.gotoWebViewWindow("http://wallet.example/wallet//#/yb_detail", "")
    }
}
