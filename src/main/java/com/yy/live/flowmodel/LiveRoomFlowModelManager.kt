/*
 * Singleton that owns the live-room controller pool and filters which model messages are
 * dispatched. Its init registers for ON_CHANNEL_VIEW_EXITED and creates the pool from the app base
 * environment, which the !! accesses in obtainController and preInitController rely on.
 * liveRoomPreInit runs SDK setup on a background handler and then switches to the UI dispatcher to
 * pre-create a fixed set of controllers. mVideoPriorityMsgSent lets priority 4 through only once;
 * when the channel view exits, notify clears it.
 */
package com.yy.live.flowmodel

import com.yy.appbase.live.flowmodel.AbsLiveRoomFlowModelManager
import com.yy.appbase.live.flowmodel.FlowModelMsgDef
import com.yy.appbase.live.objectpool.ILiteObj
import com.yy.base.logger.KLog
import com.yy.base.taskexecutor.CoroutinesTask
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.lite.bizapiwrapper.appbase.AppBaseEnv
import com.yy.lite.bizapiwrapper.live.msg.LiveNotificationDef
import com.yy.mobile.sdkwrapper.sdkinitialize.SdkInitializer
import com.yy.mobile.sdkwrapper.yylive.LiveProtocolApi
import com.yy.yylite.startup.BackgroundHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * <pre>
 *     desc    : 直播间模块管理器（或者说就是直播间 controller 池maintainer）
 * </pre>

 */
object LiveRoomFlowModelManager : AbsLiveRoomFlowModelManager() {

    /**
     * Assigned in init through setUpControllerPool; every !! use below depends on that having run
     * first.
     */
    var mControllerPool: LiveRoomControllerPool? = null

    /**
     * Set after the first priority 4 dispatch; only notify resets it, on ON_CHANNEL_VIEW_EXITED.
     */
    var mVideoPriorityMsgSent = false

    fun setUpControllerPool(
        baseEnv: BaseEnv
    ) {
        // Only the first call creates a pool. Later calls with a different BaseEnv are ignored, so
        // cached controllers stay built from the first environment.
        if (null == mControllerPool) {
            mControllerPool = LiveRoomControllerPool(baseEnv)
        }
    }

    internal fun preInitController() {
        // Each call builds and caches one controller now, so later obtainController calls find it
        // in the pool. Id 40 (LiveActLevelController) is not in this list, so it is built on its
        // first request.
        with(mControllerPool!!) {
            acquireController<ILiteObj>(10)
            acquireController<ILiteObj>(21)
            acquireController<ILiteObj>(39)
            acquireController<ILiteObj>(17)
            acquireController<ILiteObj>(41)
            acquireController<ILiteObj>(31)
            acquireController<ILiteObj>(32)
            acquireController<ILiteObj>(33)
            acquireController<ILiteObj>(34)
            acquireController<ILiteObj>(18)
            acquireController<ILiteObj>(1)
            acquireController<ILiteObj>(14)
            acquireController<ILiteObj>(30)
            acquireController<ILiteObj>(38)
            acquireController<ILiteObj>(20)
            acquireController<ILiteObj>(19)
            acquireController<ILiteObj>(4)
        }
    }

    init {
        // Both the registration and the pool setup run on first access to this object, with the
        // registration coming first.
        NotificationCenter.getInstance().registerNotification(LiveNotificationDef.ON_CHANNEL_VIEW_EXITED, this)
        setUpControllerPool(AppBaseEnv.getAppBaseEnv())
    }

    /**
     * Returns the cached controller for id or creates and caches it; T is only a cast, so request
     * the class that id maps to.
     */
    fun <T : ILiteObj> obtainController(id: Int): T {
        return mControllerPool!!.acquireController(id)
    }

    override fun isModelMsg(what: Int): Boolean {
        // Only these three message codes count as model messages here.
        return what == FlowModelMsgDef.LIVE_ROOM_MODEL_TASK ||
                what == FlowModelMsgDef.LIVE_ROOM_MODEL_INTERPOSE_TASK ||
                what == FlowModelMsgDef.LIVE_ROOM_LEAVE_CHANNEL
    }

    override fun notify(notification: Notification2) {
        // The base handling runs first; the reset then lets the next priority 4 dispatch through
        // after the channel view exits.
        super.notify(notification)
        if (notification.id == LiveNotificationDef.ON_CHANNEL_VIEW_EXITED) {
            mVideoPriorityMsgSent = false
        }
    }

    override fun dispatchModelMsg(priority: Int) {
        // Trace: a first dispatchModelMsg(4) forwards and sets the flag, a second 4 is dropped,
        // and any other priority always forwards.
        if (priority == 4) {
            if (!mVideoPriorityMsgSent) {
                //即使打开视频只发送一次检测消息
                super.dispatchModelMsg(priority)
                mVideoPriorityMsgSent = true
            }
        } else {
            super.dispatchModelMsg(priority)
        }
    }

    internal fun ensureSdkInit() {
        // Runs synchronously on the caller's thread, in this order; liveRoomPreInit calls it on
        // the background handler.
        SdkInitializer.preInit()
        SdkInitializer.init()
        LiveProtocolApi.getApi().initialize()
    }

    /**
     * 提前初始化直播间 sdk 和 controller
     */
    fun liveRoomPreInit() {
        //全在后台执行
        GlobalScope.launch() {
            // The coroutine only posts; ensureSdkInit runs on the handler's thread, not on a
            // GlobalScope dispatcher.
            BackgroundHandler.bgHandler.post {
                KLog.i("liveRoomPreInit") { "liveRoomPreInit: ensureSdkInit" }
               ensureSdkInit()
                KLog.i("liveRoomPreInit") { "liveRoomPreInit: ensureSdkInit end" }
                //阻塞完成后在 ui 线程进行 controller 的初始化任务
                GlobalScope.launch(CoroutinesTask.UI) {
                    KLog.i("liveRoomPreInit") { "liveRoomPreInit: invokeOnCompletion" }
                    // 出错时每隔 1 秒重试，直到初始化成功
                    var initialized = false
                    // Each failed pass waits another 1000 ms before retrying; controllers cached
                    // in an earlier pass are taken from the pool instead of rebuilt.
                    while (!initialized) {
                        try {
                            //提早初始化 controller
                            delay(1000L)
                            preInitController()
                            initialized = true
                        } catch (e: Error) {
                            KLog.e("liveRoomPreInit", e) {
                                "[liveRoomPreInit] : error"
                            }
                        }
                    }
                }
            }
        }
    }
}
