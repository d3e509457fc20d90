/*
 * View contract for the recharge component: its presenter forwards WeChat, Alipay and Unicom
 * payment-success payloads and kick-off events to it, and it exposes hooks for layout, resume and
 * hide.
 */
package com.yy.yylite.pay

import com.yy.framework.core.ui.mvp.IMvpView
import com.yy.yylite.pay.event.OnAliPaySuccessEventArgs
import com.yy.yylite.pay.event.OnUnicomiPaySuccessEventArgs
import com.yy.yylite.pay.event.OnWXPaySuccessEventArgs

/** 支付模块的View 接口 充值模块及相关子模块的入口 */
interface IRechargeComponent : IMvpView {

    fun onWXPaySuccess(busEventArgs: OnWXPaySuccessEventArgs)

    fun onAliPaySuccess(busEventArgs: OnAliPaySuccessEventArgs)

    fun onUnicomPaySuccess(busEventArgs: OnUnicomiPaySuccessEventArgs)

    /**
     * 页面隐藏回调
     */
    fun onHide()

    /**
     * 当用户被剔下线
     */
    fun onKickOff()

    /**
     * 加载布局
     */
    fun initView()


    fun onResume()
}
