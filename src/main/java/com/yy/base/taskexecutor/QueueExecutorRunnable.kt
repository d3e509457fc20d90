/*
 * Adds to ExecutorRunnable the delay in milliseconds that a queued task waits before it runs.
 */
package com.yy.base.taskexecutor

abstract class QueueExecutorRunnable(task: Runnable, override var callBack: Runnable?, override var priority: Int, val delayMills: Long = 0) : ExecutorRunnable(task, callBack, priority)
