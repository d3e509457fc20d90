/*
 * Presenter for the recharge component that turns view requests into payment calls and payment
 * notifications into view callbacks. Its constructor builds WeChat, Alipay and Unicom controllers
 * from the BaseEnv and subscribes to login status and to the USER and PAY notification channels.
 * onDestroy drops the controllers and removes each of those subscriptions. Recharge requests go
 * straight to the matching controller, while PAY notifications come back through notify and are
 * routed by payload type to the view. Login and balance requests go to router services, so nothing
 * happens when a service is not available.
 */
package com.yy.yylite.pay

import android.app.Activity
import com.yy.appbase.notify.NotificationIdDef
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.ui.mvp.LiteMvpPresenter
import com.yy.lite.bizapiwrapper.appbase.login.LoginStatusObserver
import com.yy.lite.bizapiwrapper.appbase.login.LoginStatusSubscriber
import com.yy.router.RouterServiceManager
import com.yy.yylite.pay.event.OnAliPaySuccessEventArgs
import com.yy.yylite.pay.event.OnUnicomiPaySuccessEventArgs
import com.yy.yylite.pay.event.OnWXPaySuccessEventArgs
import com.yy.yylite.pay.msg.PayNotificationDef
import org.json.JSONObject

/**
 * 充值模块的总组件控制器
 */
class RechargeComponentPresenter(baseEnv: BaseEnv) : LiteMvpPresenter<IRechargeComponent>(baseEnv),
    LoginStatusObserver, IRechargeComponentCallBacks {

    private var mWXPayController: WXPayController? = null

    private var mAliPayController: AliPayController? = null

    private var mUnicomPayController: UnicomPayController? = null

    /**
     * Each registration here is paired with a removal in onDestroy; a presenter that is never
     * destroyed stays registered with both the login subscriber and the notification center.
     */
    init {
        mWXPayController = WXPayController(baseEnv)
        mAliPayController = AliPayController(baseEnv)
        mUnicomPayController = UnicomPayController(baseEnv)

        LoginStatusSubscriber.registerObserver(this)

        NotificationIdDef.USER.let {
            NotificationCenter.getInstance().addObserver(it, this)
        }
        PayNotificationDef.PAY.let {
            NotificationCenter.getInstance().addObserver(it, this)
        }
    }

    override fun onLoginFailed(failStatus: LoginStatusObserver.FailStatus) {
        super.onLoginFailed(failStatus)
    }

    /**
     * After this the controller fields are null, so any later recharge call does nothing through
     * the safe calls.
     */
    override fun onDestroy() {
        super.onDestroy()
        mWXPayController = null
        mAliPayController = null
        mUnicomPayController = null
        LoginStatusSubscriber.unregisterObserver(this)

        NotificationIdDef.USER.let {
            NotificationCenter.getInstance().removeObserver(it, this)
        }
        PayNotificationDef.PAY.let {
            NotificationCenter.getInstance().removeObserver(it, this)
        }
    }

    /**
     * Only PAY notifications are handled here; USER notifications, and PAY payloads of any other
     * type, get only the superclass call.
     */
    override fun notify(notification: Notification2) {
        super.notify(notification)
        when (notification.id) {
            PayNotificationDef.PAY -> {
                val payload = notification.payload
                if (payload is OnWXPaySuccessEventArgs) {
                    mView.onWXPaySuccess(payload)
                } else if (payload is OnAliPaySuccessEventArgs) {
                    mView.onAliPaySuccess(payload)
                } else if (payload is OnUnicomiPaySuccessEventArgs) {
                    mView.onUnicomPaySuccess(payload)
                }
            }
        }
    }

    override fun onLoginSucceed(id: Long, isAnonymous: Boolean) {
    }

    /**
     * Kick-off is the only login event this presenter forwards to the view.
     */
    override fun onKickoff() {
        mView.onKickOff()
    }

    override fun onLogout() {

    }

    override fun gotoLogin() {
        RouterServiceManager.getLoginService()?.showLoginPopupDialog()
    }

    /**
     * Passes the arguments unchanged to the Alipay controller; this layer does not check the
     * amount or the activity.
     */
    override fun rechargeByAlipayApp(
        prodName: String,
        payAmount: Double,
        payUnit: IPayService.PayUnit,
        returnUrl: String?,
        uid: Long,
        source: String, act: Activity, ext: JSONObject?
    ) {
        mAliPayController?.rechargeByAlipayApp(
            prodName, payAmount, payUnit, returnUrl, uid, source,
            act, ext
        )
    }

    override fun rechargeByWeiXin(
        prodName: String,
        payAmount: Double,
        payUnit: IPayService.PayUnit,
        returnUrl: String?,
        uid: Long,
        source: String, act: Activity, ext: JSONObject?
    ) {
        // The field is read once into a local, so the null check and the call see the same
        // controller.
        val weiXin = mWXPayController
        weiXin?.rechargeByWeiXin(prodName, payAmount, payUnit, returnUrl, uid, source, act, ext)
    }

    override fun rechargeByUnicom(
        prodName: String,
        payAmount: Double,
        payUniAmount: Double,
        payUnit: IPayService.PayUnit,
        returnUrl: String?,
        uid: Long,
        source: String, act: Activity, ext: JSONObject?
    ) {
        // The Unicom controller's method is rechargeByUnicomApp, and it also takes payUniAmount
        // alongside payAmount.
        mUnicomPayController?.rechargeByUnicomApp(
            prodName, payAmount, payUniAmount, payUnit, returnUrl,
            uid, source, act, ext
        )
    }

    /**
     * Only starts the query; no result is returned from this method.
     */
    override fun queryBalance() {
        RouterServiceManager.getPayExternalService()?.queryBalance()
    }
}
