/*
 * Carries a splash ad failure code and message; negative constants mark unknown and timeout
 * causes.
 */
package com.yy.middleware.ad.suppliers.splash.base

data class SplashAdError(
    var code: Long = CODE_UNKNOWN,
    var errorMsg: String?,
) {

    override fun toString(): String {
        return "ISplashAdError(code=$code, errorMsg=$errorMsg)"
    }

    companion object{

        const val CODE_UNKNOWN = -1L
        const val CODE_TIMEOUT = -2L
    }
}
