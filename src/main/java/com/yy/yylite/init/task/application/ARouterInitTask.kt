/*
 * Initializes ARouter with the application, but only when the process has been marked as the main
 * process; other processes skip it entirely, and debug packages also turn on ARouter logging and
 * debug mode.
 */
package com.yy.yylite.init.task.application

import com.alibaba.android.arouter.launcher.ARouter
import com.yy.base.env.RuntimeContext
import com.yy.yylite.LiteApplication
import com.yy.yylite.init.task.InitTask

class ARouterInitTask : InitTask<LiteApplication>() {

    override fun getTaskName(): String {
        return "InitARouterTask"
    }

    override fun execute(target: LiteApplication) {
        if (RuntimeContext.sIsMainProcess) {
            // The two extra calls run only for debug packages, before ARouter.init(target).
            if (RuntimeContext.sIsDebugPackage) {
                ARouter.openLog()
                ARouter.openDebug()
            }
            ARouter.init(target)
        }
    }
}
