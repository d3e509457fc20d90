/*
 * Runs crash-reporting SDK setup on the main thread during app startup, inside a "crash init"
 * startup timing span. execute delegates to init, which places initCrashSdk between the span's
 * start and end marks. initCrashSdk logs the app's version details, then passes a version name and
 * the accessibility state to CrashSdk. It then calls CrashSdk.init, using a different call outside
 * the main process.
 */
package com.yy.yylite.init.task.application

import android.util.Log
import com.yy.appbase.util.isAccessibilityEnabled
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.KLog
import com.yy.base.utils.VersionUtil
import com.yy.yylite.LiteApplication
import com.yy.yylite.commonbase.crash.CrashSdk
import com.yy.yylite.init.task.InitTask
import com.yy.yylite.startup.KeyLog
import tv.athena.init.annotation.AppInit
import tv.athena.init.annotation.InitThread

@AppInit(thread = InitThread.MAIN)
class CrashSdkInitTask : InitTask<LiteApplication>() {


    override fun execute(target: LiteApplication) {
        init(target as LiteApplication)
    }

    fun init(target: LiteApplication) {
        KLog.i("InitCrashSdkTask") { "doInit" }
        KeyLog.startUpLazy.start("crash init")
        initCrashSdk()
        KeyLog.startUpLazy.end("crash init")
    }

    /**
     * Returns the setup's elapsed wall-clock time in milliseconds, but init discards the value.
     */
    private fun initCrashSdk(): Long {
        val startTime = System.currentTimeMillis()
        // This fixed string is what CrashSdk receives as its version name. It is separate from the
        // app's own version, which is read below and only logged.
        val version = "5.9.3"
        KLog.i("InitCrashSdkTask") { "crashVersion=$version" }
        val ver = VersionUtil.getLocalVer(RuntimeContext.sApplicationContext)
        val localVer = VersionUtil.getLocalName(RuntimeContext.sApplicationContext)
        val localVerCode = VersionUtil.getVersionCode(RuntimeContext.sApplicationContext)
        KLog.i("InitCrashSdkTask") {
            "appVersionDisplayName=${ver.aboutDisplayName(
                RuntimeContext.sApplicationContext
            )},,localVer=$localVer,appVersionCode=$localVerCode"
        }
        CrashSdk.setVersionName(version)
        CrashSdk.setAccessibilityEnabled(isAccessibilityEnabled(RuntimeContext.sApplicationContext, false))
        // Outside the main process, the task logs the process name at error level and passes an
        // extra string argument to init.
        if(RuntimeContext.sIsMainProcess){
            CrashSdk.init(true)
        }else{
            Log.e("InitCrashSdkTask", "process name: ${RuntimeContext.sCurProcessName}")
            CrashSdk.init(true ,"push112and")
        }
        val cost = System.currentTimeMillis() - startTime
        return cost
    }
    override fun getTaskName(): String {
        return "InitCrashSdkTask"
    }
}
