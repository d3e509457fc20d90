/*
 * Initialises logging through LogInitHelper inside a "log init" startup timing span.
 */
package com.yy.yylite.init.task.application

import com.yy.yylite.LiteApplication
import com.yy.yylite.init.LogInitHelper
import com.yy.yylite.init.task.InitTask
import com.yy.yylite.startup.KeyLog
import tv.athena.init.annotation.AppInit
import tv.athena.init.annotation.AppInitExtension

@AppInit
@AppInitExtension(
    after = arrayOf(
        AppBaseEnvInitTask::class
    )
)
class LogInitTask : InitTask<LiteApplication>() {
    override fun execute(target: LiteApplication) {
        init(target as LiteApplication)
    }


    fun init(target: LiteApplication) {
        KeyLog.startUpLazy.start("log init")
        LogInitHelper.init(target)
        KeyLog.startUpLazy.end("log init")
    }

    override fun getTaskName(): String {
        return "InitLogTask"
    }
}
