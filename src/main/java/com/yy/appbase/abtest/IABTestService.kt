/*
 * Exposes six boolean checks, one per variant A to F, for implementers to answer.
 */
package com.yy.appbase.abtest

import com.yy.appbase.service.IService

interface IABTestService : IService {
    fun isVariantA(): Boolean

    fun isVariantB(): Boolean

    fun isVariantC(): Boolean

    fun isVariantD(): Boolean
    fun isVariantE(): Boolean
    fun isVariantF(): Boolean
}
