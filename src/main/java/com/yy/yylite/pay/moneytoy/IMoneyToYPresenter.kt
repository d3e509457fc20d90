/*
 * Presenter contract: it fetches the cash balance, opens the exchange web view, and supplies the
 * template and top-mic values used as statistics keys.
 */
package com.yy.yylite.pay.moneytoy

import com.yy.framework.core.ui.mvp.IMvpPresenter

interface IMoneyToYPresenter : IMvpPresenter<IMoneyToYComponent> {
    val currentTemplate: String
    val currentTopMicId: String
    fun queryCashBalance()
    fun gotoExchargeYBWebView()
}
