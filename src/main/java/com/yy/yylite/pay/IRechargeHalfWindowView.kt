/*
 * View contract RechargeDialog implements: it re-queries after login, receives balance results and
 * exposes its RechargeComponent, which is null before onCreateView.
 */
package com.yy.yylite.pay

import com.yy.framework.core.ui.mvp.IMvpView
import com.yy.yylite.pay.event.OnQueryMoneyBalanceEventArgs

/**
半屏充值window接口
 */
interface IRechargeHalfWindowView : IMvpView {
    /*
    登录成功回调
     */
    fun onLoginSucceed()

    /**
     * 请求余额回调
     */
    fun onQueryMoneyBalance(busEventArgs: OnQueryMoneyBalanceEventArgs)

    fun getRechargeComponent(): RechargeComponent?
}
