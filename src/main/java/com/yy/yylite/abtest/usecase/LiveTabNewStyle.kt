/*
 * Layer value 1 group of the live tab style layer; logs on construction and reports enabled.
 */
package com.yy.yylite.abtest.usecase

import com.duowan.mobile.main.annotation.KindsItemTest
import com.yy.base.logger.KLog

@KindsItemTest(layerValue = 1)
class LiveTabNewStyle : LiveTabStyleBase() {
    init {
        KLog.i("LivingTab") {"[ILiveTabStyle] use new style"}
    }

    override fun isEnabled(): Boolean {
        return true
    }
}
