/*
 * Base presenter that a view attaches to: it gives empty lifecycle and message hooks for
 * subclasses and wraps the environment's message dispatcher. A subclass subscribes to message ids
 * through registerMessage, which registers the presenter as a dispatcher listener when it is not
 * already one and records the ids that the dispatcher reads back through messages(). onDestroy
 * undoes this by removing queued messages for each recorded id, clearing the list and
 * unregistering. The send helpers forward straight to the dispatcher, while finish and
 * getCurrentWindow act through the attached view or the navigation manager.
 */
package com.yy.framework.core.ui.mvp

import android.content.Context
import android.os.Bundle
import android.os.Message
import android.view.KeyEvent

import com.yy.base.logger.KLog
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.MsgDispatcher
import com.yy.framework.core.NotificationListener
import com.yy.framework.core.Notification2
import com.yy.framework.core.ui.DeviceManager
import com.yy.framework.core.ui.UICallBacks
import com.yy.framework.core.ui.server.IWindowLifeCircle
import com.yy.infrastructure.fragment.BaseDialogFragment
import com.yy.infrastructure.fragment.BaseFragment
import com.yy.infrastructure.nav.NavManager

/**
 * @Description 所有View的MvpPresenter基类实现
 */
abstract class MvpPresenter<V : IMvpView>(protected val mEnvironment: BaseEnv)
    : NotificationListener, UICallBacks, IMvpWindowPresenter<V>, IWindowLifeCircle {

    /**
     * Set only by attachView, so reading it earlier throws; finish and any subclass use of the
     * view need attachView to have run first.
     */
    lateinit var mView: V
        private set
    var mContext: Context = mEnvironment.context
        protected set

    protected var mDeviceMgr: DeviceManager = mEnvironment.deviceManager
    protected var mDispatcher: MsgDispatcher = mEnvironment.msgDispatcher
    /**
     * Tracks whether this presenter is currently a dispatcher listener, so registerMessage
     * registers only once and onDestroy unregisters only when needed.
     */
    private var mMsgDispatcherRegistered = false
    /**
     * Stays null until the first registerMessage call; unregistering empties it but does not set
     * it back to null.
     */
    private var mMessages: ArrayList<Int>? = null

    override fun attachView(view: V) {
        mView = view
    }

    override fun onCreate(savedInstanceState: Bundle?) {}

    override fun onNewBundle(args: Bundle?) {}

    override fun onStart() {}

    override fun onResume() {}

    override fun onPause() {}

    override fun onStop() {}

    override fun onDestroyView() {}

    /**
     * Cleanup runs only if registerMessage was called since the last unregister; a subclass
     * overriding this has to call super to keep it.
     */
    override fun onDestroy() {
        if (mMsgDispatcherRegistered) {
            unregisterFromMsgDispatcher()
        }
    }

    override fun onAttach(context: Context) {}

    override fun onDetach() {}

    override fun onViewCreated() {}

    /**
     * 注册需要订阅的消息，首次注册时会向消息分发器注册自身
     *
     * @param msgId 订阅的消息的id
     */
    protected fun registerMessage(msgId: Int) {
        // The first subscription while unregistered registers this listener with the dispatcher.
        // Later ids are just appended, and the same id can be appended twice.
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
     * 取消您所注册的消息，并从消息分发器注销
     */
    fun unregisterFromMsgDispatcher() {
        // Queued messages are dropped before the listener is removed; a later registerMessage call
        // registers the listener again.
        removeAllRegisterMessage()
        mDispatcher.unregisterListener(this)
        mMsgDispatcherRegistered = false
    }

    /**
     * 取消您所注册的消息,并且清除消息池
     */
    fun removeAllRegisterMessage() {
        // For each recorded id, removes that id's queued messages and then empties the list, so
        // ids [3, 3, 7] call removeMessages(3) twice and removeMessages(7) once; the listener
        // stays registered and messages() now returns an empty list.
        mMessages?.takeIf { it.isNotEmpty() }?.let {
            for (i in it) {
                mDispatcher.removeMessages(i)
            }
            it.clear()
        }
    }

    /**
     * 获取所有注册的消息id
     *
     * @return 现有所有注册消息，返回null或集合大小为0，代表没有注册接收消息
     */
    override fun messages(): ArrayList<Int>? = mMessages

    override fun notify(notification: Notification2) {}

    override fun handleMessage(msg: Message) {}

    override fun handleMessageSync(msg: Message): Any? = null

    /**
     * 获得当前活动的窗口
     *
     * @return 返回当前活动窗口
     */
    fun getCurrentWindow(): BaseFragment<*, *>? {
        val currentFragment = NavManager.getCurrentFragment()
        // Returns null when the current fragment is not a BaseFragment, and also when there is no
        // current fragment.
        return currentFragment as? BaseFragment<*, *>
    }

    /**
     * 关闭当前窗口
     */
    fun finish() {
        // Only a view that is a BaseFragment or a BaseDialogFragment can close itself; for any
        // other view the call is just logged.
        when (mView) {
            is BaseFragment<*, *> -> (mView as BaseFragment<*, *>).finish()
            is BaseDialogFragment<*, *> -> (mView as BaseDialogFragment<*, *>).finish()
            else ->  KLog.i(TAG) { "[finish] method does not support for this View:$mView" }
        }
    }

    /**
     * The event must not be null, since it is unwrapped with !! before its key code is passed on.
     */
    fun dispatchKeyEvent(event: KeyEvent?): Boolean = onWindowKeyEvent(event!!.keyCode, event)

    /**
     * 将message发送到消息池
     */
    fun sendMessage(message: Message): Boolean = mDispatcher.sendMessage(message)

    /**
     * Unlike the other send overloads, this one does not return the dispatcher's result.
     */
    fun sendMessage(message: Message, delay: Long) {
        mDispatcher.sendMessageDelayed(message, delay)
    }

    fun sendMessage(what: Int): Boolean = mDispatcher.sendEmptyMessage(what)

    fun sendMessage(what: Int, arg1: Int, arg2: Int, obj: Any): Boolean
            = mDispatcher.sendMessageWithArgsAndObject(what, arg1, arg2, obj)

    fun sendMessage(what: Int, arg1: Int, arg2: Int): Boolean
            = mDispatcher.sendMessageWithArgs(what, arg1, arg2)

    /**
     * The Sync variants return whatever value the dispatcher's synchronous send yields, which may
     * be null.
     */
    fun sendMessageSync(what: Int): Any? = mDispatcher.sendEmptyMessageSync(what)

    fun sendMessageSync(what: Int, obj: Any): Any? = mDispatcher.sendMessageSyncWithObject(what, obj)

    fun sendMessageSync(what: Int, arg1: Int, arg2: Int): Any?
            = mDispatcher.sendMessageSyncWithArgs(what, arg1, arg2)

    fun sendMessageSync(message: Message): Any? = mDispatcher.sendMessageSync(message)

    /**
     * Returns false by default, so no key is handled unless a subclass overrides this.
     */
    protected open fun onWindowKeyEvent(keyCode: Int, event: KeyEvent): Boolean = false

    companion object {
        private const val TAG = "MvpPresenter"
    }
}
