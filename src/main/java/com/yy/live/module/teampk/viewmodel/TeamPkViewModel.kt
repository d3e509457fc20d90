/*
 * Tracks team PK progress for a channel. Joining registers a broadcast callback and requests the
 * current PK data. Each incoming notify is filtered by message type and timestamp, merged into one
 * held TeamPKNotify, posted to LiveData and dispatched to listeners according to plugin state, PK
 * state and phase. A protect timer requests the data again a few seconds after the current round
 * should end, and every dispatched round or bye notify restarts it.
 */
package com.yy.live.module.teampk.viewmodel

import androidx.lifecycle.MutableLiveData

import com.yy.appbase.service.IYYProtocolCallBack
import com.yy.base.logger.KLog
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.ui.mvvm.YYViewModel
import com.yy.live.PluginServiceManager
import com.yy.live.module.teampk.model.TeamPKNotify
import com.yy.live.module.teampk.protocol.TeamPKProtocol
import com.yy.yyprotocol.base.EntError
import com.yy.yyprotocol.base.protos.IEntProtocol
import com.yy.yyprotocol.base.v2.EntContextV2

import java.util.concurrent.CopyOnWriteArrayList

import kotlinx.coroutines.Job
import kotlinx.coroutines.android.UI
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 团队pk viewmodel
 */

class TeamPkViewModel(baseEnv: BaseEnv) : YYViewModel(baseEnv) {

    /**
     * Holds the pending re-request timer from startProtect, which each call cancels and replaces,
     * so only the newest schedule fires.
     */
    private var mRepeatReqLoadOnceJob: Job? = null              //保护重复请求api协程job
    private var mTeamPKLoadReqJob: Job? = null                   //请求job

    /**
     * This single instance is updated in place by every accepted notify. Its now field is the
     * baseline for dropping older broadcasts, and the same object is what LiveData and the
     * listeners receive.
     */
    private var mTeamPKNotify = TeamPKNotify()

    val mTeamPKNotifyLiveData = MutableLiveData<TeamPKNotify>()


    val mPkNewStateLiveData = MutableLiveData<TeamPkNewState>()    //当前状态

    /**
     * CopyOnWriteArrayList iterates over a snapshot, so a listener may add or remove listeners
     * during a dispatch without a ConcurrentModificationException.
     */
    private var mTeamPkLifeCycleListener: MutableList<TeamPkLifeCycleListener> = CopyOnWriteArrayList()

    override fun onCleared() {
        super.onCleared()
        mTeamPkLifeCycleListener.clear()
    }

    fun addTeamPkLifeCycleListener(listener: TeamPkLifeCycleListener) {
        mTeamPkLifeCycleListener.add(listener)
    }

    fun removeTeamPkLifeCycleListener(listener: TeamPkLifeCycleListener) {
        mTeamPkLifeCycleListener.remove(listener)
    }

    /**
     * Must be paired with onLeaveChannel using the same callback instance, or both registrations
     * stay in place.
     */
    fun onJoinChannel() {
        //注册协议
        PluginServiceManager.yyProtocolService?.registerBroadcast(
            TeamPKProtocol.TeamPKNotifyResponse::class.java, mYYProtocolCallBack
        )

        // The callback is also registered without a type, and handleReceive checks the max and min
        // type itself, so the notify is handled the same way from either registration.
        PluginServiceManager.yyProtocolService?.registerBroadcast(mYYProtocolCallBack)

        reqTeamPKLoad()
    }

    fun onLeaveChannel() {
        //反注册协议
        PluginServiceManager.yyProtocolService?.unRegisterBroadcast(
            TeamPKProtocol.TeamPKNotifyResponse::class.java, mYYProtocolCallBack
        )
        PluginServiceManager.yyProtocolService?.unRegisterBroadcast(mYYProtocolCallBack)
    }

    //请求团队pk数据
    fun reqTeamPKLoad() {
        KLog.d(TAG) {
            "[reqTeamPKLoad] : "
        }
        // Cancelling the previous job keeps at most one load-request coroutine alive.
        mTeamPKLoadReqJob?.cancel()
        mTeamPKLoadReqJob = mLifecycleScope.launch(UI) {
            PluginServiceManager.yyProtocolService!!.getYYProtocolCore().send(TeamPKProtocol.TeamPKLoadReq())
        }
    }

    //保护团队pk请求加载间隔 + 5s
    private fun startProtect(time: Int) {
        mRepeatReqLoadOnceJob?.cancel()
        mRepeatReqLoadOnceJob = mLifecycleScope.launch {
            // Waits the round's remaining seconds plus five, so for an ltime of 30 the reload
            // fires after 35000 ms.
            delay(time * 1000L + 5000)
            reqTeamPKLoad()
        }
    }

    private fun handleReceive(entProtocol: IEntProtocol) {
        // Only the team PK notify message passes this check, and other broadcasts delivered
        // through the untyped registration stop here.
        if (entProtocol.maxType.toInt() == TeamPKProtocol.MsgMaxType.MSG_MAX_TYPE_TEAMPK.toInt() &&
            entProtocol.minType.toInt() == TeamPKProtocol.MsgMinType.MSG_MIN_TYPE_PKNOTIFY.toInt()
        ) {
            (entProtocol as? TeamPKProtocol.TeamPKNotifyResponse)?.let { pkNotifyInfo ->
                //旧数据不处理
                if (pkNotifyInfo.now.toLong() < mTeamPKNotify.now) {
                    KLog.i(TAG) {
                        "[handleReceive] : 团战PK丢弃广播"
                    }
                    return
                }
                // A broadcast whose now is below the stored value has already returned above,
                // while an equal now still passes and overwrites the held data.
                mTeamPKNotify.setTeamPkData(pkNotifyInfo)

                // postValue delivers on the main thread and keeps only the last of several rapid
                // posts, while the listeners below are called directly on the current thread.
                mTeamPKNotifyLiveData.postValue(mTeamPKNotify)

                notifyTeamPkResp(mTeamPKNotify)

            }
        }
    }

    private fun notifyTeamPkResp(pkNotifyInfo: TeamPKNotify) {
        val state = pkNotifyInfo.state//PK状态值
        val newState = pkNotifyInfo.newState//状态机状态值
        val pluginState = pkNotifyInfo.pluginState//玩法的开关（1已开启，0已关闭）
        val phase = pkNotifyInfo.phase//PK阶段值
        val result = pkNotifyInfo.result //0成功
        val len = pkNotifyInfo.tlen
        val ltime = pkNotifyInfo.ltime//本轮剩余秒数

        // A failed result stops here, before the state LiveData or any listener changes.
        if (result != 0) {
            KLog.i(TAG) {
                "[notifyTeamPkResp] : [结果失败]"
            }
            return
        }
        // A newState with no matching enum entry sets this LiveData to null.
        mPkNewStateLiveData.value = TeamPkNewState.get(newState)
        if (pluginState == 1) {//玩法已开启
            when (state) {
                0 -> {//轮空
                    // A bye with any other pk_mod calls no listener and schedules no reload.
                    if (pkNotifyInfo.pk_mod == 1) {
                        KLog.i(TAG) {
                            "[notifyTeamPkResp] : 轮空处理"
                        }
                        mTeamPkLifeCycleListener.forEach {
                            it.onPkEmpty(pkNotifyInfo)
                        }
                        //保护
                        startProtect(ltime)
                    }
                }

                // A phase outside 1 to 8 calls no listener, but the reload timer is still
                // restarted.
                2, 3, 4 -> {//比赛中
                    //pk开始
                    if (phase == 1) {
                        KLog.i(TAG) {
                            "[notifyTeamPkResp] : onPkStart"
                        }

                        mTeamPkLifeCycleListener.forEach {
                            it.onPkStart(pkNotifyInfo)
                        }
                    } else if (phase in 2..7) {
                        KLog.i(TAG) {
                            "[notifyTeamPkResp] : onPkGoing phase: $phase"
                        }

                        mTeamPkLifeCycleListener.forEach {
                            it.onPkGoing(phase, pkNotifyInfo)
                        }
                    } else if (phase == 8) {
                        KLog.i(TAG) {
                            "[notifyTeamPkResp] : onPkEnd"
                        }

                        mTeamPkLifeCycleListener.forEach {
                            it.onPkEnd(pkNotifyInfo)
                        }
                    }
                    //保护
                    startProtect(ltime)
                }
            }
        } else if (pluginState == 0) {//玩法已关闭
            // Closing the plugin notifies listeners but schedules no reload timer.
            mTeamPkLifeCycleListener.forEach {
                it.onTeamPkPluginClose(pkNotifyInfo)
            }
        } else {
            // Any pluginState other than 0 or 1 is only logged.
            KLog.i(TAG) {
                "[notifyTeamPkResp] : not handle pkNotifyInfo :$pkNotifyInfo"
            }
        }
    }

    /**
     * The same instance is passed to both registrations and both unregistrations. Only onReceive
     * feeds handleReceive, and it drops null protocols.
     */
    private val mYYProtocolCallBack = object : IYYProtocolCallBack {
        override fun onReceive(entProtocol: IEntProtocol?) {
            entProtocol?.let {
                handleReceive(it)
            }
        }

        override fun onError(entProtocol: IEntProtocol?, error: EntError?) {

        }

        override fun onReceiveWithContext(
            entProtocol: IEntProtocol?,
            contextV2: EntContextV2?
        ) {

        }
    }


}
