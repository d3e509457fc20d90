/*
 * OkHttp interceptor that sends the request once, then sends it again while the response is
 * unsuccessful, the network is available and fewer than maxRetry attempts have been made. The last
 * response received is returned.
 */
package tv.athena.http.interceptor

import android.util.Log

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

import tv.athena.http.HttpLogTag
import tv.athena.util.AppContextHolder
import tv.athena.util.NetworkStateChecker

/**
 * Repeats an unsuccessful request while the network is available, up to [maxRetry] attempts in total.
 */
internal class RetryInterceptor internal constructor(private val maxRetry: Int) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // Counts attempts including the first. With maxRetry 3 there are at most 2 retries, and
        // with maxRetry 1 or less there are none.
        var tryCount = 1
        val request = chain.request()
        var response = chain.proceed(request)
        Log.d(HttpLogTag.TAG, "RetryInterceptor = $tryCount response = $response")
        val context = AppContextHolder.context
        // Without an application context the network cannot be checked, so the first response is
        // returned with no retries.
        if (context != null) {
            // If the network goes down between attempts, the loop stops and the latest failed
            // response is returned.
            while (NetworkStateChecker.isNetworkAvailable(context)) {
                if (response.isSuccessful || tryCount >= maxRetry) {
                    break
                }
                tryCount++
                Log.d(HttpLogTag.TAG, "RetryInterceptor = $tryCount response = $response")
                // The previous response is closed before it is replaced, so its body and
                // connection are released.
                response.close()
                response = chain.proceed(request)
            }
        }
        return response
    }
}
