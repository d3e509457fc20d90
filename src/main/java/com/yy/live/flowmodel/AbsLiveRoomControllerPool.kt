/*
 * Narrows the pool's acquire to the generic acquireController hook, so every acquire by id goes
 * through the subclass's typed lookup.
 */
package com.yy.live.flowmodel

import com.yy.appbase.live.objectpool.ILiteObj
import com.yy.appbase.live.objectpool.SimpleObjPool

/**
 * <p>controller 池子
 *
 */
abstract class AbsLiveRoomControllerPool : SimpleObjPool<ILiteObj>() {

    override fun acquire(id: Int): ILiteObj {
        return acquireController(id)
    }

    abstract fun <T : ILiteObj> acquireController(id: Int): T

}
