/*
 * Keeps a shared free list of up to 100 recycled ExecutorRunnable objects, linked through next:
 * recycle clears a used one and pushes it on top, and obtain pops the top and refills it. Both
 * sides lock the same object, so threads may recycle and obtain at the same time.
 */
package com.yy.base.taskexecutor

abstract class ExecutorRunnable(task: Runnable, override var callBack: Runnable?, override var priority: Int) : RunnablePool(task) {

    override fun recycle() {
        reset()
        synchronized(sPoolSync) {
            // A full pool drops the object instead of growing.
            if (sPoolSize < MAX_POOL_SIZE) {
                next = sPool
                sPool = this
                sPoolSize++
            }
        }
    }

    companion object {

        private var MAX_POOL_SIZE = 100
        private var sPool: ExecutorRunnable? = null
        private var sPoolSize = 0
        private val sPoolSync = Any()

        fun obtain(task: Runnable?, callBack: Runnable?, priority: Int): ExecutorRunnable? {

            synchronized(sPoolSync) {
                sPool?.let {
                    sPool = it.next as ExecutorRunnable?
                    it.next = null
                    it.task = task
                    it.callBack = callBack
                    it.priority = priority
                    sPoolSize--
                    return it
                }
            }
            // Null means the pool is empty, and the caller must build a new instance because
            // obtain never constructs one.
            return null
        }
    }
}
