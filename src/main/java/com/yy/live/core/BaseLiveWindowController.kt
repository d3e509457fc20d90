/*
 * Follows the live channel lifecycle for a window controller by listening to channel notifications
 * and turning each one into flag changes plus an overridable hook. The init block registers a
 * single listener for seven notification ids. For each notification, the listener first sets or
 * resets isJoinChannelSuccess, isJoinChannelSuccessedAndShown and isChanneViewShown, then calls
 * the matching hook, so overrides already see the updated flags. A successful join also sends a
 * message to LiveRoomFlowModelManager after its hook returns.
 */
package com.yy.live.core

import com.yy.base.logger.MLog
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.EventIds2
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.NotificationListener
import com.yy.lite.bizapiwrapper.appbase.data.live.JoinChannelData
import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo
import com.yy.lite.bizapiwrapper.appbase.ui.DialogManager
import com.yy.lite.bizapiwrapper.live.msg.LiveNotificationDef
import com.yy.live.base.JoinChannelError
import com.yy.live.flowmodel.LiveRoomFlowModelManager

/**
 * Base controller logic
 */
abstract class BaseLiveWindowController(env: BaseEnv) : BaseFlowModelLiveController(env) {

    /**
     * Only subclasses set this to true, as LiveContentWindowController does. This class resets it
     * to false on join start, leave, view exit and the idSecond event.
     */
    protected var isJoinChannelSuccessedAndShown: Boolean = false
    /**
     * Set in onJoinChannalStarted and cleared in onLeaveChannel, so an override that skips super
     * leaves it unchanged.
     */
    protected var currentJoinChannelData: JoinChannelData? = null
    /**
     * Only the listener writes this. It becomes true on ON_CHANNEL_VIEW_SHOWN and false on view
     * exit or the idSecond event.
     */
    protected var isChanneViewShown: Boolean = false
        private set
    /**
     * True from a join success notification until the next join start or leave. A join error
     * notification does not change it.
     */
    protected var isJoinChannelSuccess: Boolean = false
    private var joinChannelSuccessTask: Runnable? = null
    private var channelViewShownTask: Runnable? = null

    /**
     * A channel notification whose data is not the expected type is dropped whole: no flag changes
     * and no hook runs. The view shown, view exited and idSecond branches do not check the data.
     */
    private val mInnerHandler = NotificationListener { notification ->

        if (notification.id == LiveNotificationDef.ON_JOIN_CHANNEL_STARTED) {
            if (notification.data is JoinChannelData) {
                isJoinChannelSuccess = false
                isJoinChannelSuccessedAndShown = false
                onJoinChannalStarted(notification.data as JoinChannelData)
            }
        } else if (notification.id == LiveNotificationDef.ON_JOIN_CHANNEL_SUCCESSED) {
            if (notification.data is ChannelInfo) {
                isJoinChannelSuccess = true
                onJoinChannalSuccessed(notification.data as ChannelInfo)
                // This runs after the hook, so flow models are told only once the subclass has
                // handled the join.
                LiveRoomFlowModelManager.dispatchModelMsg(2)
            }
        } else if (notification.id == LiveNotificationDef.ON_JOIN_CHANNEL_ERRORED) {
            if (notification.data is JoinChannelError) {
                onJoinChannalErrored(notification.data as JoinChannelError)
            }
        } else if (notification.id == LiveNotificationDef.ON_LEAVE_CHANNEL) {
            if (notification.data is ChannelInfo) {
                isJoinChannelSuccess = false
                isJoinChannelSuccessedAndShown = false
                onLeaveChannel(notification.data as ChannelInfo)
            }
        } else if (notification.id == LiveNotificationDef.ON_CHANNEL_VIEW_EXITED) {
            isChanneViewShown = false
            isJoinChannelSuccessedAndShown = false
            onChannelViewExited()
        } else if (notification.id == LiveNotificationDef.ON_CHANNEL_VIEW_SHOWN) {
            isChanneViewShown = true
            onChannelViewShown()
        } else if (notification.id == EventIds2.idSecond) {
            isChanneViewShown = false
            isJoinChannelSuccessedAndShown = false
            onAppExit()
        }
    }

    /**
     * Cancels the stored runnable if it is still queued on the main thread. If no runnable is
     * stored, nothing happens.
     */
    fun removeJoinChannelSuccessTask() {
        if (joinChannelSuccessTask != null) {
            YYTaskExecutor.removeRunnableFromMainThread(joinChannelSuccessTask!!)
        }
    }

    fun removeChannelViewShownTask() {
        if (joinChannelSuccessTask != null) {
            YYTaskExecutor.removeRunnableFromMainThread(channelViewShownTask)
        }
    }

    override fun getDialogManager(): DialogManager {
        return super.getDialogManager()
    }

    /**
     * mInnerHandler is declared above this block, and Kotlin runs initializers in declaration
     * order, so the listener exists before it is registered. Moving this block above the property
     * would register it before it is initialized.
     */
    init {
        // 注册所有频道信息
        NotificationCenter.getInstance().register(LiveNotificationDef.ON_JOIN_CHANNEL_STARTED, mInnerHandler)
        NotificationCenter.getInstance().register(LiveNotificationDef.ON_JOIN_CHANNEL_ERRORED, mInnerHandler)
        NotificationCenter.getInstance().register(LiveNotificationDef.ON_JOIN_CHANNEL_SUCCESSED, mInnerHandler)
        NotificationCenter.getInstance().register(LiveNotificationDef.ON_LEAVE_CHANNEL, mInnerHandler)
        NotificationCenter.getInstance().register(LiveNotificationDef.ON_CHANNEL_VIEW_EXITED, mInnerHandler)
        NotificationCenter.getInstance().register(LiveNotificationDef.ON_CHANNEL_VIEW_SHOWN, mInnerHandler)
        NotificationCenter.getInstance().register(EventIds2.idSecond, mInnerHandler)
    }

    /**
     * Overrides should call super so that currentJoinChannelData is recorded.
     */
    protected open fun onJoinChannalStarted(joinChannelData: JoinChannelData) {
        currentJoinChannelData = joinChannelData
    }

    protected open fun onJoinChannalSuccessed(info: ChannelInfo) {

    }

    protected open fun onJoinChannalErrored(info: JoinChannelError) {

    }

    /**
     * By the time this runs, the listener has already reset both join flags. This method then
     * clears the stored join data.
     */
    protected open fun onLeaveChannel(info: ChannelInfo) {
        MLog.info("BaseLiveWindowController", "onLeaveChannel")
        currentJoinChannelData = null
    }

    /**
     * 在频道页从不可见变成可见
     */
    protected open fun onChannelViewShown() {}

    /**
     * 在频道页从可见变成不可见
     */
    protected open fun onChannelViewExited() {}

    protected open fun onAppExit() {}
}
