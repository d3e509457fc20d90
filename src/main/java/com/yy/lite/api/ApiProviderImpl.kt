/*
 * Immutable bundle of the seven services, fixed at construction; passing it to
 * ApiHolder.setApisProvider makes these the instances every ApiHolder getter returns.
 */
package com.yy.lite.api

import com.yy.lite.api.service.AppProperties
import com.yy.lite.api.service.GifHandler2
import com.yy.lite.api.service.HiidoStatis2
import com.yy.lite.api.service.HttpClient
import com.yy.lite.api.service.ImageLoader
import com.yy.lite.api.service.LegacyTaskExecutor
import com.yy.lite.api.service.SharedPreferencesUtils2

/**
 * All arguments are non-null, so each service must exist before this is built.
 */
class ApiProviderImpl(
    override val sharedPreferencesUtils: SharedPreferencesUtils2,
    override val legacyTaskExecutor: LegacyTaskExecutor,
    override val imageLoader: ImageLoader,
    override val gifHandler: GifHandler2,
    override val http: HttpClient,
    override val hiidoStatis: HiidoStatis2,
    override val properties: AppProperties
) : ApiProvider
