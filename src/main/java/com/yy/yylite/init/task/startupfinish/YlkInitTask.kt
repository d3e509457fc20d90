/*
 * Initializes the YLK SDK on a dedicated background thread after policy permission is granted.
 * Configuration is applied on the calling thread, and the SDK init is then posted to a lazily
 * created HandlerThread. That thread's looper is quit ten seconds after init returns.
 */
package com.yy.yylite.init.task.startupfinish

import android.os.Handler
import android.os.HandlerThread
import com.yy.lite.bizapiwrapper.appbase.envsetting.EnvSettings
import com.yy.mobile.sdkwrapper.sdkinitialize.SdkInitializer
import com.yy.router.RouterServiceManager
import com.yy.yylite.init.InitManager
import com.yy.yylite.init.task.InitTask
import com.yy.yylite.startup.KeyLog
import tv.athena.init.annotation.AppInit

@AppInit
class YlkInitTask : InitTask<InitManager>() {

    private var handler: Handler? = null


    override fun execute(target: InitManager) {
        startAfterPermission(target as InitManager)
    }

    fun startAfterPermission(target: InitManager): Unit {
        RouterServiceManager.permissionService.runOncePolicyPermissionGranted {
            scheduleYlkInit()
        }
    }

    private fun scheduleYlkInit() {
        SdkInitializer.setLibLoaded(EnvSettings.instance().isSvcTest)
        // The svc-test flag selects both values: when it is true, the app id is 22014 and it is
        // also passed to setLibLoaded; otherwise the app id is 15013.
        SdkInitializer.setAppId(if (EnvSettings.instance().isSvcTest) 22014 else 15013)

        getHandler()?.post {

            KeyLog.startUpLazy.start("YLK init")

            SdkInitializer.initYlk()
            // stop the init thread after a while
            getHandler()?.postDelayed({
                // quit() discards any messages still pending on that looper.
                getHandler()?.looper?.quit()
            }, 10 * 1000L)

            KeyLog.startUpLazy.end("YLK init")
        }
    }

    /**
     * The first call creates and starts the thread and caches its handler; later calls return that
     * same handler.
     */
    fun getHandler(): Handler? {
        if (handler == null) {
            val handlerThread = HandlerThread("YLKInitHandler")
            handlerThread.start()
            handler = Handler(handlerThread.looper)
        }
        return handler
    }

    override fun getTaskName(): String {
        return "InitYLKTask"
    }
}
