/*
 * Non-preload case: isPreload logs and returns false, and getKey returns "2".
 */
package com.yy.yylite.abtest.usecase

import tv.athena.klog.api.KLog

/**
 * 非预加载情况下，默认实现
 */
class OtherPagesPreloadDefault: OtherPagesPreloadBase() {
    override fun getKey(): String {
        return keyValue
    }

    override fun isPreload(): Boolean {
        KLog.i(OtherPagesPreloadBase.LOG_TAG) { "match not preload case" }
        return false
    }

    /**
     * Set during construction, before getKey can be called.
     */
    private val keyValue = "2"
}
