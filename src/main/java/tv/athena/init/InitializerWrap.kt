/*
 * Wraps one initialization task so it runs once, in order with the other tasks its manager holds.
 * The constructor reads the task's AppInit and AppInitExtension annotations to pick a thread, the
 * tasks to start first and the tasks to wait for, and it builds a lazy coroutine job. start()
 * starts idle dependencies, counts the unfinished tasks it must wait for, and launches the job
 * once that count reaches zero. Finished tasks release their waiters through finished listeners,
 * and peers read the status under the wrapper's own monitor.
 */
package tv.athena.init

import android.text.TextUtils
import android.util.Log

import java.util.Collections
import java.util.concurrent.atomic.AtomicInteger

import kotlin.reflect.KClass

import kotlinx.coroutines.experimental.CommonPool
import kotlinx.coroutines.experimental.CoroutineDispatcher
import kotlinx.coroutines.experimental.CoroutineStart
import kotlinx.coroutines.experimental.Job
import kotlinx.coroutines.experimental.ThreadPoolDispatcher
import kotlinx.coroutines.experimental.delay
import kotlinx.coroutines.experimental.launch
import kotlinx.coroutines.experimental.newSingleThreadContext
import kotlinx.coroutines.experimental.android.UI

import tv.athena.init.annotation.AppInit
import tv.athena.init.annotation.AppInitExtension
import tv.athena.init.annotation.InitProcess
import tv.athena.init.annotation.InitThread
import tv.athena.init.env.ProcessEnv

/**
 * 任务初始化信息
 */
class InitializerWrap<T> constructor(init: Init<T>, input: T, initializer: InitTask<T>) {
    /**
     * InitManager 对象
     */
    var initManager: Init<T> = init
    /**
     * 传入的参数
     */
    var input: T
    /**
     * 初始化任务
     */
    var initializer: InitTask<T>
    /**
     * 任务是否需要阻塞
     */
    var blocking = true
    /**
     * 任务名
     */
    var taskName: String
    /**
     * 任务在哪个线程中执行
     */
    var thread = InitThread.COMMON_POOL
    /**
     * 任务状态
     */
    var status = AtomicInteger(STATUS_IDLE)
    /**
     * 待完成任务数
     */
    private var pendingCount = AtomicInteger(0)
    /**
     * 任务依赖的任务类集合
     */
    private var dependOn: Array<KClass<out InitTask<T>>>? = null
    /**
     * 当前任务需要等待其完成的任务类集合
     */
    private var runAfter: Array<KClass<out InitTask<T>>>? = null
    /**
     * 任务延迟执行时长
     */
    private var delayTime: Long = 0
    /**
     * 开始回调
     */
    private var startListeners: MutableList<() -> Unit>? = null
    /**
     * 完成回调
     */
    private var finishedListeners: MutableList<() -> Unit>? = null
    /**
     * 初始化任务协程Job
     */
    var job: Job?

    init {
        // This block sits after every property initializer, so createJob's writes to dependOn,
        // runAfter, thread and blocking are not reset by those initializers afterwards.
        this.input = input
        this.initializer = initializer
        taskName = ""
        // A null job means the task is skipped here: it has no AppInit, the process is excluded,
        // or it is async in a debuggable build.
        job = createJob()
    }

    /**
     * 添加开始回调
     */
    @Synchronized
    fun addStartListener(start: () -> Unit) {
        if (startListeners == null) {
            startListeners = ArrayList()
        }
        startListeners?.add(start)
    }

    /**
     * 添加完成回调
     */
    @Synchronized
    fun addFinishedListener(finished: () -> Unit) {
        if (finishedListeners == null) {
            finishedListeners = Collections.synchronizedList(ArrayList())
        }
        finishedListeners?.add(finished)
    }

    /**
     * 开始执行任务
     */
    fun start() {
        // The waiting count must be set before tryRun; otherwise tryRun would see zero and launch
        // before the runAfter tasks finish.
        startDependencies()
        awaitRunAfter()
        tryRun()
    }

    /**
     * 保存当前任务需要等待的任务
     */
    private fun awaitRunAfter() {
        // Example: with two runAfter tasks, one already finished, the count ends at 1; the other's
        // finished listener drops it to 0 and its tryRun launches this task.
        pendingCount.set(runAfter?.size ?: 0)
        val function: () -> Unit = {
            pendingCount.decrementAndGet()
            tryRun()
        }
        runAfter?.forEach {
            val initializer = initManager.allInitializer[it.java.name]
            val status = initializer?.status
            // The status check and listener registration happen under the other wrapper's monitor,
            // which run() holds while it marks itself finished and copies its listeners. So the
            // finish is either seen here or this listener is in that copy.
            if (initializer != null) synchronized(initializer) {
                if (status != null && status.get() == STATUS_FINISHED) {
                    pendingCount.decrementAndGet()
                } else {
                    initializer.addFinishedListener(function)
                }
            }
        }
    }

    /**
     * 开始执行依赖任务
     *
     * 从[dependOn]中取出依赖任务，优先执行依赖任务。
     */
    private fun startDependencies() {
        dependOn?.forEach {
            val initializer = initManager.allInitializer[it.java.name]
            if (initializer != null) {
                val status = initializer.status
                // Only idle dependencies are started; running or finished ones are left alone.
                if (status != null && status.get() == STATUS_IDLE) {
                    initManager.allInitializer[it.java.name]?.start()
                }
            }
        }
    }

    /**
     * 尝试开始执行当前任务。
     *
     * 只有当前任务所有依赖任务完成后，才可以开始执行当前任务
     */
    private fun tryRun() {
        // A skipped task still fires its listeners and becomes finished without calling
        // initialize, so tasks waiting on it are released.
        if (job == null) {
            synchronized(this) { startListeners?.toList() }?.forEach { it() }
            synchronized(this) {
                status.set(STATUS_FINISHED)
                finishedListeners?.toList()
            }?.forEach { it() }
            return
        }
        if (status.get() == STATUS_FINISHED) {
            return
        }
        // A lazy job starts only on its first start() call, so repeated tryRun calls from
        // listeners do not run a pool-thread task twice.
        if (pendingCount.get() == 0) {
            if (thread == InitThread.MAIN) {
                initManager.addUIThread(this, this::run)
            } else {
                job?.start()
            }
        }
    }

    /**
     * 根据任务在注解及其他信息配置构建任务并返回任务的协程 Job对象
     */
    private fun createJob(): Job? {
        val clz = initializer.javaClass
        val init = clz.getAnnotation(AppInit::class.java)
        if (init != null) {
            taskName = initializer.javaClass.simpleName
            // blocking comes from enabled, and a MAIN thread forces it to true below.
            blocking = init.enabled
            thread = init.thread
            if (!isInCurrentProcess(init)) {
                return null
            }
            if (init.async && ProcessEnv.isDebuggable()) {
                return null
            }
            val dispatcher: CoroutineDispatcher = when (init.thread) {
                InitThread.MAIN -> {
                    blocking = true
                    UI
                }
                InitThread.COMMON_POOL -> {
                    CommonPool
                }
                InitThread.NEW_THREAD -> {
                    // Each NEW_THREAD task gets its own thread, which launchDelayed closes when
                    // the task ends.
                    newSingleThreadContext("init thread : $taskName")
                }
            }
            return configureAndLaunch(init, clz, dispatcher)
        }
        return null
    }

    //配置并启动任务
    @Suppress("UNCHECKED_CAST")
    private fun configureAndLaunch(init: AppInit, clz: Class<out InitTask<T>>, dispatcher: CoroutineDispatcher): Job? {
        val extension = clz.getAnnotation(AppInitExtension::class.java)
        // before names tasks to start first and after names tasks that must finish first; if a
        // cast fails, the field stays null and that step is skipped.
        dependOn = extension?.before as? Array<KClass<out InitTask<T>>>
        Log.d("ttttt", "startCombingRelation dependOn ${dependOn?.size}")
        runAfter = extension?.after as? Array<KClass<out InitTask<T>>>
        Log.d("ttttt", "startCombingRelation  runAfter${runAfter?.size}")
        return launchDelayed(dispatcher, delayTime)
    }

    /**
     * 判断当前任务能否在当前进程执行
     */
    private fun isInCurrentProcess(init: AppInit): Boolean {
        return when (init.process) {
            InitProcess.ALL_PROCESS -> true
            // The main process is the one whose name equals the package name.
            InitProcess.ONLY_CHILD_PROCESS -> !TextUtils.equals(ProcessEnv.app.packageName, ProcessEnv.getCurrentProcessName())
            InitProcess.ONLY_MAIN_PROCESS -> TextUtils.equals(ProcessEnv.app.packageName, ProcessEnv.getCurrentProcessName())
            // CUSTOM_PROCESS takes the allowed process names from the dependencies array.
            InitProcess.CUSTOM_PROCESS -> init.dependencies.contains(ProcessEnv.getCurrentProcessName())
        }
    }

    /**
     * 启动任务
     * @param dispatcher 任务执行线程上下文
     * @param time 延迟时长
     */
    private fun launchDelayed(dispatcher: CoroutineDispatcher, time: Long): Job {
        // LAZY keeps the coroutine idle until tryRun calls job.start().
        return launch(dispatcher, CoroutineStart.LAZY) {
            try {
                // The finally block closes a ThreadPoolDispatcher even when run throws, while
                // shared dispatchers stay open.
                delay(time)
                run()
            } finally {
                (dispatcher as? ThreadPoolDispatcher)?.close()
            }
        }
    }

    //执行任务
    private fun run() {
        // Listeners are copied under the lock and called outside it, so a callback that reaches
        // another wrapper does not hold this monitor.
        synchronized(this) { startListeners?.toList() }?.forEach { it() }
        status.set(STATUS_RUNNING)
        // If initialize throws, the status stays RUNNING and the finished listeners are never
        // called.
        initializer.initialize(input)
        synchronized(this) {
            status.set(STATUS_FINISHED)
            finishedListeners?.toList()
        }?.forEach { it() }
    }

    override fun toString(): String {
        return "InitializerWrap(taskName='$taskName', initializer=$initializer,  job=$job,  status=$status)"
    }

    /**
     * Status goes IDLE, RUNNING, FINISHED; a skipped task jumps straight from IDLE to FINISHED.
     */
    companion object {
        /**
         * 任务空闲
         */
        const val STATUS_IDLE = 0

        /**
         * 任务正在执行
         */
        const val STATUS_RUNNING = 1

        /**
         * 任务执行完成
         */
        const val STATUS_FINISHED = 2
    }
}
