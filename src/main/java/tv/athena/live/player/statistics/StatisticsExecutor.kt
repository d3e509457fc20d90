/*
 * Runs statistics work in submission order on one daemon thread, which is created lazily and
 * shared through getWorker.
 */
package tv.athena.live.player.statistics

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import tv.athena.live.player.statistics.report.StatisticsReporter

/**
 * 统计工作线程：统计内容在一个后台线程上按提交顺序拼装、发送。
 */
class StatisticsExecutor private constructor() : Executor {

    /**
     * A daemon thread, so it never keeps the JVM alive on its own.
     */
    private val worker: ExecutorService = Executors.newSingleThreadExecutor { r ->
        Thread(r, "player-statistics").also { it.isDaemon = true }
    }

    override fun execute(command: Runnable) {
        worker.execute(command)
    }

    /** 在工作线程上发送一条统计 */
    fun sendStatistics(content: String) {
        // Returns at once, and the status code that report returns is dropped.
        worker.execute { StatisticsReporter.report(content) }
    }

    companion object {
        /**
         * Created on the first getWorker call; lazy synchronizes this by default.
         */
        private val instance by lazy { StatisticsExecutor() }

        @JvmStatic
        fun getWorker(): StatisticsExecutor = instance
    }
}
