/*
 * Base class for pooled, prioritized Runnables: it wraps a task with a priority and an optional
 * callback, and it links instances into a free list through next.
 */
package com.yy.base.taskexecutor

import com.bumptech.glide.load.engine.executor.Prioritized

abstract class RunnablePool(protected var task: Runnable?) : Prioritized, Comparable<Prioritized>, Runnable {
    internal var next: RunnablePool? = null
    internal open var priority: Int = 0
    open var callBack: Runnable? = null

    override fun getPriority(): Int {
        return priority
    }

    override fun hashCode(): Int {
        return priority
    }

    /**
     * Higher priority sorts first: with this at 5 and other at 10 the result is 5, which places
     * this after other.
     */
    override fun compareTo(other: Prioritized): Int {
        return other.priority - priority
    }

    abstract fun recycle()
    protected fun reset() {
        task = null
        callBack = null
        priority = 10
    }
}
