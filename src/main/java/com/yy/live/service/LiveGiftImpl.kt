/*
 * Offers gift helpers: it formats a balance and returns the gift config controller held by
 * PluginServiceManager.
 */
package com.yy.live.service

import com.yy.framework.core.BaseEnv
import com.yy.live.module.gift.config.GiftConfigController
import com.yy.lite.bizapiwrapper.service.live.ILiveGift
import com.yy.live.PluginServiceManager
import com.yy.live.module.gift.utils.GiftUtils

public class LiveGiftImpl : ILiveGift {
    /**
     * The balance is divided by 100 before formatting, so 12345 becomes 123.45 before
     * GiftUtils.getMathValue formats it.
     */
    override fun formatBalance(balance: Long): String =
        GiftUtils.getMathValue(balance.toDouble() / 100.0)

    /**
     * env is not used here. The cast throws if the held controller is not a GiftConfigController.
     */
    override fun getGiftConfigController(env: BaseEnv?): GiftConfigController =
        PluginServiceManager.mGiftConfigController as GiftConfigController
}
