/*
 * Full-screen recharge window presenter, bound to IRechargeWindowView, that exposes its BaseEnv.
 */
package com.yy.yylite.pay

import com.yy.framework.core.BaseEnv
import com.yy.framework.core.ui.mvp.IMvpWindowPresenter

/**
充值Window接口
 */
interface IRechargeWindowPresenter : IMvpWindowPresenter<IRechargeWindowView> {
    fun getBaseEnv(): BaseEnv
}
