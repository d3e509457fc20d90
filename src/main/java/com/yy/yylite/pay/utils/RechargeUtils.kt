/*
 * Holds the three recharge layout codes and reads the live service's current top mic id and
 * template through the router. Each getter throws NullPointerException when any link of that
 * lookup chain is null.
 */
package com.yy.yylite.pay.utils

import com.yy.router.RouterServiceManager

object RechargeUtils {

    const val RECHARGE_LAYOUT_FULL = 0x01
    const val RECHARGE_LAYOUT_HALF_VERTICAL = 0x02
    const val RECHARGE_LAYOUT_HALF_LAND = 0x03

    fun getCurrentTopMicId(): String {
        return RouterServiceManager.liveProxyService?.getLiveService()?.currentTopMicId?.toString()
                ?: throw  NullPointerException()
    }

    fun getCurrentTemplate(): String {
        return RouterServiceManager.liveProxyService?.getLiveService()?.currentTemplate
                ?: throw  NullPointerException()
    }
}
