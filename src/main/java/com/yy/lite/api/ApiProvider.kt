/*
 * Contract for the seven shared services; ApiHolder implements it by forwarding each property to
 * an ApiProviderImpl, which just holds the instances it was built with.
 */
package com.yy.lite.api

import com.yy.lite.api.service.AppProperties
import com.yy.lite.api.service.GifHandler2
import com.yy.lite.api.service.HiidoStatis2
import com.yy.lite.api.service.HttpClient
import com.yy.lite.api.service.ImageLoader
import com.yy.lite.api.service.LegacyTaskExecutor
import com.yy.lite.api.service.SharedPreferencesUtils2

interface ApiProvider {
    val sharedPreferencesUtils: SharedPreferencesUtils2
    val legacyTaskExecutor: LegacyTaskExecutor
    val imageLoader: ImageLoader
    val gifHandler: GifHandler2
    val http: HttpClient
    val hiidoStatis: HiidoStatis2
    val properties: AppProperties
}
