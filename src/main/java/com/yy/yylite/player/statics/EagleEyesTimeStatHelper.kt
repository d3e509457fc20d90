/*
 * Times app start and page entries using PerfTimer. Each mark call creates its timer lazily and
 * starts it. The matching end call stops the timer and clears the field, so the next mark builds a
 * fresh one. Home, detail and full-screen timers stop at the next idle of the calling thread's
 * message queue. The app start timer is reported under a first-start or repeat-start key,
 * depending on which end method is called, and only in the main process. An end call with no
 * earlier mark does nothing.
 */
package com.yy.yylite.player.statics

import android.os.Looper

import com.yy.base.env.RuntimeContext

object EagleEyesTimeStatHelper {

    const val TAG = "EagleEyesTimeStaHelper"

    //首页启动
    private val homeStartKey = "time_home_start"
    //列表进入详情页
    private val detailEnterKey = "time_enter_detail"
    //列表进入全屏
    private val fullEnterKey = "time_enter_full"
    //应用启动耗时应用进程被回收情况下冷启动
    private val appStartKey = "time_application_start"
    //应用启动耗时应用进程第一次
    private val firstAppStartKey = "time_application_start_first"

    private var appStartTimer: PerfTimer? = null
    private var homeTimer: PerfTimer? = null
    private var detailTimer: PerfTimer? = null
    private var fullTimer: PerfTimer? = null

    /**
     * 启动首页
     */
    fun markHomeStart() {
        // A second mark before the stop reuses the existing timer and calls start on it again.
        if (homeTimer == null) {
            homeTimer = PerfTimer("首页启动", homeStartKey)
        }
        homeTimer?.start()
    }

    /**
     * 启动应用
     */
    fun markAppStart(cost: Long = 0) {
        if (appStartTimer == null) {
            appStartTimer = PerfTimer("应用启动", appStartKey)
        }
        appStartTimer?.start(cost)
    }

    fun endFirstAppStart(cost: Long = 0) {
        if (!RuntimeContext.sIsMainProcess) {
            //不是主进程.
            return
        }
        // The tag and URI are set at stop time, replacing the ones given when the timer was built.
        appStartTimer?.let {
            it.tag = "首次应用启动"
            it.uri = firstAppStartKey
            it.stop("", cost)
            appStartTimer = null
        }
    }

    fun endRepeatAppStart(cost: Long = 0) {
        if (!RuntimeContext.sIsMainProcess) {
            //不是主进程.
            return
        }
        appStartTimer?.let {
            it.tag = "非首次应用启动"
            it.uri = appStartKey
            it.stop("", cost)
            appStartTimer = null
        }
    }

    /**
     * 首页空闲后结束计时.
     */
    fun onHomeIdle() {
        runWhenIdle {
            homeTimer?.let {
                it.stop()
                homeTimer = null
            }
        }
    }

    /**
     * 进入详情页
     */
    fun markDetailEnter() {
        if (detailTimer == null) {
            detailTimer = PerfTimer("列表进入详情页", detailEnterKey)
        }
        detailTimer?.start()
    }

    /**
     * 详情页空闲后结束计时.
     */
    fun onDetailIdle() {
        runWhenIdle {
            detailTimer?.let {
                it.stop()
                detailTimer = null
            }
        }
    }

    /**
     * 进入全屏
     */
    fun markFullEnter() {
        if (fullTimer == null) {
            fullTimer = PerfTimer("列表进入全屏", fullEnterKey)
        }
        fullTimer?.start()
    }

    /**
     * 全屏页空闲后结束计时.
     */
    fun onFullIdle() {
        runWhenIdle {
            fullTimer?.let {
                it.stop()
                fullTimer = null
            }
        }
    }

    /**
     * Looper.myQueue() needs the calling thread to have a Looper. Returning false removes the
     * handler, so the block runs only once.
     */
    private fun runWhenIdle(block: () -> Unit) {
        Looper.myQueue().addIdleHandler {
            block()
            //执行完毕后去除监听.
            false
        }
    }
}
