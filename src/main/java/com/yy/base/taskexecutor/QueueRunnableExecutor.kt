/*
 * Runs submitted Runnables one at a time in queue order, each on YYTaskExecutor with its own delay
 * and priority. execute wraps a task, appends it to mTasks and maps it to its wrapper. executeNext
 * hands the head of mTasks to YYTaskExecutor only while no task is running. Each wrapper clears
 * mRunning when it finishes and calls executeNext again. mRunning, mTasks, the map and mDispatched
 * are read and written only under the executor's own lock.
 */
package com.yy.base.taskexecutor

import java.util.ArrayList

class QueueRunnableExecutor : IQueueTaskExecutor {
    private var mRunning = false
    private val mTasks = ArrayList<Runnable>()
    private val mQueueExecutorMap = hashMapOf<Runnable, QueueExecutorRunnable>()
    /**
     * Holds the task handed to YYTaskExecutor but not yet started, so removeTask can tell when the
     * queue is waiting on a task it cancels.
     */
    private var mDispatched: Runnable? = null

    override fun execute(task: Runnable, delayMillis: Long) {
        // The default priority is 10, the same value that reset gives a recycled RunnablePool.
        execute(task, delayMillis, 10)
    }

    override fun execute(task: Runnable, delayMillis: Long, priority: Int) {
        execute(task, null, delayMillis, priority)
    }

    override fun execute(task: Runnable, callback: Runnable, delayMillis: Long) {
        execute(task, callback, delayMillis, 10)
    }

    /**
     * @param callBack 任务执行完成后，在主线程执行的任务
     */
    override fun execute(task: Runnable?, callBack: Runnable?, delayMills: Long, priority: Int) {
        if (task == null) return
        val r = object : QueueExecutorRunnable(task, callBack, priority, delayMills) {

            override fun run() {
                // Because the entries are cleared before the task runs, a removeTask call made
                // while it runs finds nothing dispatched and leaves mRunning set until the finally
                // block clears it.
                synchronized(this@QueueRunnableExecutor) {
                    mTasks.remove(this.task)
                    mQueueExecutorMap.remove(this.task)
                    mDispatched = null
                }
                try {
                    this.task!!.run()
                    // The callback is posted only when run returns normally, and an exception
                    // skips it but still reaches the finally block.
                    this.callBack?.let { YYTaskExecutor.postToMainThread(it) }
                } finally {
                    synchronized(this@QueueRunnableExecutor) {
                        mRunning = false
                    }
                    // executeNext is called outside the lock, so dispatching the next task does
                    // not hold it.
                    executeNext()
                }
            }
        }
        synchronized(this) {
            // Removing before adding moves a task that is already queued to the tail, and put
            // replaces its earlier wrapper, so mTasks holds each task at most once.
            mTasks.remove(task)
            mTasks.add(task)
            mQueueExecutorMap.put(task, r)
        }
        executeNext()
    }

    private fun executeNext() {//如果上一个任务已经完成，就开始下一个队列中的任务。
        var r: QueueExecutorRunnable? = null

        synchronized(this) {

            // Returning while a task runs keeps at most one task dispatched at a time.
            if (mRunning) return
            if (!mRunning && mTasks.size > 0) {
                r = this.mQueueExecutorMap[mTasks[0]]
                mDispatched = mTasks[0]
                mRunning = true
            }
        }

        r?.let {
            // The head stays in mTasks until its wrapper starts, so any executeNext call before
            // then sees mRunning and does nothing.
            YYTaskExecutor.execute(it, null, it.delayMills, it.priority)
        }

    }

    /**
     * 取消队列未运行的任务
     */
    override fun removeTask(task: Runnable?) {
        if (task == null) return
        var runnable: QueueExecutorRunnable? = null
        var wasDispatched = false
        synchronized(this) {
            mTasks.remove(task)
            runnable = mQueueExecutorMap.remove(task)
            // The wrapper of a dispatched but unstarted task may never reach its finally block
            // once it is cancelled, so mRunning is cleared here to let the next task go.
            if (mDispatched == task) {
                mDispatched = null
                mRunning = false
                wasDispatched = true
            }
        }
        runnable?.let {
            YYTaskExecutor.removeTask(it)
        }
        if (wasDispatched) executeNext()
    }
}
