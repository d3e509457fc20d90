/*
 * Builds a wrapper for a model, creating its info with the given id and then applying the caller's
 * block to that info.
 */
@file:JvmName("FlowModelWrapperKt")

package com.yy.appbase.live.flowmodel

fun IFlowModel.wrapperBuild(modelId: Int, initBlock: FLowModelInfo.() -> Unit) : FlowModelWrapper{
    val flowModelInfo = FLowModelInfo(modelId).apply(initBlock)
    return FlowModelWrapper(this,flowModelInfo)
}
