/*
 * Contract for a manager that registers flow models, starts a single model by priority and id, and
 * files models into run, finished or failed collections.
 */
package com.yy.appbase.live.flowmodel

interface IFlowModelManager {

    /* 将Model移入到执行队列 */
    fun enqueueModelRun(model: IFlowModel)

    /* 将Model移入到完成队列 */
    fun enqueueModelFinish(model: IFlowModel)

    /* 将Model移入到失败队列 */
    fun enqueueModelFailed(model: IFlowModel)

    /* 注册模型 */
    fun registerModel(model: IFlowModel)

    /* 插入执行 */
    fun interposeModel(priority: Int, modelID: Int)
}
