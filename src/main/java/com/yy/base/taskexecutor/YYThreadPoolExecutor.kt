/*
 * Runs tasks on Glide's priority thread pool, wrapping each submitted runnable in a LoadTask that
 * carries its priority and a submission number from a shared counter. LoadTask's compareTo puts
 * higher priority values first, and earlier submissions first when priorities tie, so
 * equal-priority work keeps its arrival order.
 */
package com.yy.base.taskexecutor

import com.bumptech.glide.load.engine.executor.FifoPriorityThreadPoolExecutor
import com.bumptech.glide.load.engine.executor.Prioritized
import java.util.concurrent.FutureTask
import java.util.concurrent.RunnableFuture
import java.util.concurrent.ThreadFactory
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

class YYThreadPoolExecutor : FifoPriorityThreadPoolExecutor {
    constructor(corePoolSize: Int) : super(corePoolSize)

    constructor(
        corePoolSize: Int,
        uncaughtThrowableStrategy: UncaughtThrowableStrategy
    ) : super(corePoolSize, uncaughtThrowableStrategy)

    constructor(
        corePoolSize: Int,
        maximumPoolSize: Int,
        keepAlive: Long,
        timeUnit: TimeUnit,
        threadFactory: ThreadFactory,
        uncaughtThrowableStrategy: UncaughtThrowableStrategy
    ) : super(
        corePoolSize,
        maximumPoolSize,
        keepAlive,
        timeUnit,
        threadFactory,
        uncaughtThrowableStrategy
    )

    /**
     * Shared by all tasks of this executor; getAndIncrement gives each new task the next number,
     * starting at 0.
     */
    private val ordering = AtomicInteger()

    override fun <T : Any?> newTaskFor(runnable: Runnable, value: T): RunnableFuture<T?> {
        return LoadTask(runnable, value, ordering.getAndIncrement())
    }

    class LoadTask<T> constructor(
        runnable: Runnable, result: T, private val order: Int
    ) : FutureTask<T?>(runnable, result), Prioritized, Comparable<Prioritized> {

        // priority of the wrapped runnable, or 10 when it has none
        var p: Int = if (runnable is Prioritized) runnable.priority else 10

        override fun getPriority(): Int = p

        /**
         * Equal only when both the submission number and the priority match, the same two fields
         * that hashCode combines.
         */
        override fun equals(o: Any?): Boolean {
            if (o is LoadTask<*>) {
                return this.order == o.order
                        && getPriority() == o.getPriority()
            }
            return false
        }

        override fun hashCode(): Int {
            var result = getPriority()
            result = 31 * result + order
            return result
        }

        override fun compareTo(other: Prioritized): Int {
            // diff is positive when other has the larger value, so this sorts after it: priority 3
            // against 10 gives 7. On a tie with another LoadTask, the submission numbers decide,
            // so order 4 sorts before order 9.
            val diff = other.priority - getPriority()
            return if (diff == 0 && other is LoadTask<*>) order - other.order else diff
        }
    }
}
