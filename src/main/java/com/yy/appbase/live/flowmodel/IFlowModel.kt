/*
 * Contract for flow models, whose modelBegin the manager calls when the model is dispatched.
 */
package com.yy.appbase.live.flowmodel

import com.yy.appbase.live.objectpool.ILiteObj

interface IFlowModel : ILiteObj {

    /* 流程模型开始 */
    fun modelBegin()

    /* 流程模型状态更新 */
    fun updateModeStatus()
}
