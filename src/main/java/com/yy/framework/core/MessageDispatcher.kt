/*
 * Routes Android Messages by their what code to the handlers that registered configs for them.
 * dispatch looks up the config and either calls handleMessage on the calling thread or posts to a
 * main-looper Handler or a background HandlerThread, optionally delayed. Both Handlers use this
 * object as their callback, so onMessage runs on whichever thread delivers. The registry is
 * guarded by a lock on the class object, so all instances share one lock.
 */
package com.yy.framework.core

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.KLog

class MessageDispatcher: Handler.Callback {
    private val ioThread: HandlerThread = HandlerThread("MessageDispatcherIOThread")
    private val mainHandler = Handler(Looper.getMainLooper(), this)
    private var ioHandler: Handler? = null
    /**
     * Maps each message code to its config and the handler that registered it.
     */
    private val handlers = HashMap<Int, Pair<MessageConfig, MessageHandler>>()
    var listener: MessageListener? = null

    init {
        ioThread.start()
        // Built after start(), because the thread's looper exists only once the thread runs.
        ioHandler = Handler(ioThread.looper, this)
    }

    override fun handleMessage(msg: Message): Boolean {
        // The lookup repeats at delivery, so a handler removed between posting and delivery leaves
        // the message unhandled.
        val pair = synchronized(MessageDispatcher::class) {
            handlers[msg.what]
        }
        if (pair != null) {
            pair.second.onMessage(msg)
            return true
        } else {
            if (RuntimeContext.sIsDebuggable){
                val e = Error("sendMessage: ${msg.what} handler is NULL")
                KLog.e("MessageDispatcher") { e.toString() }
            }

        }
        // Returning false lets the Handler fall back to its own handleMessage.
        return false
    }

    fun registerHandler(messageHandler: MessageHandler) {
        synchronized(MessageDispatcher::class) {
            messageHandler.messageConfigs.forEach {
                // Duplicates are only logged in debug builds; the later registration still
                // overwrites the earlier one.
                if (handlers[it.message] != null){
                    if (RuntimeContext.sIsDebuggable){
                        val e = Error("msg: ${handlers[it.message]} " + "already registered by ${handlers[it.message]?.second}" )
                        KLog.e("MsgDispatcher") { e.toString() }
                    }
                }
                handlers[it.message] = Pair(it, messageHandler)
            }
        }
    }

    fun unregisterHandler(messageHandler: MessageHandler){
        synchronized(MessageDispatcher::class) {
            messageHandler.messageConfigs.forEach {
                // Removes by code without checking the owner, so it also drops an entry another
                // handler registered later for the same code.
                handlers.remove(it.message)
            }
        }
    }

    fun dispatch(msg: Message) {
        val entry = synchronized(MessageDispatcher::class) {
            handlers[msg.what]
        }
        val config = entry?.first
        // Messages whose code has no registration are dropped without a log.
        if (config != null) {
            val sync = config.sync
            val mainThread = config.mainThread
            val delay = config.delay
            // sync takes priority and ignores delay, e.g. sync=true, mainThread=false, delay=500
            // runs at once on the caller's thread.
            if (sync) {
                handleMessage(msg)
            } else if (mainThread) {
                // delay is in milliseconds; zero or less posts without delay.
                if (delay > 0) {
                    mainHandler.sendMessageDelayed(msg, delay)
                } else {
                    mainHandler.sendMessage(msg)
                }
            } else {
                if (delay > 0) {
                    ioHandler?.sendMessageDelayed(msg, delay)
                } else {
                    ioHandler?.sendMessage(msg)
                }
            }
        }
    }

    /**
     * The defaults mean a non-delayed, asynchronous post to the main thread.
     */
    class MessageConfig(
        var message: Int,
        var mainThread: Boolean = true,
        var sync: Boolean = false,
        var delay: Long = 0L
    )

    interface MessageHandler {
        /**
         * Read at both registration and unregistration, so both should see the same codes.
         */
        val messageConfigs: ArrayList<MessageConfig>
        fun onMessage(msg: Message)
    }

}
