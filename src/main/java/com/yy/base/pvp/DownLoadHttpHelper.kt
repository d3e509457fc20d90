/*
 * Sends asynchronous HTTP GETs through one lazily built OkHttp client that the singleton INSTANCE
 * shares: a plain request for file info, and a ranged request that resumes a download from a byte
 * offset. Results reach the caller's Callback on OkHttp's threads. cancelRequest stops a Call the
 * caller holds.
 */
package com.yy.base.pvp

import com.yy.base.utils.DontProguardClass
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request

@DontProguardClass
class DownLoadHttpHelper private constructor() {
    private var mOkHttpClient: OkHttpClient? = null

    @DontProguardClass
    companion object {

        private const val CONNECT_TIMEOUT: Long = 15
        private const val READ_TIMEOUT: Long = 30
        private const val WRITE_TIMEOUT: Long = 30

        val INSTANCE: DownLoadHttpHelper by lazy {
            DownLoadHttpHelper()
        }
    }

    /**
     * Builds the client on first use and then reuses it, so every request shares its connection
     * pool and its 15 s connect and 30 s read/write timeouts.
     */
    private fun getOkHttpClient(): OkHttpClient {
        if (null == mOkHttpClient) {
            mOkHttpClient = OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .build()
        }
        return mOkHttpClient!!
    }

    fun requestFileInfo(url: String, callback: Callback) {
        val request = Request.Builder().url(url).build()
        val call = getOkHttpClient().newCall(request)
        call.enqueue(callback)
    }

    /**
     * startIndex is the first byte to fetch. For example, startIndex 1024 with endIndex null sends
     * RANGE bytes=1024- for the rest of the file, while endIndex 2047 sends bytes=1024-2047, an
     * inclusive slice of 1024 bytes.
     */
    fun downloadFileWithBreakPoint(url: String, startIndex: Long, endIndex: Long?, callback: Callback) {
        val request = Request.Builder().url(url)
        if (endIndex == null) {
            request.addHeader("RANGE", "bytes=$startIndex-")
        } else {
            request.addHeader("RANGE", "bytes=$startIndex-$endIndex")
        }

        val call = getOkHttpClient().newCall(request.build())
        call.enqueue(callback)
    }

    fun cancelRequest(call: Call?) {
        // A null call or one already cancelled is left as it is.
        call?.takeIf { !it.isCanceled() }?.apply { cancel() }
    }
}
