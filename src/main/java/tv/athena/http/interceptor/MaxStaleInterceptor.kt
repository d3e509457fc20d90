/*
 * OkHttp interceptor that rewrites each outgoing request's cache control so a cached response up
 * to maxAge seconds past its expiry is still accepted, then passes the request on down the chain.
 */
package tv.athena.http.interceptor

import java.io.IOException
import java.util.concurrent.TimeUnit

import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Lets the request accept cached responses that are stale by up to [maxAge] seconds.
 */
internal class MaxStaleInterceptor internal constructor(private var maxAge: Long) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        // maxAge is narrowed to Int seconds; for example, 300 yields the request header
        // "max-stale=300".
        val cacheControl = CacheControl.Builder()
                .maxStale(maxAge.toInt(), TimeUnit.SECONDS)
                .build()
        // Setting cacheControl replaces any Cache-Control header the request already carried.
        request = request.newBuilder()
                .cacheControl(cacheControl)
                .build()
        return chain.proceed(request)
    }
}
