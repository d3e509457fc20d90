/*
 * Implements ILiveFlowApi by passing both calls straight to LiveRoomFlowModelManager.
 * Controller-pool setup receives the caller's BaseEnv unchanged.
 */
package com.yy.live.service

import com.yy.framework.core.BaseEnv
import com.yy.lite.bizapiwrapper.service.live.ILiveFlowApi
import com.yy.live.flowmodel.LiveRoomFlowModelManager

public class LiveFlowImpl : ILiveFlowApi {
    override fun setUpControllerPool(baseEnv: BaseEnv) {
        LiveRoomFlowModelManager.setUpControllerPool(baseEnv)
    }

    override fun liveRoomPreInit() {
        LiveRoomFlowModelManager.liveRoomPreInit()

    }

}
