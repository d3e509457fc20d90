/*
 * ViewModel base that keeps the same dispatcher subscription logic as the MVP presenter and adds a
 * main-thread coroutine scope. registerMessage registers the model as a dispatcher listener when
 * it is not already one and records ids that the dispatcher reads through messages(). onCleared
 * cancels the scope, then, if registered, removes the queued messages for each id and unregisters.
 * The handler hooks are empty defaults for subclasses, and the send helpers forward straight to
 * the dispatcher.
 */
package com.yy.framework.core.ui.mvvm

import android.content.Context
import android.os.Message

import androidx.lifecycle.ViewModel

import com.yy.framework.core.BaseEnv
import com.yy.framework.core.MsgDispatcher
import com.yy.framework.core.NotificationListener
import com.yy.framework.core.Notification2
import com.yy.framework.core.ui.DeviceManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.android.UI
import kotlinx.coroutines.cancel

open class YYViewModel(protected val baseEnv: BaseEnv) :
    ViewModel(), NotificationListener, MsgDispatcher.Listener {
    /**
     * 用于在 ViewModel 中启动协程，当 ViewModel 清理时此 Scope 会被取消掉.
     * 注意，它本身默认在主线程中.
     */
    protected val mLifecycleScope: CoroutineScope by lazy {
        // SupervisorJob keeps one failed child coroutine from cancelling its siblings; because the
        // scope is lazy, the first access, even the one in onCleared, creates it.
        CoroutineScope(UI + SupervisorJob())
    }

    protected var mContext: Context = baseEnv.context
    protected var mDispatcher: MsgDispatcher = baseEnv.msgDispatcher
    protected var mDeviceMgr: DeviceManager = baseEnv.deviceManager
    /**
     * Guards against registering twice and lets onCleared skip unregistering when nothing was
     * subscribed.
     */
    private var mMsgDispatcherRegistered = false
    /**
     * Stays null until the first registerMessage call; removeAllRegisterMessage empties it but
     * does not set it back to null.
     */
    private var mMessages: ArrayList<Int>? = null

    /**
     * 释放资源: 取消 [mLifecycleScope] 并注销已注册的消息.
     */
    override fun onCleared() {
        super.onCleared()
        // Cancelling the scope cancels every coroutine launched in it.
        mLifecycleScope.cancel()
        if (mMsgDispatcherRegistered) {
            unregisterFromMsgDispatcher()
        }
    }

    /**
     * 获取当前订阅的消息(来自[registerMessage])
     *
     */
    override fun messages(): ArrayList<Int>? = mMessages

    override fun notify(notification: Notification2) {

    }

    override fun handleMessage(msg: Message) {

    }

    override fun handleMessageSync(msg: Message): Any? = null

    /**
     * 注册需要订阅的消息，首次注册时会向消息分发器注册自身
     *
     * @param msgId 订阅的消息的id
     */
    protected fun registerMessage(msgId: Int) {
        // Only a subscription made while unregistered registers this listener with the dispatcher.
        // Other ids are just appended, duplicates included.
        if (mMessages == null) {
            mMessages = arrayListOf()
        }
        if (!mMsgDispatcherRegistered) {
            mDispatcher.registerListener(this)
            mMsgDispatcherRegistered = true
        }
        mMessages!!.add(msgId)
    }

    /**
     * 取消 [registerMessage] 注册的所有消息，并从消息分发器注销
     */
    fun unregisterFromMsgDispatcher() {
        // Queued messages are removed first; a later registerMessage call registers the listener
        // again.
        removeAllRegisterMessage()
        mDispatcher.unregisterListener(this)
        mMsgDispatcherRegistered = false
    }

    /**
     * 移除所有 [registerMessage] 注册的消息
     */
    fun removeAllRegisterMessage() {
        // Removes queued messages once per recorded id, duplicates included, then empties the
        // list; a null or empty list is left as it is.
        mMessages?.takeIf { it.isNotEmpty() }?.let {
            for (i in it) {
                mDispatcher.removeMessages(i)
            }
            it.clear()
        }
    }

    fun sendMessage(message: Message): Boolean = mDispatcher.sendMessage(message)

    /**
     * Does not return the dispatcher's result, unlike the other send overloads.
     */
    fun sendMessage(message: Message, delay: Long) {
        mDispatcher.sendMessageDelayed(message, delay)
    }

    fun sendMessage(msgid: Int): Boolean = mDispatcher.sendEmptyMessage(msgid)

    fun sendMessage(msgid: Int, arg1: Int, arg2: Int, obj: Any): Boolean
            = mDispatcher.sendMessageWithArgsAndObject(msgid, arg1, arg2, obj)

    fun sendMessage(msgid: Int, arg1: Int, arg2: Int): Boolean
            = mDispatcher.sendMessageWithArgs(msgid, arg1, arg2)

    /**
     * Returns the value from the dispatcher's synchronous send, which may be null.
     */
    fun sendMessageSync(msgid: Int): Any? = mDispatcher.sendEmptyMessageSync(msgid)

    fun sendMessageSync(msgid: Int, obj: Any): Any? = mDispatcher.sendMessageSyncWithObject(msgid, obj)

    fun sendMessageSync(msgid: Int, arg1: Int, arg2: Int): Any?
            = mDispatcher.sendMessageSyncWithArgs(msgid, arg1, arg2)

    fun sendMessageSync(message: Message): Any? = mDispatcher.sendMessageSync(message)
}
