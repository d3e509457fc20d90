/*
 * Feed ads keep the base class's loop of at most three loads and change only how the next config
 * is found. The failed config's category is mapped to a union category, and the position's next
 * config is read through getNextSortedAdDetailConfigTpl instead of getNextSortedAdDetailConfig.
 */
package com.yy.middleware.ad.kinds.retry

import com.yy.middleware.ad.adconfig.AdConfigRepository
import com.yy.middleware.ad.adconfig.AdPlatformConfig
import com.yy.middleware.ad.adconfig.AdPosition
import com.yy.middleware.ad.kinds.rewardvideo.TAG_RETRY
import com.yy.middleware.ad.util.log.DelegatingLogger

/**
 *
 *  * 详情流的加载逻辑
 * 按照传入的config所属联盟，取入参position配置中的下一个联盟配置
 *
 */
class FeedAdRetryLoad : DefaultAdRetryLoad() {

    override fun getNextAdDetailConfig(adPosition: AdPosition, config: AdPlatformConfig): AdPlatformConfig? {
        val unionCategory = getAdUnionCategory(config.category)
        // A category with no matching union returns null, and a null here ends the base retry loop
        // at once.
        if (unionCategory == null) {
            DelegatingLogger.debug(TAG_RETRY) { "[FeedAdRetryLoad]::: retryLoadAdView fail getAdUnionCategory is " +
                    "null ---- , adPosition=$adPosition , config=$config" }
            return null
        }
        return AdConfigRepository.getNextSortedAdDetailConfigTpl(adPosition, unionCategory)
    }
}
