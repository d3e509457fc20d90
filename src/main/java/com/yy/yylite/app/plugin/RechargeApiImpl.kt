/*
 * Forwards recharge calls to router and live services. When a service is absent, queryBalance does
 * nothing and formatBalance returns an empty string.
 */
package com.yy.yylite.app.plugin

import com.yy.router.RouterServiceManager
import com.yy.yylite.LiveServiceLocator
import com.yy.yylite.plugin.apis.RechargeApi

/**
 * 插件wrapper充值业务api实现
 */

internal class RechargeApiImpl : RechargeApi {
    override fun queryBalance() {
        RouterServiceManager.payExternalService?.queryBalance()
    }

    override fun formatBalance(balance: Long): String {
        return LiveServiceLocator.getLiveGift()?.formatBalance(balance) ?: ""
    }
}
