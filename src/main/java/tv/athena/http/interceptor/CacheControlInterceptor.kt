/*
 * OkHttp interceptor that lets the request run unchanged, then rewrites the cache headers of the
 * response it gets back, so a response cache may keep it for maxAge seconds.
 */
package tv.athena.http.interceptor

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Rewrites the response cache headers so it may be cached for [maxAge] seconds.
 */
internal class CacheControlInterceptor internal constructor(private var maxAge: Long) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalResponse = chain.proceed(chain.request())
        return originalResponse.newBuilder()
                .removeHeader("Pragma")
                .removeHeader("Cache-Control")
                .header("Cache-Control",
                        "public, max-age=" + maxAge)
                .build()
    }
}
