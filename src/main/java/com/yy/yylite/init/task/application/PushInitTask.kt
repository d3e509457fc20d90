/*
 * Starts push handling on the main thread by calling PushHelper.init2 inside a "push init" startup
 * timing span; execute just delegates to init.
 */
package com.yy.yylite.init.task.application

import com.yy.yylite.LiteApplication
import com.yy.yylite.app.push.PushHelper
import com.yy.yylite.init.task.InitTask
import com.yy.yylite.startup.KeyLog
import tv.athena.init.annotation.AppInit
import tv.athena.init.annotation.InitThread

@AppInit(thread = InitThread.MAIN)
class PushInitTask : InitTask<LiteApplication>() {
    override fun execute(target: LiteApplication) {
        init(target as LiteApplication)
    }

    fun init(target: LiteApplication) {
        KeyLog.startUpLazy.start("push init")
        PushHelper.init2()
        KeyLog.startUpLazy.end("push init")
    }

    override fun getTaskName(): String {
        return "InitPushTask"
    }
}
