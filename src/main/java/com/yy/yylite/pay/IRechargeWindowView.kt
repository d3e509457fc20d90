/*
 * View contract for the full-screen recharge window: it receives login success with a possibly
 * null user, detailed user info and balance results, and exposes a possibly null recharge
 * component.
 */
package com.yy.yylite.pay

import com.yy.appbase.user.UserInfo
import com.yy.framework.core.ui.mvp.IMvpView
import com.yy.yylite.pay.event.OnQueryMoneyBalanceEventArgs
import com.yy.yylite.user.event.RequestDetailUserInfoEventArgs

/**
充值window接口
 */
interface IRechargeWindowView : IMvpView {
    /*
    登录成功回调
     */
    fun onLoginSucceed(userInfo: UserInfo?)

    fun onRequestDetailUserInfo(busEventArgs: RequestDetailUserInfoEventArgs)

    /**
     * 请求余额回调
     */
    fun onQueryMoneyBalance(busEventArgs: OnQueryMoneyBalanceEventArgs)

    fun getRechargeComponent(): RechargeComponent?
}
