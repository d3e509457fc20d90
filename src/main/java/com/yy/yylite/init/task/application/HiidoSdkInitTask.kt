/*
 * Starts the Hiido statistics SDK inside a startup timing span, and does nothing beyond the timing
 * in non-main processes.
 */
package com.yy.yylite.init.task.application

import com.yy.base.env.RuntimeContext
import com.yy.yylite.LiteApplication
import com.yy.yylite.common.DebugLog
import com.yy.yylite.commonbase.hiido.HiidoStatisInit
import com.yy.yylite.init.task.InitTask
import com.yy.yylite.startup.KeyLog

class HiidoSdkInitTask : InitTask<LiteApplication>() {

    override fun execute(target: LiteApplication) {
        init(target as LiteApplication)
    }

    fun init(target: LiteApplication) {
        KeyLog.startUpLazy.start("crash init")
        initHiidoSdk()
        KeyLog.startUpLazy.end("crash init")
    }

    @DebugLog
    private fun initHiidoSdk(): Long {
        val startTime = System.currentTimeMillis()
        if (RuntimeContext.sIsMainProcess) {
            HiidoStatisInit.iniHiidoSdk(true)
        }
        val cost = System.currentTimeMillis() - startTime
        return cost
    }
    override fun getTaskName(): String {
        return "InitHiidoSdkTask"
    }
}
