package com.yy.appbase.live.objectpool

/**
 * PkgName:com.yy.appbase.live.objectpool
 * @Description:
 *      <T> 对象池中存放的对象类型
 */
interface ObjPools<T> {
    /**
     * 用来从对象池取出 id 对应的可用对象
     */
    fun acquire(id: Int): T

    /**
     * 把使用完毕的复用item 回归 指定的 id
     */
    fun enqueuePools(instance: T, id: Int)

    /**
     * 根据 index 释放对应的对象
     */
    fun release(index: Int) : Boolean
}
