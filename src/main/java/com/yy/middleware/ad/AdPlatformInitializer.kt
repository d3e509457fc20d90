package com.yy.middleware.ad

import com.yy.middleware.ad.adconfig.AdPlatformConfig
import com.yy.middleware.ad.adunion.biztype.AdUnionCategory

// Makes sure the ad platform named by this config's category is initialized
fun AdPlatformConfig.initPlatform(){
    // Only GDT, TT and ADM ids are accepted; any other category throws a RuntimeException.
    when (category) {
        AdUnionCategory.GDT.id -> AdMiddleware.getEnsureGDTSupplierInit()
        AdUnionCategory.TT.id -> AdMiddleware.getEnsureTTNetSupplierInit()
        AdUnionCategory.ADM.id -> AdMiddleware.getEnsureADMSupplierInit()
        else -> throw RuntimeException("config category not supported: ${category}")
    }
}
