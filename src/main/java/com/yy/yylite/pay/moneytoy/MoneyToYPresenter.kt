/*
 * Loads the signed-in user's cash balance into the view and exposes the live service's current id
 * and template. The balance query is asynchronous, so the value reaches the view through the
 * listener callback rather than a return value.
 */
package com.yy.yylite.pay.moneytoy

import com.yy.appbase.envsetting.provider.UriProvider
import com.yy.appbase.login.LoginManager
import com.yy.appbase.service.ILiveService
import com.yy.appbase.service.ServiceManager
import com.yy.appbase.util.NobleUtil
import com.yy.base.utils.NumberUtils
import com.yy.framework.core.BaseEnvironment
import com.yy.framework.core.ui.mvp.LiteMvpPresenter
import com.yy.yylite.pay.utils.BalanceListener
import com.yy.yylite.pay.utils.PayBalanceManager

class MoneyToYPresenter(baseEnv: BaseEnvironment, mServiceManager: ServiceManager) : LiteMvpPresenter<MoneyToYView>(baseEnv, mServiceManager), MoneyToYContract {
    override fun loadCashBalance() {
        // With no logged-in user nothing is queried, and the view keeps whatever balance it
        // already shows.
        if (LoginManager.isLoggedIn()) {
            PayBalanceManager.queryBalance(object :BalanceListener{
                override fun onResult(balance: String?, extra: String?) {

                    // The view may have detached before the result arrives, so the safe call skips
                    // the update.
                    getView()?.setCashBalance(NumberUtils.safeParse(balance))
                }
            })
        }
    }

    override fun openRechargePage() {
        // The recharge address is the web host with the recharge path appended.
        NobleUtil.from(getServiceManager()).openUrl(UriProvider.webHost + UriProvider.rechargePath, "")
    }

    override fun getLiveId(): String {
       return (getServiceManager().getService(ILiveService::class.java) as ILiveService).kve().toString()
    }

    override fun getCurrentTemplate(): String {
        return (getServiceManager().getService(ILiveService::class.java) as ILiveService).currentTemplate
    }
}
