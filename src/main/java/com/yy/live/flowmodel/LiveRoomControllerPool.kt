/*
 * Builds live-room controllers on demand by integer id and keeps them in the inherited pool.
 * acquireController first asks obtainFromPools for the id. Only on a miss does generateController
 * build one from mBaseEnv, and enqueuePools then stores it under that same id. The result is cast
 * unchecked to the caller's type T, so the caller must ask for the class that the id maps to.
 */
package com.yy.live.flowmodel

import com.yy.appbase.brightness.BrightnessController
import com.yy.appbase.live.objectpool.ILiteObj
import com.yy.appbase.volume.VolumeController
import com.yy.framework.core.BaseEnv
import com.yy.live.module.channel.BottomController
import com.yy.live.module.channel.revenue.act.ActController
import com.yy.live.module.channel.share.LiveShareController
import com.yy.live.module.channel.state.StateManager
import com.yy.live.module.channel.topbar.TopBarNewController
import com.yy.live.module.channelpk.PkController
import com.yy.live.module.gift.GiftController
import com.yy.live.module.gift.info.GiftInfoController
import com.yy.live.module.model.ModelController
import com.yy.live.module.report.LiveReportController
import com.yy.live.module.scene.ScenePacketController
import com.yy.live.module.task.MedalInfoController
import com.yy.live.module.task.act.LiveActLevelController
import com.yy.live.module.teampk.controller.TeamPkController
import com.yy.live.module.youlike.YouLikeController
import com.yy.live.module.youlike.YouLikeWhenLeaveController

/**
 * <p>live room 页面自己维护的 controller 池子，controller 主要为页面各个业务组件所提供的功能性模块，比如礼物业务，举报业务等等
 *
 */
class LiveRoomControllerPool(val mBaseEnv: BaseEnv) : AbsLiveRoomControllerPool() {

    override fun <T : ILiteObj> acquireController(
        id: Int
    ): T {
        var controller: ILiteObj? = obtainFromPools(id)
        if (controller == null) {
            controller = generateController<T>(id)
            enqueuePools(controller, id)
        }
        // T is erased, so this cast checks nothing here; a mismatched type only fails with
        // ClassCastException where the caller uses the value.
        return controller as T
    }

    // 按业务 key 创建对应的 controller，未知的 key 使用 ActController
    private fun <T> generateController(id: Int): T {
        // Each id maps to one fixed class; for example, id 20 yields a GiftController and id 21 a
        // GiftInfoController, both built from mBaseEnv.
        return when (id) {
            18 -> TopBarNewController(mBaseEnv)

            10 -> BottomController(mBaseEnv)
            39 -> ModelController(mBaseEnv)
            17 -> YouLikeController(mBaseEnv)
            30 -> MedalInfoController(mBaseEnv)
            21 -> GiftInfoController(mBaseEnv)
            20 -> GiftController(mBaseEnv)
            34 -> LiveReportController(mBaseEnv)
            33 -> LiveShareController(mBaseEnv)
            1 -> PkController(mBaseEnv)
            4 -> TeamPkController(mBaseEnv)
            14 -> ScenePacketController(mBaseEnv)
            40 -> LiveActLevelController(mBaseEnv)
            // Id 19 does not construct anything: it stores and returns the object from
            // StateManager.getInstance(), which other code may also hold.
            19 -> StateManager.getInstance()
            // This is the only entry built from mBaseEnv.context rather than from mBaseEnv itself.
            31 -> VolumeController(mBaseEnv.context)
            32 -> BrightnessController(mBaseEnv)
            41 -> YouLikeWhenLeaveController(mBaseEnv)

            // Id 38 resolves to the same class as the else branch, yet it is still listed
            // explicitly.
            38 -> ActController(mBaseEnv)

            else -> ActController(mBaseEnv)
        } as T
    }
}
