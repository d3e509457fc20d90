/*
 * Pairs a flow model with the info the manager uses to schedule it.
 */
package com.yy.appbase.live.flowmodel

class FlowModelWrapper(var flowmode: IFlowModel, var modeInfo: FLowModelInfo) {

}
