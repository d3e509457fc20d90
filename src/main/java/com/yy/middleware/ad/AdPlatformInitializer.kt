/*
 * Routes a platform config's category to the matching AdMiddleware init hook, either as an
 * extension call or through the singleton wrapper.
 */
package com.yy.middleware.ad

import com.yy.middleware.ad.adconfig.AdPlatformConfig
import com.yy.middleware.ad.adunion.biztype.AdUnionCategory

// Makes sure the ad platform named by this config's category is initialized
fun AdPlatformConfig.initPlatform(){
    // Each branch only reads an AdMiddleware property; categories other than the GDT, TT and ADM
    // ids throw RuntimeException.
    when (category) {
        AdUnionCategory.GDT.id -> AdMiddleware.ensureGDTSupplierInit
        AdUnionCategory.TT.id -> AdMiddleware.ensureTTNetSupplierInit
        AdUnionCategory.ADM.id -> AdMiddleware.ensureADMSupplierInit
        else -> throw RuntimeException("config category not supported: ${category}")
    }
}

object AdPlatformInitializer {
    fun initPlatform(config: AdPlatformConfig) = config.initPlatform()
}
