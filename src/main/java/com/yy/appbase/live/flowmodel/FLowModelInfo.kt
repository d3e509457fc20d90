/*
 * Holds per-model scheduling data, whose id, init type and status decide whether an interpose
 * request starts the model.
 */
package com.yy.appbase.live.flowmodel

import com.yy.lite.bizapiwrapper.appbase.live.flowmodel.FlowModelStatus

class FLowModelInfo(
    var modelId: Int,//标识Id
    var priority: Int = 4,//优先级
    var dependModelId: Int = -1,//依赖Id
    var modelInitType: Int = 1,//Model的注册类型
    var modelStatus: FlowModelStatus = FlowModelStatus.PENDING//Model执行态状态
) {
}
