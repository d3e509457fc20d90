/*
 * Declares view-layer controller setup from a BaseEnv and live room preloading.
 */
package com.yy.lite.bizapiwrapper.service.live

import com.yy.framework.core.BaseEnv

interface ILiveFlowApi {

    /** 安装 ActChannel maskView等V层级管理 **/
    fun setUpControllerPool(baseEnv: BaseEnv)

    /** 直播间预加载**/
    fun liveRoomPreInit()
}
