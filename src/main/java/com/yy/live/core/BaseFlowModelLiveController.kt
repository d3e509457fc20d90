/*
 * Registers every controller instance with LiveRoomFlowModelManager during construction. The two
 * IFlowModel callbacks are empty, so subclasses override them when they need flow model behaviour.
 */
package com.yy.live.core

import com.yy.appbase.live.flowmodel.IFlowModel
import com.yy.framework.core.BaseEnv
import com.yy.lite.bizapiwrapper.appbase.core.DefaultWindowController
import com.yy.live.flowmodel.LiveRoomFlowModelManager

abstract class BaseFlowModelLiveController(env: BaseEnv?) : DefaultWindowController(env), IFlowModel {

    init {
        LiveRoomFlowModelManager.registerModel(this)
    }

    override fun modelBegin() {

    }

    override fun updateModeStatus() {

    }

}
