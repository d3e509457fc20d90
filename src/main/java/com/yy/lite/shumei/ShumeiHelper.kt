package com.yy.lite.shumei

import com.yy.lite.api.ApiHolder
import com.yy.lite.api.service.AppProperties

/**
 * Where the anti-fraud (shumei) device id is read from: the app's properties, which hold the id
 * once the sdk has answered.
 */
object ShumeiHelper {
    val provider: AppProperties
        get() = ApiHolder.properties
}
