/*
 * Exposes payment entry points to other modules: Alipay and WeChat payment from a PaySourceInfo,
 * balance queries, recharge confirmation and payment pages.
 */
package com.yy.appbase.service

import com.yy.yylite.pay.info.PaySourceInfo

interface IPayExternalService: IService {

    fun payModuleByAli(paySourceInfo: PaySourceInfo)

    fun payModuleByWx(paySourceInfo: PaySourceInfo)

    fun queryBalance()

    /**
     * The result arrives through the two-String callback, not a return value.
     */
    fun queryCashBalance(callBack: (String, String) -> Unit)

    fun onConfirmRecharge(productId: String)

    fun halfRechargeShow(dialogScreenStatus: Int)

    fun showSortCutPage(paySourceInfo: PaySourceInfo)

    fun showPayPage()

    fun getSupportWX(): Boolean //项目里是否支持微信支付
}
