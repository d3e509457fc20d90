/*
 * Runs a Runnable once on the main thread's MessageQueue when that queue goes idle. postRunnable
 * creates a handler, records it in a map keyed by the runnable and registers it. queueIdle runs
 * the runnable and drops the entry, while removeRunnable or stop drops the entry and unregisters
 * the handler. The main queue is looked up once, when the companion is first used.
 */
package com.yy.base.taskexecutor

import android.os.Build
import android.os.Looper
import android.os.MessageQueue
import java.util.concurrent.ConcurrentHashMap

/**
 * 兼容低版本获取mainQueue
 */
class YYIdleHandler(private val mRunnable: Runnable) : MessageQueue.IdleHandler {

    override fun queueIdle(): Boolean {
        mRunnable.run()
        sMainThreadIdleRunnableCache.remove(mRunnable)
        // Returning false makes the MessageQueue remove this handler after this one call.
        return false
    }

    /**
     * 发送闲时队列
     */
    fun post() {
        if (mMainThreadQueue == null) {
            throw Error("YYIdleHandler main thread queue is null!")
        }
        mMainThreadQueue!!.addIdleHandler(this)
    }

    /**
     * 移除之前发送的闲时队列
     */
    fun stop() {
        sMainThreadIdleRunnableCache.remove(mRunnable)
        if (mMainThreadQueue != null) {
            mMainThreadQueue!!.removeIdleHandler(this)
        }
    }

    companion object {

        private val sMainThreadIdleRunnableCache = ConcurrentHashMap<Runnable, YYIdleHandler>()

        private var mMainThreadQueue: MessageQueue? = null

        fun postRunnable(runnable: Runnable) {
            val idleHandler = YYIdleHandler(runnable)
            // Posting the same runnable again replaces its map entry, so removeRunnable can then
            // stop only the newest handler.
            sMainThreadIdleRunnableCache[runnable] = idleHandler
            idleHandler.post()
        }

        fun removeRunnable(task: Runnable?) {
            if (task == null) {
                return
            }
            val idleHandler = sMainThreadIdleRunnableCache.remove(task)
            idleHandler?.stop()
        }

        init {

            // Below API 23 Looper has no public getQueue, so the main looper's mQueue field is
            // read by reflection.
            mMainThreadQueue = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //android 6.0 以上直接获取
                Looper.getMainLooper().queue
            } else {
                //兼容android 6.0 以下版本
                (ReflectionHelper.getFieldValue(
                    Looper.getMainLooper(),
                    "mQueue"
                ) as MessageQueue)
            }
        }
    }
}
