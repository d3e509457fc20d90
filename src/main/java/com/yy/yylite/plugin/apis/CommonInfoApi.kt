/*
 * Supplies a test-URI flag, a nullable web token and a deprecated config lookup.
 */
package com.yy.yylite.plugin.apis

interface CommonInfoApi {
    fun isUriTest(): Boolean

    @Deprecated(message = "没办法及时更新，不要用这个， 用[UnifyConfigApi]")
    fun getBasicConfigByKey(key: String): String?

    fun getWebToken(): String?
}
