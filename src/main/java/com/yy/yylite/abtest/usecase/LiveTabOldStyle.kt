/*
 * Layer value 0 group, matching the layer defaultValue; logs when built and reports disabled.
 */
package com.yy.yylite.abtest.usecase

import com.duowan.mobile.main.annotation.KindsItemTest
import com.yy.base.logger.KLog

@KindsItemTest(layerValue = 0)
class LiveTabOldStyle: LiveTabStyleBase() {
    init {
        KLog.i("LivingTab") {"[ILiveTabStyle] use old style"}
    }

    override fun isEnabled(): Boolean {
        return false
    }

}
