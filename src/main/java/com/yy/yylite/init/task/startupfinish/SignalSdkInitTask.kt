/*
 * Starts the signal SDK off the main thread. execute hands a block to
 * runOncePolicyPermissionGranted, and that block posts the init to this task's own handler thread.
 */
package com.yy.yylite.init.task.startupfinish

import com.yy.mobile.sdkwrapper.sdkinitialize.SdkInitializer
import com.yy.router.RouterServiceManager
import com.yy.yylite.init.InitManager
import com.yy.yylite.startup.KeyLog
import tv.athena.init.annotation.AppInit

@AppInit
class SignalSdkInitTask : HandlerInitTask<InitManager>() {


    override fun getTaskName(): String {
        return "InitSignalSdkTask"
    }

    override fun execute(target: InitManager) {
        RouterServiceManager.permissionService.
            runOncePolicyPermissionGranted {
            postSignalSdkInit()
        }
    }

    private fun postSignalSdkInit() {
        handler.post {
            KeyLog.startUpLazy.start("signal sdk init")
            SdkInitializer.instance.initSignalSdk()
            // Called only after initSignalSdk returns, so the thread lives 15 seconds past the
            // init and then quits.
            quitLooperDelayed()
            KeyLog.startUpLazy.end("signal sdk init")
        }
    }
}
