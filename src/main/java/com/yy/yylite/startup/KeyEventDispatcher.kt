/*
 * Keeps one process-wide list of KeyEventHandler objects and offers each key event to all of them.
 * Handlers are added and removed by equality, and adding one that is already present does nothing.
 * dispatchKeyEvent calls every handler even after one reports the event as consumed, and returns
 * true if any of them did.
 */
package com.yy.yylite.startup

import android.view.KeyEvent
import com.yy.base.logger.KLog

object KeyEventDispatcher {

    private const val TAG = "KetEventManager"

    /**
     * Created on first use. It keeps registration order, and handlers are called in that order.
     */
    private val mHandlers: MutableList<KeyEventHandler> by lazy { ArrayList() }

    fun registerHandler(handler: KeyEventHandler) {
        if (mHandlers.contains(handler)) {
            return
        }
        mHandlers.add(handler)
        KLog.d(TAG) {
            "[registerHandler] handler=$handler , size=${mHandlers.size}"
        }
    }

    /** 反注册当前的按钮事件监听  */
    fun unregisterHandler(removeHandler: KeyEventHandler) {
        if (mHandlers.contains(removeHandler)) {
            mHandlers.remove(removeHandler)
            KLog.d(TAG) {
                "[registerHandler] handler=$removeHandler , size=${mHandlers.size}"
            }
        }
    }


    private fun forEachHandler(function : (KeyEventHandler) -> Unit) {
        mHandlers.forEach { function(it) }

    }

    //分发按键事件
    fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        KLog.d(TAG) {
            "[dispatchKeyEvent] handler size=${mHandlers.size}"
        }
        var hookEvent = false
        // A null event reaches no handler, and dispatch returns false.
        event?.let { keyEvent ->
            forEachHandler {
                // The call comes before `or`, and `or` does not short-circuit, so every handler
                // runs. For example, results false, true, false give true.
                hookEvent = it.handlerKeyEvent(keyEvent) or hookEvent
            }
        }
        KLog.d(TAG) {
            "[dispatchKeyEvent] handler size=${mHandlers.size}"
        }
        if (hookEvent) {
            KLog.d(TAG) { "[dispatchKeyEvent] hook the key event , handler size=${mHandlers.size} , event=$event" }
        }
        //消息遍历完标注
        return hookEvent
    }

}
