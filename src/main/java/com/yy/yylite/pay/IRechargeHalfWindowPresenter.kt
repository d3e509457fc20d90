/*
 * Half-screen recharge presenter: starts balance queries and supplies the BaseEnv that
 * RechargeDialog passes to RechargeComponent.
 */
package com.yy.yylite.pay

import com.yy.framework.core.BaseEnv
import com.yy.framework.core.ui.mvp.IMvpWindowPresenter

/**
半屏支付Window接口
 */
interface IRechargeHalfWindowPresenter<V : IRechargeHalfWindowView> : IMvpWindowPresenter<V> {

    fun queryBalance()

    fun getBaseEnv(): BaseEnv
}
