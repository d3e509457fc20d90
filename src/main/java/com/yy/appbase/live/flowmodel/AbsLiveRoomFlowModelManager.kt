/*
 * Schedules flow models by priority on a handler built on the main looper, with this manager as
 * its callback. registerModel reads each model's FlowModeType annotation and files a wrapper under
 * that model's priority. dispatchModelMsg and interposeModelMsg only post messages. handleModelMsg
 * later starts either every model at a priority or one model by id. Interposed models are marked
 * FINISHED, so a run-once model is skipped after that, until a leave-channel message sets the
 * priority-5 models back to PENDING.
 */
package com.yy.appbase.live.flowmodel

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.SparseArray
import com.yy.base.taskexecutor.HandlEx
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationListener
import com.yy.lite.bizapiwrapper.appbase.live.flowmodel.FlowModeType
import com.yy.lite.bizapiwrapper.appbase.live.flowmodel.FlowModelStatus

abstract class AbsLiveRoomFlowModelManager : Handler.Callback, IFlowModelManager, NotificationListener {

    val mLiveModelHandle: HandlEx = HandlEx(javaClass.getCanonicalName(), Looper.getMainLooper(), this)

    //各优先级等待执行的流程Model列表
    val pendingModelQueue: SparseArray<MutableList<FlowModelWrapper>> = SparseArray<MutableList<FlowModelWrapper>>()

    // 执行中的Model队列
    val runModelList = arrayListOf<IFlowModel>()

    // 已完成的Model队列
    val finishedModelArray = mutableSetOf<IFlowModel?>()

    // 失败的Model队列
    val failedModelArray = mutableSetOf<IFlowModel?>()

    /**
     * Returning false lets the handler's own handleMessage also receive the message after this
     * callback has acted on it.
     */
    override fun handleMessage(msg: Message): Boolean {
        handleModelMsg(msg)
        return false
    }

    /**
     * Message codes other than the three checked here pass through without any action.
     */
    private fun handleModelMsg(msg: Message) {
        val what = msg.what
        if (what == FlowModelMsgDef.LIVE_ROOM_MODEL_TASK) {
            if (isEffective(msg.arg1)) {
                dispatchPendingModel(msg.arg1)
            }
        } else if (what == FlowModelMsgDef.LIVE_ROOM_MODEL_INTERPOSE_TASK) {
            if (isEffective(msg.arg1)) {
                interposeModel(msg.arg1, msg.arg2)
            }
        } else if (what == FlowModelMsgDef.LIVE_ROOM_LEAVE_CHANNEL) {
            // 离开频道， 重置点击响应优先级的流程model的状态，每次进入到房间可正常响应
            resetClickPriorityModelStatus();
        }
    }

    /**
     * Posts a message with only what set, so arg1 stays 0. A task code sent this way fails the
     * 1..6 priority check and does nothing, while LIVE_ROOM_LEAVE_CHANNEL triggers the status
     * reset.
     */
    fun dispatchChanneStatuslMsg(what: Int) {
        val msg = Message.obtain()
        msg.what = what
        mLiveModelHandle.sendMessage(msg)
    }

    //多任务时候的分发，处理都在消息执行的时候用不需要在分发的地方处理了
    open fun dispatchModelMsg(priority: Int) {
        val msg = Message.obtain()
        msg.what = FlowModelMsgDef.LIVE_ROOM_MODEL_TASK
        msg.arg1 = priority
        mLiveModelHandle.sendMessage(msg)
    }

    //插入执行
    fun interposeModelMsg(priority: Int, modeID: Int) {
        val msg = Message.obtain()
        msg.what = FlowModelMsgDef.LIVE_ROOM_MODEL_INTERPOSE_TASK
        msg.arg1 = priority
        msg.arg2 = modeID
        mLiveModelHandle.sendMessage(msg)
    }

    /**
     * Starts every wrapper at the priority in list order, without checking or updating its status,
     * so each repeated dispatch begins the same models again. A priority with no list gives null
     * from the SparseArray, and nothing runs.
     */
    private fun dispatchPendingModel(priority: Int) {
        var modeList = pendingModelQueue.get(priority);
        if (modeList != null && !modeList.isEmpty()) {
            for (modeWrapper in modeList) {
                modeWrapper.flowmode.modelBegin();
            }
        }
    }

    override fun enqueueModelRun(model: IFlowModel) {
        runModelList.add(model)
    }

    override fun enqueueModelFinish(model: IFlowModel) {
        finishedModelArray.add(model)
    }

    override fun enqueueModelFailed(model: IFlowModel) {

    }

    /**
     * Models without the FlowModeType annotation, or with a priority outside 1..6, are ignored
     * without notice, and registering the same model twice adds two wrappers. The info keeps
     * modelInitType at its default of 1, so interposeModel starts the model only while its status
     * is not FINISHED.
     */
    override fun registerModel(model: IFlowModel) {
        if (model.javaClass.isAnnotationPresent(FlowModeType::class.java)) {
            val annotation = model.javaClass.getAnnotation(FlowModeType::class.java)
            val priority: Int = annotation.priority
            val dependModelId: Int = annotation.dependModelID
            val modeId = annotation.modelID
            if (isEffective(priority)) {
                if (pendingModelQueue.get(priority) == null) {
                    var list = mutableListOf<FlowModelWrapper>()
                    pendingModelQueue.put(priority, list);
                }
                var modelWrapperList = pendingModelQueue.get(priority);
                var flowModelInfo = FLowModelInfo(modeId)
                flowModelInfo.priority = priority
                flowModelInfo.dependModelId = dependModelId
                modelWrapperList.add(FlowModelWrapper(model, flowModelInfo));
            }
        }
    }


    /**
     * Example: a model is registered with priority 5 and id 7. The first interposeModel(5, 7)
     * starts it and marks it FINISHED, and a second call skips it. After a leave-channel message
     * resets it to PENDING, it starts again. Every wrapper with a matching id is checked, not just
     * the first.
     */
    override fun interposeModel(priority: Int, modelID: Int) {
        var modelList = pendingModelQueue.get(priority);
        if (modelList != null && !modelList.isEmpty()) {
            for (wrapper in modelList) {
                if (wrapper.modeInfo.modelId == modelID && isNeedToExecute(wrapper)) {
                    wrapper.flowmode.modelBegin()
                    wrapper.modeInfo.modelStatus = FlowModelStatus.FINISHED;
                }
            }
        }
    }

    // 注册类型2：每次都执行；注册类型1：未完成时才执行
    private fun isNeedToExecute(modelWrapper: FlowModelWrapper): Boolean {
        // Any init type other than 1 or 2 is never executed here.
        return modelWrapper.modeInfo.modelInitType == 2 || (modelWrapper.modeInfo.modelStatus != FlowModelStatus.FINISHED && modelWrapper.modeInfo.modelInitType == 1)
    }

    private fun resetClickPriorityModelStatus() {
        // 5 为点击响应优先级
        var modelList = pendingModelQueue.get(5);
        if (modelList != null && !modelList.isEmpty()) {
            for (wrapper in modelList) {
                wrapper.modeInfo.modelStatus = FlowModelStatus.PENDING
            }
        }
    }

    // 有效优先级范围为 1..6
    private fun isEffective(priority: Int): Boolean {
        return priority >= 1 && priority <= 6;
    }

    override fun notify(notification: Notification2) {

    }

    abstract fun isModelMsg(msgID: Int): Boolean
}
