/*
 * Returns the current location by reading the LocationController singleton's cache on every call,
 * or null when it holds none; init does no setup, so no call order is needed.
 */
package com.yy.yylite.module.location

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.yy.appbase.service.ILocationService
import com.yy.location.LocationCache
import com.yy.location.LocationController

@Route(path = "/app/LocationInfoService")
class LocationInfoService : ILocationService {

    override fun getCurLocation(): LocationCache? {
        return LocationController.getInstance().curLocation
    }

    override fun init(context: Context?) {

    }
}
