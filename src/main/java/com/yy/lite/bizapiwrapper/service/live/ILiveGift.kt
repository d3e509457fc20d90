/*
 * Offers gift configuration as a DefaultController built from an optional BaseEnv, and formats a
 * Long balance as text.
 */
package com.yy.lite.bizapiwrapper.service.live

import com.yy.framework.core.BaseEnv
import com.yy.lite.bizapiwrapper.appbase.core.DefaultController

interface ILiveGift {

    /**获取礼物配置数据**/
    fun getGiftConfigController(env: BaseEnv?): DefaultController

    /**格式化余额**/
    fun formatBalance(balance: Long): String

}
