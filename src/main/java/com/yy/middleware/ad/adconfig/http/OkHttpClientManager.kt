/*
 * Sends HTTP GET requests through one shared OkHttpClient, first passing each URL through
 * AdCommonParams.queryInfo to add the common parameters. fetchString runs the call on the calling
 * thread and returns the raw body. fetchAsync queues the call and parses the body with Gson into
 * the callback's resolved type. Asynchronous results, success or failure, are posted to the main
 * looper, so ResultCallback methods run on the main thread.
 */
package com.yy.middleware.ad.adconfig.http

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.google.gson.Gson
import com.yy.middleware.ad.util.log.DelegatingLogger
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * 从网络获取参数的单例类,负责把获得数据的结果传送给原始调用者
 * 同时负责把json格式化类初始化
 */
object OkHttpClientManager {

    private const val TAG = "OkHttpClientManager"

    /**
     * 通过懒加载初始化OkHttpClient
     */
    private val mOkHttpClient by lazy {
        OkHttpClient()
    }

    /**
     * 通过懒加载初始化Handler
     */
    private val mHandler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * 通过懒加载初始化Gson
     */
    private val mGson by lazy {
        Gson()
    }

    /**
     * Blocks until the response arrives, so callers must stay off the main thread; network errors
     * surface as IOException. A missing body makes fetchString return an empty string.
     */
    @Throws(IOException::class)
    private fun executeRequest(url: String): Response {
        val outUrl = AdCommonParams.queryInfo(url)
        val request = Request.Builder().url(outUrl).build()
        return mOkHttpClient.newCall(request).execute()
    }

    /**
     * 返回String的方法
     * @param url String
     * @return String
     * @throws IOException
     */
    @Throws(IOException::class)
    fun fetchString(url: String): String {
        return executeRequest(url).body()?.string() ?: ""
    }

    /**
     * 以异步方式获取String
     * 用回调的方式把结果回传
     *
     * @param url String
     * @param callback ResultCallback<out Any?>
     */
    fun fetchAsync(url: String, callback: ResultCallback<out Any?>) {
        val outUrl = AdCommonParams.queryInfo(url)
        val request = Request.Builder().url(outUrl).build()
        enqueue(callback, request)
    }

    /**
     * 传递Request的任务,主体方法
     *
     * @param callback ResultCallback<out Any?>
     * @param request Request
     */
    private fun enqueue(callback: ResultCallback<out Any?>, request: Request) {
        mOkHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call?, e: IOException) {
                DelegatingLogger.instance.error(TAG) { "onFailure: error=$e" }
                postFailure(request, e, callback)
            }

            override fun onResponse(call: Call?, response: Response?) {
                // Runs on an OkHttp worker thread. A null or empty body is reported as a failure
                // and is not parsed.
                val result: String? = response?.body()?.string()
                DelegatingLogger.instance.warn(TAG) { "onResponse: result=$result" }
                if (!TextUtils.isEmpty(result)) {
                    try {
                        // callback.type is first resolved here, inside the try, so a callback
                        // without a type argument also ends in onFailure. The cast is needed
                        // because an out-projected callback cannot be passed a value.
                        val o: Any = mGson.fromJson(result, callback.type)
                        postSuccess(o, callback as ResultCallback<Any>)
                    } catch (e: Exception) {
                        // callback根据type解析失败的情况
                        postFailure(request, e, callback)
                    }
                } else {
                    postFailure(request, Exception("response is null"), callback)
                }
            }
        })
    }

    fun postFailure(request: Request, exception: Exception, callback: ResultCallback<out Any?>) {
        // The main-looper Handler moves the call off the network thread.
        mHandler.post { callback.onFailure(request, exception) }
    }

    fun postSuccess(o: Any, callback: ResultCallback<Any>) {
        mHandler.post { callback.onSuccess(o) }
    }

}
