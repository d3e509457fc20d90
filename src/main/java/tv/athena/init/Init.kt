/*
 * Runs registered initialization tasks against one shared target and blocks the caller until every
 * task that blocks or runs on the main thread has finished. Each task is wrapped, counted and
 * queued by registerInitTask, so every registration must come before startInit. startInit starts
 * each queued wrap on a single dispatcher thread, then the calling thread waits on a shared lock,
 * running any actions handed to addUIThread. Finished listeners lower the counters, wake that
 * waiting thread, and clear everything once the last task is done.
 */
package tv.athena.init

import android.util.Log
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.experimental.Job
import kotlinx.coroutines.experimental.launch
import kotlinx.coroutines.experimental.newSingleThreadContext
import kotlinx.coroutines.experimental.runBlocking
import tv.athena.annotation.ProguardKeepClass
import tv.athena.init.annotation.InitThread
import tv.athena.init.statistic.TaskRecord
import tv.athena.init.statistic.TaskStatistic

@ProguardKeepClass
class Init<T>(var target: T) {

    var logEnable = true

    var allInitializer: MutableMap<String, InitializerWrap<T>> = ConcurrentHashMap()
    private var initializer = LinkedBlockingDeque<InitializerWrap<T>>()
    private val dispatcherThread = newSingleThreadContext("init thread")
    private val lock = Object()
    private var taskCount = AtomicInteger(0)
    private var uiInitCount = AtomicInteger(0)
    private var uiInitBlockTask: ConcurrentHashMap<InitializerWrap<T>, () -> Unit> = ConcurrentHashMap()
    private var statisticLog: TaskStatistic? = null

    /**
     * Runs during construction while logEnable still holds its default true, so statistics are
     * always created here; logEnable only decides whether each later registration gets a
     * TaskRecord.
     */
    init {
        if (logEnable) {
            statisticLog = TaskStatistic()
        }
    }

    /**
     * 添加任务
     * @param initializer InitTask<T>
     */
    fun registerInitTask(initializer: InitTask<T>) {
        taskCount.incrementAndGet()
        val wrap = InitializerWrap(this, target, initializer)
        if (wrap.blocking || wrap.thread == InitThread.MAIN) {
            uiInitCount.incrementAndGet()
        }
        // Keyed by class name, so a second task of the same class replaces the map entry, while
        // both wraps stay queued and counted.
        allInitializer[initializer.javaClass.name] = wrap
        observableTask(wrap)
        this.initializer.add(wrap)
    }

    private fun observableTask(wrap: InitializerWrap<T>) {
        val taskRecord: TaskRecord? = if (logEnable) TaskRecord() else null

        wrap.addStartListener {
            if (taskRecord != null) {
                statisticLog?.tasks?.add(taskRecord)
                taskRecord.threadName = Thread.currentThread().name ?: "unKnow"
                taskRecord.taskName = wrap.taskName
                taskRecord.isJoinUI = wrap.blocking
                taskRecord.startTime = System.currentTimeMillis()
                Log.d("InitStatistic", " Task :${taskRecord.taskName} start")
            }
        }

        wrap.addFinishedListener {
            if (taskRecord != null) {
                taskRecord.joinUiFinishTime = System.currentTimeMillis()
                taskRecord.cost = taskRecord.joinUiFinishTime - taskRecord.startTime
                Log.d("InitStatistic", " Task :${wrap.taskName} finish  cost :${taskRecord.cost}")
            }
            // Starts from the current count, so a background task finishing after the UI count
            // reached zero also sees zero; the check against 0L then keeps the first time only.
            var uiCount = uiInitCount.get()
            if (wrap.blocking || wrap.thread == InitThread.MAIN) {
                uiCount = uiInitCount.decrementAndGet()
                synchronized(lock) {
                    uiInitBlockTask.remove(wrap)
                    lock.notify()
                }
            }
            if (uiCount == 0) {
                if (statisticLog?.joinUiFinishTime == 0L) {
                    statisticLog?.let {
                        it.joinUiFinishTime = System.currentTimeMillis()
                    }
                }
            }

            // The last task to finish empties both collections and prints the statistics.
            if (taskCount.decrementAndGet() == 0) {
                initializer.clear()
                allInitializer.clear()
                statisticLog?.printStatistics()
            }
        }
    }

    /**
     * 开始初始化任务
     */
    fun startInit() {
        statisticLog?.startTime = System.currentTimeMillis()
        val job: Job = launch(dispatcherThread) {
            for (item in initializer) {
                item.start()
            }
        }
        // The caller first waits for the dispatcher loop to finish starting every wrap, then for
        // the UI-bound tasks inside uiThreadBlock.
        runBlocking { job.join().also { uiThreadBlock() } }
    }

    fun addUIThread(uiTask: InitializerWrap<T>, action: () -> Unit) {

        // Stores the action only while the wrap's status reads 0, and always notifies so the
        // waiting caller can run it.
        launch(dispatcherThread) {
            synchronized(lock) {
                if (uiTask.status.get() == 0) {
                    uiInitBlockTask[uiTask] = action
                }
                lock.notify()
            }
        }

    }

    /**
     * Each wake-up reruns the stored actions whose status still reads 0, then waits again while
     * the UI count is above zero; with two UI tasks the count goes from 2 to 1 to 0, and the
     * second wake-up returns.
     */
    private fun uiThreadBlock() {
        synchronized(lock) {
            for (item in uiInitBlockTask) {
                if (item.key.status.get() == 0) {
                    item.value()
                }
            }
            if (uiInitCount.get() != 0) {
                lock.wait()
                uiThreadBlock()
            } else {
                Log.d(TAG, "uiInitCount = $uiInitCount  uiThreadBlock notify ")
            }
        }
    }

    companion object {
        const val TAG = "InitTAG"
    }

}
