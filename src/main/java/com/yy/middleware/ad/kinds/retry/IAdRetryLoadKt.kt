/*
 * Holds the default retry loop shared by the ad kinds. The caller's loader runs on a config, and
 * when it gives null, getNextAdDetailConfig maps that config's category to an AdUnionCategory and
 * asks AdConfigRepository for the position's next config. Subclasses such as FeedAdRetryLoad
 * override only that lookup. A null start config, an unknown category or no next config each end
 * the loop with null.
 */
@file:JvmName("IAdRetryLoadKt")

package com.yy.middleware.ad.kinds.retry

import com.yy.middleware.ad.adconfig.AdConfigRepository
import com.yy.middleware.ad.adconfig.AdPlatformConfig
import com.yy.middleware.ad.adconfig.AdPosition
import com.yy.middleware.ad.adunion.biztype.AdUnionCategory
import com.yy.middleware.ad.kinds.rewardvideo.TAG_RETRY
import com.yy.middleware.ad.util.log.DelegatingLogger

/**
 * 最大重试次数
 */
private const val MAX_RETRY = 3

/**
 * Loads with the given config; while a load gives nothing, takes the position's next config in the
 * server's order and tries again, at most [MAX_RETRY] loads.
 */
open class DefaultAdRetryLoad : IAdRetryLoad {

    override suspend fun <T> retryLoadAdView(adPosition: AdPosition, config: AdPlatformConfig?, isNative: Boolean,
                                             loadAdView: suspend (AdPlatformConfig) -> T?): T? {
        // With no starting config, no load is attempted at all.
        var current: AdPlatformConfig = config ?: return null
        for (attempt in 1..MAX_RETRY) {
            val result = loadAdView(current)
            if (result != null) {
                return result
            }
            DelegatingLogger.debug(TAG_RETRY) { "retryLoadAdView: attempt $attempt failed, adPosition=$adPosition, config=$current" }
            // This lookup also runs after the third failed attempt. For example, with configs A, B
            // and C that all fail, A, B and C are loaded, a fourth lookup follows, and the loop
            // then ends with null.
            current = getNextAdDetailConfig(adPosition, current) ?: return null
        }
        return null
    }

    open fun getNextAdDetailConfig(adPosition: AdPosition, config: AdPlatformConfig): AdPlatformConfig? {
        val unionCategory = getAdUnionCategory(config.category) ?: return null
        return AdConfigRepository.getNextSortedAdDetailConfig(adPosition, unionCategory)
    }

    /**
     * Matches on id, so a category with no matching union id gives null.
     */
    fun getAdUnionCategory(category: Int?): AdUnionCategory? = AdUnionCategory.values().find { it.id == category }
}
