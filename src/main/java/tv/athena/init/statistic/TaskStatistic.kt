/*
 * Collects TaskRecord entries plus start and join-UI finish timestamps, and printStatistics turns
 * them into one debug log. The report header shows the process name, join-UI cost
 * (joinUiFinishTime - startTime), wall time from startTime to printing, and summed task cost. It
 * then lists every task and repeats them grouped by thread name with per-thread sums. Callers set
 * both timestamps before printing.
 */
package tv.athena.init.statistic

import android.util.Log
import tv.athena.init.env.ProcessEnv
import java.util.concurrent.LinkedBlockingDeque

/**
 * 任务的统计, 即任务的执行时间,任务所属的执行线程,人物所属的阶段
 */
class TaskStatistic {
    companion object {
        const val TAG: String = "InitStatistic"
    }

    /**
     * A blocking deque lets records be added from several threads while forEach iterates.
     */
    var tasks: LinkedBlockingDeque<TaskRecord> = LinkedBlockingDeque()

    // 任务启动启动时间
    var startTime: Long = 0

    var joinUiFinishTime: Long = 0

    fun printStatistics() {
        val time = System.currentTimeMillis()
        val threadTasks = mutableMapOf<String, MutableList<TaskRecord>>()
        val builder = StringBuilder()
        var totalTime: Long = 0

        tasks.forEach { r ->
            var list: MutableList<TaskRecord>? = threadTasks[r.threadName]
            if (list == null) {
                list = ArrayList()
                threadTasks[r.threadName] = list
            }
            list.add(r)
            // This sum can exceed wall time when tasks overlap: for example, two parallel 50 ms
            // tasks give 100.
            totalTime += r.cost

            val msg = "task: ${r.taskName} ,joinUI : ${r.isJoinUI} , cost : ${r.cost} , runThread : ${r.threadName}" + "\n"
            builder.append(msg)
        }

        // The header is inserted at the front because totalTime is only known after the loop.
        builder.insert(0, "====================task finish=============================" + "\n" +
            "inProcess : ${ProcessEnv.getCurrentProcessName()} " + "\n" +
            "join UI task finish cost ->: ${joinUiFinishTime - startTime} " + "\n" +
            "all task finish cost->: ${time - startTime} " + "\n" +
            " all task totalTime ->: $totalTime " + "\n\n")
        builder.append("\n")


        // mutableMapOf keeps insertion order, so threads appear in the order their first record
        // was seen.
        for (entry in threadTasks.entries) {
            val builder2 = StringBuilder()
            var totalTime2: Long = 0
            entry.value.forEach { r ->
                totalTime2 += r.cost
                val msg = "task : ${r.taskName} , cost : ${r.cost} ,joinUI : ${r.isJoinUI}" + "\n"
                builder2.append(msg)
            }
            builder2.insert(0, "Thread Statistic ---------> " + "\n" +
                "thread name -> [${entry.key}] , totalTime : ${totalTime2}" + "\n")
            builder.append(builder2)
            builder.append("\n")
        }
        builder.append("====================task finish=============================")
        Log.d(TAG, builder.toString())
    }
}
