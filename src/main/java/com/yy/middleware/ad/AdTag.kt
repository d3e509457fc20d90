package com.yy.middleware.ad

/**
 * 广告标识，key 由 "ad_" 前缀加 rootTag 构成；subTag、tertiaryTag 为可选的下级标签
 */
class AdTag(rootTag: String, val subTag: String? = null, val tertiaryTag: String? = null){
    /**
     * Built from rootTag only, e.g. rootTag "splash" gives "ad_splash"; subTag never affects it.
     */
    val key: String = AdConstants.AD_PREFIX + rootTag
}
