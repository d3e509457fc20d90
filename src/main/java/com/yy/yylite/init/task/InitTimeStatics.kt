/*
 * Collects startup timings in a debuggable main process. markStart records when initialization
 * began, and InitTask marks each task's start and end into a per-name TaskTiming map. printReport
 * later turns that map into a sorted table. All state lives in this singleton and is shared by
 * every caller. markStart must come before the report, because the total runs from initStartTime
 * to the printReport call.
 */
package com.yy.yylite.init.task

import com.yy.base.env.RuntimeContext
import com.yy.base.taskexecutor.CoroutinesTask
import com.yy.base.utils.DateFormatUtils
import com.yy.yylite.startup.KeyLog
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 初始化耗时统计
 */
object InitTimeStatics {

    private const val TAG = "InitTimeStatics"

    /**
     * 初始化开始时间
     */
    private var initStartTime: Long = 0

    /**
     * 统计各个任务初始化的起始时间
     * [taskName] -> TaskTiming
     */
    private val taskMap = HashMap<String, TaskTiming>()

    /**
     * 标记初始化开始时间
     */
    fun markStart() {
        // Only the first call counts; later calls are ignored once the value is nonzero.
        if (initStartTime != 0L) return
        initStartTime = System.currentTimeMillis()
    }

    /**
     * 5s后打印统计报告
     */
    fun printReport() {
        if (!isEnabled()) return
        // The total is fixed at call time, not after the delay. Tasks marked during the 5 s wait
        // still appear but are measured against this earlier total.
        val totalCost = System.currentTimeMillis() - initStartTime
        GlobalScope.launch(CoroutinesTask.UI) {
            delay(5000)
            //1、统计各个任务耗时
            val taskList = taskMap.values
            taskList.forEach {
                it.cost = it.endTime - it.startTime
                // Cost over total times 100, e.g. 300 ms of 1200 ms gives 25.0.
                it.percentage = it.cost * 1.0f / totalCost * 100
            }
            //2、打印报告
            val stringBuilder = StringBuilder().apply {
                append(":\n\n========================== init finish ============================\n")
                append(String.format("%-30s %-30s %-30s %-20s %-20s\n", "task", "startTime", "endTime", "cost", "precentage"))
                //按耗时降序排序
                taskList.sortedByDescending { it.percentage }.forEach {
                    append(String.format("%-30s %-30s %-30s %-20s %.2f\n",
                            it.taskName, formatTime(it.startTime), formatTime(it.endTime), it.cost, it.percentage))
                }
                append("total time = $totalCost")
                append("========================== init finish =============================\n")
            }
            KeyLog.startUpLazy.log { stringBuilder }
        }
    }

    private fun formatTime(time: Long): String {
        // The ms suffix follows the full timestamp, whose milliseconds already come from SSS.
        return "${DateFormatUtils.getSimpleDateFormat("MM-dd HH:mm:ss.SSS").format(time)}ms"
    }

    /**
     *标记任务开始初始化的时间
     */
    fun markTaskStart(taskName: String) {
        if (!isEnabled()) return
        // An existing entry is reused, so a repeated task name overwrites its earlier start time.
        val taskTiming: TaskTiming = taskMap[taskName] ?: TaskTiming(taskName).also { taskMap[taskName] = it }
        taskTiming.startTime = System.currentTimeMillis()
    }

    /**
     * 标记结束初始化的时间
     */
    fun markTaskEnd(taskName: String) {
        if (!isEnabled()) return
        var timeTiming = taskMap[taskName]
        // An end with no prior start creates an entry whose start equals its end, giving a cost
        // near 0.
        if (timeTiming == null) {
            timeTiming = TaskTiming(taskName).also { taskMap[taskName] = it }
            timeTiming.startTime = System.currentTimeMillis()
        }
        timeTiming.endTime = System.currentTimeMillis()
    }

    /**
     * 只在主进程的debug环境下统计初始化耗时
     */
    private fun isEnabled(): Boolean {
        // Both flags must be true, or task marks and the report do nothing; markStart is not gated
        // by this check.
        return RuntimeContext.sIsMainProcess && RuntimeContext.sIsDebuggable
    }

    /**
     * Mutable per-task record; cost and percentage stay 0 until printReport fills them.
     */
    class TaskTiming(
            /**
             * 任务名
             */
            val taskName: String = ""
    ) {

        /**
         * 任务开始时间
         */
        var startTime: Long = 0

        /**
         * 任务结束时间
         */
        var endTime: Long = 0

        /**
         * 任务耗时
         */
        var cost: Long = 0

        /**
         * 占总时间百分比
         */
        var percentage: Float = 0.0f

    }
}
