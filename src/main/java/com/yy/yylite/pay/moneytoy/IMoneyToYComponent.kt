/*
 * View contract through which the presenter pushes a cash balance for display.
 */
package com.yy.yylite.pay.moneytoy

import com.yy.framework.core.ui.mvp.IMvpView

interface IMoneyToYComponent : IMvpView {
    fun setCashBalance(totalAmount: Double)
}
