/*
 * Actions the recharge component can ask of its presenter: show login, query the balance, and
 * start an Alipay, WeChat or Unicom recharge. Each recharge takes a product name, amount, unit,
 * optional return URL, uid, source, the launching Activity and optional extra JSON, and Unicom
 * also takes a second amount. RechargeComponentPresenter implements it by passing each recharge to
 * a per-channel controller.
 */
package com.yy.yylite.pay

import android.app.Activity
import org.json.JSONObject

interface IRechargeComponentCallBacks : IRechargeComponentPresenter {

    /**
     * 请求登录，弹出登录框
     */
    fun gotoLogin()

    /**
     * 支付宝快捷支付
     */
    fun rechargeByAlipayApp(
        prodName: String,
        payAmount: Double,
        payUnit: IPayService.PayUnit,
        returnUrl: String?,
        uid: Long,
        source: String, act: Activity, ext: JSONObject?
    )

    /**
     * 微信快捷支付
     */
    fun rechargeByWeiXin(
        prodName: String,
        payAmount: Double,
        payUnit: IPayService.PayUnit,
        returnUrl: String?,
        uid: Long,
        source: String, act: Activity, ext: JSONObject?
    )

    /**
     * 联通手机wap支付
     */
    fun rechargeByUnicom(
        prodName: String,
        payAmount: Double,
        payUniAmount: Double,
        payUnit: IPayService.PayUnit,
        returnUrl: String?,
        uid: Long,
        source: String, act: Activity, ext: JSONObject?
    )

    /**
     * 查询余额
     */
    fun queryBalance()

}
