/*
 * Sets up the plugin framework once a policy permission is granted, using the inherited handler
 * thread plus UI-dispatcher coroutines. The permission callback posts a runnable that runs
 * pre-setup, then waits without blocking for the plugins-ready state to become true. After that,
 * work returns to the handler thread for full setup and activation. The uid is then recorded,
 * either now or on a later login through the observer callbacks. Once the running step reaches
 * essential-init-finished or lazy-load, an update request follows one second later.
 */
package com.yy.yylite.init.task.startupfinish

import com.yy.android.small.Small
import com.yy.appbase.util.observeForeverUntil
import com.yy.base.logger.KLog
import com.yy.base.taskexecutor.CoroutinesTask
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationListener
import com.yy.lite.bizapiwrapper.appbase.login.LoginStatusObserver
import com.yy.lite.bizapiwrapper.appbase.login.LoginStatusSubscriber
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.router.RouterServiceManager
import com.yy.yylite.LiteApplication
import com.yy.yylite.app.plugin.AppPluginApis
import com.yy.yylite.app.state.AppStateHolder
import com.yy.yylite.plugin.SmallInitializer
import com.yy.yylite.plugin.apis.RunningStep
import com.yy.yylite.startup.KeyLog
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import tv.athena.init.annotation.AppInit

@AppInit
class SmallInitTask : HandlerInitTask<LiteApplication>(), NotificationListener, LoginStatusObserver {

    override fun execute(target: LiteApplication) {
        // Nothing runs here directly; all setup is deferred to the permission service's callback.
        startAfterPermission(target as LiteApplication)
    }

    fun startAfterPermission(target: LiteApplication): Unit {
        RouterServiceManager.permissionService.runOncePolicyPermissionGranted {
            postSmallInit()
        }
    }

    private fun postSmallInit() {
        handler.post(SmallSetupRunnable())
    }

    override fun getTaskName(): String {
        return "InitSmallTask"
    }

    internal inner class SmallSetupRunnable : Runnable {
        override fun run() {

            // The start and end marks only bracket pre-setup and the coroutine launch, because
            // launch returns immediately and the awaited steps finish later.
            KeyLog.startUpLazy.start("small init")

            SmallInitializer.preSetupSmall()
            KLog.i("Small") { "small setup finished" }
            // The wait runs in a coroutine, so this runnable proceeds straight to the end mark
            // instead of holding the handler thread.
            GlobalScope.launch(CoroutinesTask.UI) {
                // wait until the plugin state turns true
                observeForeverUntil(
                    AppPluginApis.pluginsReady,
                    arrayOf(true)
                ) {

                    // Work returns to the handler thread, where setupSmall must run before
                    // activePlugin.
                    handler.post {
                        SmallInitializer.setupSmall()
                        SmallInitializer.activePlugin()

                        GlobalScope.launch(CoroutinesTask.UI) {
                            //设置uid
                            if (LoginUtil.isLogined()) {
                                Small.setUid(LoginUtil.getUid())
                            } else {
                                LoginStatusSubscriber.registerObserver(this@SmallInitTask)
                            }

                            // Either of the two running steps releases this wait.
                            observeForeverUntil(
                                AppStateHolder.getRunningStep(),
                                arrayOf(RunningStep.ESSENTIAL_INIT_FINISHED, RunningStep.LAZY_LOAD)
                            ) {
                                GlobalScope.launch(CoroutinesTask.UI) {
                                    delay(1000)
                                    SmallInitializer.requestUpdate()
                                }
                            }
                        }

                        // This is called in the same handler message that launched the coroutine,
                        // so it does not wait for the uid or update steps.
                        quitLooperDelayed()
                    }
                }
            }

            KeyLog.startUpLazy.end("small init")

        }
    }

    /**
     * It sets the uid for both anonymous and regular logins.
     */
    override fun onLoginSucceed(id: Long, isAnonymous: Boolean) {
        Small.setUid(id)
    }

    override fun onKickoff() {
    }

    override fun notify(notification: Notification2) {

    }

    override fun onLogout() {
    }
}
