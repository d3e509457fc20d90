/*
 * Drives app startup in stages. startMainActivityInit stores the activity and callback and runs
 * the activity-time tasks, passing this object as their ControllerInitCallback so they can call
 * back into attachEnv and init. startupFinish runs the remaining tasks and starts, at most once
 * per start, a coroutine on the UI dispatcher. That coroutine broadcasts a timed series of
 * notifications, records each stage in initStage and triggers idle-time work. All controller calls
 * go through one lazily created ControllerInitManager.
 */
package com.yy.yylite.init

import android.annotation.SuppressLint
import android.app.Activity
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.MLog
import com.yy.base.taskexecutor.CoroutinesTask
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.EventIds2
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.Notification2
import com.yy.framework.core.ui.mvvm.YYViewModelProviders
import com.yy.lite.bizapiwrapper.appbase.AppBaseEnv
import com.yy.yylite.app.imagerecycle.ImageRecycleConfigurator
import com.yy.yylite.app.state.AppStateHolder
import com.yy.yylite.init.task.InitTimeStatics
import com.yy.yylite.init.task.activity.InitEnvAndWindowTask
import com.yy.yylite.init.task.activity.InitFragmentTask
import com.yy.yylite.init.task.activity.RequestNavsDataIfNeedTask
import com.yy.yylite.init.task.live.LivePluginInitTask
import com.yy.yylite.init.task.startupfinish.OtherInitTask
import com.yy.yylite.init.task.startupfinish.SignalSdkInitTask
import com.yy.yylite.init.task.startupfinish.YlkInitTask
import com.yy.yylite.module.game.CmGameManager
import com.yy.yylite.player.statics.EagleEyesTimeStatHelper
import com.yy.yylite.plugin.apis.RunningStep
import com.yy.yylite.startup.KeyLog
import com.yy.yylite.system.KeyguardReceiver
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import tv.athena.klog.api.KLog

@SuppressLint("StaticFieldLeak")
object InitManager : ControllerInitCallback {
    /**
     * Only changed through setInitialized or resetInitialized and only read by isInitialized;
     * nothing else in this object consults it.
     */
    private var initialized = false
    private var startupFinished = false
    /**
     * Volatile so that a write from another thread is seen by notifyStartFinish; it is set once
     * the timeline launches and cleared again by markStartFinished.
     */
    @Volatile
    private var notifyStartFinished = false
    private var callback: StartupCallback? = null
    @SuppressLint("StaticFieldLeak")
    lateinit var mActivity: Activity
    /**
     * Holds the last EventIds2 id broadcast by the startup timeline, or 0 before the first
     * broadcast.
     */
    var initStage = 0

    fun setInitialized(initialized: Boolean) {
        this.initialized = initialized
    }

    fun resetInitialized(setInitialized: Boolean) {
        initialized = setInitialized
    }

    fun isInitialized(): Boolean {
        return initialized
    }


    fun getCurrentActivity(): Activity {
        return mActivity
    }

    /**
     * Clearing startupFinished here lets a later startupFinish broadcast the timeline again. The
     * three tasks run synchronously in this order, and the elapsed time logged below covers only
     * them.
     */
    fun startMainActivityInit(activity: Activity, callBack: StartupCallback) {
        startupFinished = false
        mActivity = activity
        callback = callBack
        KLog.i("InitManager", "doInMainActicvityOnCreate start")
        val startTime = System.currentTimeMillis()
        RequestNavsDataIfNeedTask().initialize(this)
        InitEnvAndWindowTask().initialize(this)
        InitFragmentTask().initialize(this)
        KLog.i("InitManager", "doInMainActivityOnCreate end time = %d", System.currentTimeMillis() - startTime)
        LivePluginInitTask.activate()
    }

    fun startupFinish() {
        KeyLog.startUpLazy.log { "startUp finish" }
        InitTimeStatics.printReport()
        EagleEyesTimeStatHelper.endRepeatAppStart()
        // The controller is told about startup before the timeline is launched, so its work
        // precedes the first notification.
        getController().onStartupImmediately()
        notifyStartFinish()
        KLog.i("InitManager", "doOnStartupFinish start")
        val startTime = System.currentTimeMillis()
        OtherInitTask().initialize(this)
        SignalSdkInitTask().initialize(this)
        KeyguardReceiver.start(RuntimeContext.sApplicationContext)
        CmGameManager.init()
        KLog.i("InitManager", "doOnStartupFinish end time = %d", System.currentTimeMillis() - startTime)
    }

    /**
     * Reached only from the timeline coroutine, after the stage sent at about three seconds.
     */
    private fun onStartupIdle() {
        KeyLog.startUpLazy.log({ "startUp ide" })
        YlkInitTask().startAfterPermission(this)
        YYTaskExecutor.postIdleRunnableToMainThread(IdleRunnable)
    }

    fun onDestroy() {
        getController().onJoinChannelSuccess()
    }

    override fun attachEnv(baseEnv: AppBaseEnv) {
        // The cast throws ClassCastException when the given environment is not a BaseEnv.
        getController().setEnv(baseEnv as BaseEnv)
        // The callback is still null when attachEnv comes before startMainActivityInit; in that
        // case only the controller and the view model providers receive the environment.
        if (callback != null) {
            callback!!.onBaseEnvReady(baseEnv)
        }
        YYViewModelProviders.setBaseEnv(baseEnv)
    }

    override fun init() {
        getController().onStart()
    }

    private val stateHolder = ImageRecycleConfigurator()


    interface StartupCallback {
        fun onBaseEnvReady(baseEnv: AppBaseEnv)
    }

    private object IdleRunnable : Runnable {
        override fun run() {
            getController().onStartupIdle()
        }
    }

    /**
     * After this call, notifyStartFinish returns at its first check until startMainActivityInit
     * clears startupFinished, so startupFinish no longer launches the timeline.
     */
    fun markStartFinished() {
        this.notifyStartFinished = false
        startupFinished = true
    }

    private fun notifyStartFinish() {
        // There are two early exits: one when startup was marked finished, and one when the
        // timeline has already been launched for this start.
        if (startupFinished) {
            return
        }
        MLog.info("AppController", "notifyStartFinish")
        if (notifyStartFinished) {
            return
        }
        notifyStartFinished = true
        // 统计冷启动时间
        if (RuntimeContext.sIsDebuggable) {
            MLog.debug("StartUpFinish", " current comsume time:%d, sartNotify!", System.currentTimeMillis() - RuntimeContext.sMainActivityStartTime + RuntimeContext.sProcessStartConsumeTime)
        }


        // Each stage sets initStage before sending, so listeners that read it see the new stage.
        // The delays of 1000, 2000, 2000 and 5000 ms place the broadcasts at about 0, 1, 3, 5 and
        // 10 seconds after launch.
        GlobalScope.launch(CoroutinesTask.UI) {
            KLog.i("StartUpFinish") { "notify N_STARTUP_FINISHED" }
            val time = System.currentTimeMillis() - RuntimeContext.sMainActivityStartTime + RuntimeContext.sProcessStartConsumeTime
            KLog.i("StartUpFinish") { "current consume time: " + time + ", start notify!" }
            initStage = EventIds2.idSeventh
            NotificationCenter.getInstance().sendNotification(Notification2.obtain(EventIds2.idSeventh))
            KLog.i("StartUpFinish") { "current consume time: $time, end notify!" }

            delay(1000)

            initStage = EventIds2.idEighth
            KLog.i("StartUpFinish") { "notify N_STARTUP_FINISHED_AFTER_1_SECONDS" }
            NotificationCenter.getInstance().sendNotification(Notification2.obtain(EventIds2.idEighth))

            AppStateHolder.setRunningStep(RunningStep.ESSENTIAL_INIT_FINISHED)

            delay(2000)

            KLog.i("StartUpFinish") { "notify N_STARTUP_FINISHED_AFTER_3_SECONDS" }
            initStage = EventIds2.idNinth
            NotificationCenter.getInstance().sendNotification(Notification2.obtain(EventIds2.idNinth))

            // Image recycling setup and idle work start together at the three-second stage, after
            // that stage's broadcast.
            stateHolder.init()
            onStartupIdle()
            delay(2000)
            KLog.i("StartUpFinish") { "notify N_STARTUP_FINISHED_AFTER_5_SECONDS" }
            initStage = EventIds2.idTenth
            NotificationCenter.getInstance().sendNotification(Notification2.obtain(EventIds2.idTenth))
            AppStateHolder.setRunningStep(RunningStep.LAZY_LOAD)

            delay(5000)
            KLog.i("StartUpFinish") { "notify N_STARTUP_FINISHED_AFTER_10_SECONDS" }
            initStage = EventIds2.idEleventh
            NotificationCenter.getInstance().sendNotification(Notification2.obtain(EventIds2.idEleventh))

        }

    }

    /**
     * The default lazy is synchronized, so exactly one controller is built, on the first
     * getController call.
     */
    private val controllerLazy = lazy { ControllerInitManager() }
    private fun getController() = controllerLazy.value
}
