/*
 * Prepares the activity's startup environment on the main thread. It builds the AppBaseEnv for the
 * activity, attaches it to the InitManager, and registers it with the plugin manager along with
 * the router service and the activity context. It then runs the manager's own init, waits for the
 * image loader preload before showing the splash view, and finally clears the window background.
 * Each stage is timed through a KeyLog start/end pair named after that stage.
 */
package com.yy.yylite.init.task.activity

import android.app.Activity
import android.content.Context
import android.util.Log
import com.yy.android.small.plugin.PluginManager
import com.yy.base.taskexecutor.CoroutinesTask
import com.yy.framework.core.BaseEnv
import com.yy.lite.bizapiwrapper.appbase.AppBaseEnv
import com.yy.router.BaseRouterService
import com.yy.router.RouterServiceManager
import com.yy.yylite.app.MultiTypeRegistrar
import com.yy.yylite.app.plugin.AppPluginApis
import com.yy.yylite.app.tester.TesterManager
import com.yy.yylite.init.InitManager
import com.yy.yylite.init.task.InitTask
import com.yy.yylite.init.task.application.AppPreLoadTask
import com.yy.yylite.module.homepage.BaseEnvModel
import com.yy.yylite.module.homepage.social.NearbyController
import com.yy.yylite.module.homepage.splash.SplashManager
import com.yy.yylite.startup.KeyLog
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import tv.athena.init.annotation.AppInit
import tv.athena.init.annotation.InitThread
import tv.athena.klog.api.KLog

private const val TAG = "InitEnvAndWindowTask"

@AppInit(thread = InitThread.MAIN)
class InitEnvAndWindowTask : InitTask<InitManager>() {

    /**
     * Set only in initBaseEnv, which stores the env built for the activity.
     */
    private var appBaseEnv: AppBaseEnv? = null
    private var started = false

    /**
     * The stages run in order inside runBlocking, so the calling thread is held until the splash
     * is shown. The env must be attached to target before target.init() runs in initServicesEnv.
     */
    override fun execute(target: InitManager) {
        runBlocking {
            initBaseEnv(target.mActivity, target)

            initServicesEnv(target)

            showSplash(target.mActivity)

            // Launched in GlobalScope rather than as a child coroutine, so runBlocking returns
            // without waiting for the background to be cleared.
            GlobalScope.launch(CoroutinesTask.UI) {
                //清理activity的白屏背景
                //clear  white background of activity
                target.mActivity.window.setBackgroundDrawable(null)
            }
        }
    }

    private fun initBaseEnv(activity: Activity, target: InitManager) {
        KeyLog.startUpLazy.start("initBaseEnv")
        // One env instance is shared by everything below: it is attached to the manager, stored in
        // BaseEnvModel, registered as BaseEnv, and passed to the plugin, nearby and tester setup.
        val env = AppBaseEnv.getAppBaseEnvInstace(activity)
        appBaseEnv = env
        target.attachEnv(env)

        BaseEnvModel.setBaseEnv(env)

        PluginManager.INSTANCE.register(BaseRouterService::class.java, RouterServiceManager)
        KLog.i("InitEnvAndWindowTask") { "register router service" }

        // The activity itself is registered as the Context, not the application context.
        PluginManager.INSTANCE.register(Context::class.java, activity)

        PluginManager.INSTANCE.register(BaseEnv::class.java, env)

        //注册多类型适配器
        MultiTypeRegistrar.registerMultiTypeFactory()

        //初始化插件
        AppPluginApis.init(env)

        //初始化附近控制器
        NearbyController.getInstance().initEnv(env)


        //测试人员配置相关功能初始化，与env绑定
        TesterManager.getInstance().onEnvReady(env)
        KeyLog.startUpLazy.end("initBaseEnv")
    }

    private fun showSplash(activity: Activity) {
        KeyLog.startUpLazy.start("showSplash")
        // Blocks until the image loader preload from AppPreLoadTask reports a state. The state is
        // only logged, so the splash is shown whatever that state is.
        runBlocking<Unit> {
            awaitImageLoader()
        }
        SplashManager.showSplashView()
        KeyLog.startUpLazy.end("showSplash")
    }

    private suspend fun awaitImageLoader() {
        val state = AppPreLoadTask.imageLoaderState.await()
        Log.i("RealStartUpManager", "image loader await: $state")
    }

    private fun initServicesEnv(target: InitManager) {
        KeyLog.startUpLazy.start("initServicesEnv")
        target.init()
        KeyLog.startUpLazy.end("initServicesEnv")
    }

    override fun getTaskName(): String {
        return TAG
    }
}
