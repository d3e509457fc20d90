/*
 * Shared helpers for feed ads: supplier-name constants, a single-thread context for cache work, a
 * numeric supplier code per platform category, a logging exception handler and main-thread
 * coroutine scopes.
 */
package com.yy.middleware.ad.kinds.feed

import com.yy.middleware.ad.adconfig.AdPlatformConfig
import com.yy.middleware.ad.adunion.biztype.AdUnionCategory
import com.yy.middleware.ad.util.log.DelegatingLogger
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ObsoleteCoroutinesApi
import kotlinx.coroutines.newSingleThreadContext
import kotlinx.coroutines.android.UI
import kotlin.coroutines.CoroutineContext

const val FEED_SUPPLIED_TT = "TT"
const val FEED_SUPPLIED_GDT = "GDT"
const val FEED_SUPPLIED_ADM = "ADM"

@ObsoleteCoroutinesApi
val FEED_CACHE_CONTEXT = newSingleThreadContext("FeedAdCacheContext")

/**
 * Maps ADM to 3, GDT to 1, TT to 2 and any other category to 0; for example, a GDT config yields
 * 1.
 */
fun getSupplied(config: AdPlatformConfig): Int {
    val category = config.category
    return if (category == AdUnionCategory.ADM.id) {
        3
    } else if (category == AdUnionCategory.GDT.id) {
        1
    } else if (category == AdUnionCategory.TT.id) {
        2
    } else {
        0
    }
}

val FEED_ERROR_HANDLE = CoroutineExceptionHandler() { context, exception ->
    DelegatingLogger.instance.log("ad_feed_detail", exception) { "caught exception = $exception" }
}

/**
 * UI is added last, so it replaces any dispatcher in the parent context while keeping its other
 * elements.
 */
fun getFeedScope(parentContext: CoroutineContext? = null): CoroutineScope {
    return if (parentContext != null) {
        CoroutineScope(parentContext + UI)
    } else {
        CoroutineScope(UI)
    }
}
