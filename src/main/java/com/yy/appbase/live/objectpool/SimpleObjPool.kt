/*
 * Stores pooled instances in a SparseArray keyed by positive int id, which enqueuePools writes,
 * obtainFromPools reads and release clears; subclasses supply acquire.
 */
package com.yy.appbase.live.objectpool

import android.util.SparseArray
import com.yy.base.env.RuntimeContext

/**
 * PkgName:com.yy.appbase.live.objectpool
 *
 * @Description:
 *
 *      <T> 对象池中存放的对象类型
 */
abstract class SimpleObjPool<T>: ObjPools<T> {

    /**
     * 按 id 存放的对象
     */
    val objPools = SparseArray<T>()

    /**
     * Returns the instance under id, or null when id is zero or negative or no instance is stored
     * there.
     */
    fun obtainFromPools(id:Int) : T? {
        if(id > 0 ) {
            return objPools[id]
        }
        return null
    }

    override fun enqueuePools(instance: T, id: Int) {
        if(id > 0){
            objPools.put(id, instance)
        }else if(RuntimeContext.sIsDebugPackage){
            throw IllegalArgumentException("enqueuePools() your id:" + id + " must be positive number")
        }
    }

    fun releaseIndexObj(id:Int) {
        val indexObj = obtainFromPools(id)

        indexObj?.let {
            // The slot is cleared by storing null, so the key stays in the array and later lookups
            // of that id return null.
            objPools.put(id, null)
        }
    }

    /**
     * Returns true only if a positive index held a non-null instance; for example, index 0 or an
     * already released id returns false and leaves the pool unchanged.
     */
    override fun release(index:Int) : Boolean {

        var indexObj: T? = null
        if (index > 0){
            indexObj = obtainFromPools(index)
        }

        indexObj?.let {
            releaseIndexObj(index)
            return true
        }

        return false

    }
}
