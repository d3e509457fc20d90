package com.yy.yylite.init.task.application

import com.alibaba.android.arouter.a.f
import com.yy.base.env.RuntimeContext
import com.yy.yylite.LiteApplication
import com.yy.yylite.init.task.InitTask

class ARouterInitTask : InitTask<LiteApplication>() {

    override fun getTaskName(): String {
        return "InitARouterTask"
    }

    override fun execute(target: LiteApplication) {
        // Only the main process runs any of these calls.
        if (RuntimeContext.sIsMainProcess) {
            // The two extra calls run only for debug packages, before f.ah(target).
            if (RuntimeContext.sIsDebugPackage) {
                f.aj()
                f.al()
            }
            f.ah(target)
        }
    }
}
