/*
 * Decides when the app may run the notification-permission guide and what tip it shows, acting as
 * the strategy that its single PushGuideTask consults. Entry points move the task to CONFIG once
 * per launch, or later when a blocking condition clears, and the start/stop calls switch it
 * between its active and paused states. Both rule checks read LiveData values from
 * RouterServiceManager and the current navigation fragment at the moment the task asks.
 */
package com.yy.yylite.module.push

import com.yy.appbase.util.observeForeverUntil
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.KLog
import com.yy.framework.core.ui.mvvm.YYViewModelProviders
import com.yy.infrastructure.nav.NavManager
import com.yy.router.RouterServiceManager
import com.yy.yylite.module.homepage.mainui.viewmodel.MainViewModel
import com.yy.yylite.module.homepage.ui.HomePageWindow

object PushGuideService : IPushGuideStrategy {
    private val task = PushGuideTask(this)

    /**
     * Lazy, so the launch check runs at most once per process; reading it again does nothing.
     */
    private val checkOnAppLaunch by lazy {
        checkSelfPushGuideConfig("app_launch")
    }

    /**
     * Returning false makes the task drop back to INITIALIZE. Each blocked branch first registers
     * a callback that re-enters CONFIG through checkSelfPushGuideConfig. A null policy value does
     * not block.
     */
    override fun checkOnGetConfigRule(): Boolean {
        // 首登屏检查
        if (RouterServiceManager.permissionService.policyConfirmLiveData.value == false) {
            observeForeverUntil(RouterServiceManager.permissionService.policyConfirmLiveData, true) {
                checkSelfPushGuideConfig("readMode")
            }

            KLog.i(TAG) { "[PushGuideService] is in read mode , wait read mode true to recheck" }
            return false
        }

        // 青少年模式检查
        if (RouterServiceManager.teenagerModeService.isTeenagerModeLiveData.value == true) {
            // 青少年关闭
            observeForeverUntil(RouterServiceManager.teenagerModeService.isTeenagerModeLiveData, false) {
                checkSelfPushGuideConfig("teenager")
            }

            KLog.i(TAG) { "[PushGuideService] is in  teenager mode , wait close teenager mode to recheck" }

            return false
        }

        return true
    }

    /**
     * Passes only when teenager mode is off and the home page is the current fragment with an
     * empty dialog queue and no dialog on screen. Any other fragment yields false, and the task
     * then moves to STOP.
     */
    override fun checkOnShowRule(): Boolean {
        //青少年模式 不展示
        if (RouterServiceManager.teenagerModeService.isTeenagerModeLiveData.value == true) {
            KLog.i(TAG) { "[PushGuideService] check show rule is in TeenagerMode , not show" }
            return false
        }

        val current = NavManager.getCurrentFragment()
        if (current is HomePageWindow) {
            val curDialogQueueSize = current.dialogQueueManager.getDialogQueueSize()
            val isCurDialogShowing = current.dialogQueueManager.isDialogShowing()

            return curDialogQueueSize == 0 && !isCurDialogShowing
        }
        return false
    }

    override fun doOnTerminated() {
        KLog.i(TAG) { "[PushGuideService] doOnTerminated " }
    }

    /**
     * 非首次安装、非覆盖安装时，启动后检测一次推送权限配置
     */
    fun startToCheckPushGuideConfig() {
        // First-run and upgrade launches skip the guide for this process.
        if (RuntimeContext.isStartAtFirstInstalled() || RuntimeContext.isStartAtCoverInstalled()) {
            return
        }
        checkOnAppLaunch
    }

    internal fun checkSelfPushGuideConfig(from: String) {
        val currentState = task.getState()
        // Any non-negative state, even RUNNING or WAITING, is reset to CONFIG so permission and
        // limits are checked again. Negative states are final and are ignored.
        if (currentState > TERMINATED) {
            KLog.i(TAG) { "[PushGuideService] checkPushGuideConfig task, from=$from, state is ${task.toStateString(currentState)}" }
            if (currentState >= INITIALIZE) task.updateState(CONFIG)
        }
    }

    fun startPushGuideTask(from: String) {
        val currentState = task.getState()
        if (currentState > TERMINATED) {
            KLog.i(TAG) { "[PushGuideService] startPushGuideTask task , from=$from, state is ${task.toStateString(currentState)}" }
            // Only paused states resume: STOP goes back to RUNNING and CANCEL_WAIT restarts the
            // wait. All other states are left unchanged.
            if (currentState > CONFIG) {
                when {
                    currentState == STOP -> task.updateState(RUNNING)
                    currentState == CANCEL_WAIT -> task.updateState(WAITING)
                }
            }
        }
    }

    fun stopPushGuideTask(from: String) {
        val currentState = task.getState()
        if (currentState > TERMINATED) {
            KLog.i(TAG) { "[PushGuideService] stopPushGuideTask from=$from , task state is ${task.toStateString(currentState)}" }
            // RUNNING pauses to STOP, which cancels a pending dialog, and WAITING becomes
            // CANCEL_WAIT, which cancels the wait timer.
            if (currentState > CONFIG) {
                when {
                    currentState == RUNNING -> task.updateState(STOP)
                    currentState == WAITING -> task.updateState(CANCEL_WAIT)
                }
            }
        }
    }

    fun getPushTipContent(): String {
        // A missing tab tag becomes an empty string and, like any unknown tag, yields an empty
        // tip.
        val tag = YYViewModelProviders.of().get(MainViewModel::class.java).getCurrentHomePagerTab()
                ?: ""
        val result: String = when (tag) {
            "mine" -> "开启消息通知权限，\n" + "重要提醒第一时间送达"
            "live" -> "开启消息通知权限，\n" + "精彩内容第一时间送达"
            "task" -> "开启消息通知权限，\n" + "最新任务奖励信息第一时间送达"
            "video" -> "开启消息通知权限，\n" + "精彩视频第一时间送达"
            else -> ""
        }.apply {
            KLog.i(TAG) { "[PushGuideStrategy] get the push tip content , tag=$tag, tip=$this" }
        }

        return result
    }
}
