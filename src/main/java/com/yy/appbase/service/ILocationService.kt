/*
 * Exposes the cached location fix, which callers must null-check before use.
 */
package com.yy.appbase.service

import com.yy.location.LocationCache

interface ILocationService : IService {
    /**
     * 返回定位信息的缓存，可能为null
     */
    fun getCurLocation(): LocationCache?
}
