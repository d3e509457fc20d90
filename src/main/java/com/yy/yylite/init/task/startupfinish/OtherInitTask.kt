package com.yy.yylite.init.task.startupfinish

import com.yy.base.logger.KLog
import com.yy.lite.bizapiwrapper.appbase.share.model.ShareModel
import com.yy.yylite.init.InitManager
import com.yy.yylite.init.task.InitTask
import com.yy.yylite.module.upgrade.model.UpgradeCoreImpl
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.jetbrains.anko.coroutines.experimental.POOL
import tv.athena.init.annotation.AppInit

@AppInit
class OtherInitTask : InitTask<InitManager>() {

    override fun getTaskName(): String {
        return "InitOtherTask"
    }

    /**
     * Returns at once; the work runs in a coroutine on the background pool (POOL).
     */
    override fun execute(target: InitManager) {
        // An exception inside is logged by the handler; it never reaches execute.
        GlobalScope.launch(POOL + CoroutineExceptionHandler { _, e -> KLog.e("OtherInitTask", e) { "execute error" } }) {
            // The install time is set before the version request.
            UpgradeCoreImpl.instance().setInstallTime()
            UpgradeCoreImpl.instance().reqUpdateCurrentVersion()
            ShareModel.INSTANCE.initShareLanguageInfo()
        }
    }
}
