package com.yy.yylite.commonbase

import com.yy.yylite.commonbase.hiido.HiidoStatisInit
import com.yy.yylite.hiido.HiidoStatisticHelper

/**
 * What the app tells the common base about its state: once start has finished, the statistics SDK
 * must be running (it is started early in the main process; other paths start it here).
 */
object CommonBaseTransfer {
    @Volatile
    var isAppStartFinished: Boolean = false
        private set

    @JvmStatic
    fun onAppStartFinish() {
        isAppStartFinished = true
        if (!HiidoStatisticHelper.isHadInit()) {
            HiidoStatisInit.iniHiidoSdk(true)
        }
    }
}
