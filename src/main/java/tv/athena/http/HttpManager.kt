/*
 * Builds one shared OkHttp client from an HttpService configuration and runs RequestImpl objects
 * through it, either blocking through execute or asynchronously through enqueue with an ICallback.
 * init must run first, because every request path reads the two lateinit fields it sets. Each
 * request first passes the service's request interceptors, which can stop it; it then becomes an
 * OkHttp Call whose body is chosen from multipart parts, form params or a raw body. Responses, and
 * asynchronous transport failures, go to the service's response interceptors along with the
 * elapsed milliseconds.
 */
package tv.athena.http

import android.util.Log
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import okio.ByteString
import org.json.JSONArray
import org.json.JSONObject
import tv.athena.http.api.IResponse
import tv.athena.http.api.callback.ICallback
import tv.athena.http.interceptor.CacheControlInterceptor
import tv.athena.http.interceptor.MaxStaleInterceptor
import tv.athena.http.interceptor.ProxyDnsAdapter
import tv.athena.http.interceptor.RetryInterceptor
import tv.athena.klog.api.KLog
import tv.athena.util.AppContextHolder
import tv.athena.util.StorageUtils

object HttpManager {
    val tag = "HttpManager"

    /**
     * These three types are only fallbacks: createRawBody uses them when the request has no
     * Content-Type header of its own.
     */
    val plainTextMediaType = MediaType.parse("text/plain; charset=utf-8")
    val STREAM = MediaType.parse("application/octet-stream")
    val JSON = MediaType.parse("application/json; charset=utf-8")

    /**
     * Both fields are set by init; reading either before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mOkHttpClient: OkHttpClient
    lateinit var mHttpService: HttpService

    fun init(httpService: HttpService) {
        this.mHttpService = httpService
        buildOkHttpClient()
    }

    /**
     * Calling this again replaces the client, and calls created earlier keep the old one. The
     * connect timeout is taken in seconds, while read and write are in milliseconds. Application
     * interceptors run in the order they are added: retry, then max-stale, then logging. The cache
     * is 10 * 1024 * 1024 = 10,485,760 bytes, kept in a "network" folder inside the app cache dir.
     * CacheControlInterceptor is added as a network interceptor, so it only sees responses that
     * actually come from the server.
     */
    fun buildOkHttpClient() {
        val builder = OkHttpClient.Builder()
        builder.followRedirects(true)
        builder.retryOnConnectionFailure(true)
        builder.connectTimeout(mHttpService.connTimeout, TimeUnit.SECONDS)
        builder.readTimeout(mHttpService.readTimeout, TimeUnit.MILLISECONDS)
        builder.writeTimeout(mHttpService.wirteTimeout, TimeUnit.MILLISECONDS)
        // The resolver is replaced only when the service supplies one; otherwise OkHttp keeps its
        // system default.
        mHttpService.dns?.let {
            val proxyDns = ProxyDnsAdapter(it)
            builder.dns(proxyDns)
        }
        if (mHttpService.retryCount > 0) {
            builder.addInterceptor(RetryInterceptor(mHttpService.retryCount))
        }
        if (mHttpService.useCache) {
            Log.d(tag,"network cache filePath ${StorageUtils.getCacheDir(AppContextHolder.getAppContext())}")
            val cacheFile = File(StorageUtils.getCacheDir(AppContextHolder.getAppContext()).toString(), "network")
            builder.cache(Cache(cacheFile, 10 * 1024 * 1024L))
            builder.addNetworkInterceptor(CacheControlInterceptor(mHttpService.maxAge))
            builder.addInterceptor(MaxStaleInterceptor(mHttpService.maxAge))
        }
        if (mHttpService.useLog) {
            val httpLoggingInterceptor = HttpLoggingInterceptor(HttpLogger)
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC)
            builder.addInterceptor(httpLoggingInterceptor)
        }
        mOkHttpClient = builder.build()
    }

    /**
     * Returns null in two cases: when a request interceptor stops the request, or when the call
     * throws. In neither case are the response interceptors told. A non-2xx status still comes
     * back as a response here, whereas enqueue turns it into a failure.
     */
    fun <T> execute(request: RequestImpl<T>): IResponse<T>? {
        if (!runRequestInterceptors(request))
            return null
        request.call = createCall(request)
        return try {
            buildResponse(request, request.call?.execute())
        } catch (e: Exception) {
            KLog.e(tag, "execute onResponse()->  :HTTP ERROR  ", e)
            null
        }
    }

    /**
     * A stop by the request interceptors is reported right away on the caller's thread. Otherwise
     * OkHttp calls HttpCallback later on one of its own dispatcher threads.
     */
    fun <T> enqueue(requestImpl: RequestImpl<T>, callback: ICallback<T>) {
        if (!runRequestInterceptors(requestImpl)) {
            callback.onFailure(requestImpl, Exception("requestInterceptors make this request stop "))
            return
        }
        requestImpl.call = createCall(requestImpl)
        requestImpl.call?.enqueue(HttpCallback(requestImpl, callback))
    }

    /**
     * A transport failure reaches the response interceptors with a null response and the
     * IOException. Any received response, whatever its status, is first passed to them inside
     * buildResponse and only then split by status. For example, a 404 becomes onFailure with "HTTP
     * ERROR CODE 404", and its body is closed here because the caller never receives it.
     */
    private class HttpCallback<T>(val request: RequestImpl<T>, val callback: ICallback<T>) : Callback {

        override fun onFailure(call: Call?, e: IOException?) {
            Log.w(tag, "onFailure =  $request Error  = ${e?.message}")
            notifyResponseInterceptors(request, null, e)
            callback.onFailure(request, e)
        }

        override fun onResponse(call: Call?, response: Response?) {
            val responseImpl = buildResponse(request, response)
            Log.i(tag, "onResponse = $responseImpl")
            if (responseImpl.statusCode in 200..299) {
                callback.onResponse(responseImpl)
            } else {
                callback.onFailure(request, Exception("HTTP ERROR CODE ${responseImpl.statusCode}"))
                response?.body()?.close()
            }
        }
    }

    /**
     * A null response still yields a ResponseImpl carrying only the response type, and the
     * interceptors are still notified. For each header name, only the first value is kept: two
     * Set-Cookie headers leave just the first.
     */
    private fun <T> buildResponse(request: RequestImpl<T>, response: Response?): ResponseImpl<T> {
        val responseImpl = ResponseImpl<T>(request.responseType)
        response?.let {
            responseImpl.statusCodeBoxed = it.code()
            responseImpl.responseBody = it.body()
            responseImpl.mRequest = request

            it.headers()?.let { headers ->
                headers.toMultimap()?.forEach { entry ->
                    responseImpl.mHeaders[entry.key] = entry.value[0]
                }
            }
        }
        notifyResponseInterceptors(request, responseImpl, null)

        return responseImpl
    }

    /**
     * The first interceptor that returns false ends the loop, so later interceptors do not run.
     * executed and requestTime are set only when every interceptor lets the request through.
     */
    private fun <T> runRequestInterceptors(request: RequestImpl<T>): Boolean {
        mHttpService.requestInterceptors.forEach { requestInterceptor ->
            if (!requestInterceptor.intercept(request))
                return false
        }
        request.executed = true
        // start time of the request, used to measure its duration
        request.requestTime = System.currentTimeMillis()
        Log.i(tag, "Request = $request ")
        return true
    }

    private fun <T> notifyResponseInterceptors(request: RequestImpl<T>, response: ResponseImpl<*>?, e: IOException?) {
        // The elapsed time is measured from requestTime, which runRequestInterceptors set before
        // the call was created.
        mHttpService.responseInterceptor.forEach { responseInterceptor ->
            responseInterceptor.intercept(request, response, System.currentTimeMillis() - request.requestTime, e)
        }
    }

    private fun <T> createCall(request: RequestImpl<T>): Call {
        val builder = Request.Builder()
        builder.url(request.mUrl)
        request.mHeaders?.let {
            it.entries.map { builder.addHeader(it.key, it.value) }
        }

        // OkHttp's method check applies here. A method such as POST with no body source, or GET
        // with a body, makes builder.method throw IllegalArgumentException.
        builder.method(request.mMethod, createRequestBody(request))
        return mOkHttpClient.newCall(builder.build())
    }

    private fun <T> createRequestBody(request: RequestImpl<T>): RequestBody? {
        // Multipart parts take priority over params, which take priority over a raw body. When
        // parts exist, mParams are sent as extra form fields inside the multipart body rather than
        // as a separate form body.
        val requestBody = when {
            request.multipartBodies != null -> createMultipartBody(request)
            request.mParams != null -> createFormBody(request)
            request.mBody != null -> createRawBody(request)
            else -> null
        }
        // The body is wrapped for progress only when there is both a listener and a body to count.
        if (request.progressListener != null && requestBody != null) {
            return ProgressRequestBody(requestBody, request.progressListener)
        }
        return requestBody
    }

    private fun <T> createFormBody(request: RequestImpl<T>): RequestBody {
        val formBodyBuilder = FormBody.Builder()
        request.mParams?.entries?.forEach { entry -> formBodyBuilder.add(entry.key, entry.value) }
        return formBodyBuilder.build()
    }

    private fun <T> createMultipartBody(request: RequestImpl<T>): RequestBody {
        val builder = MultipartBody.Builder()
        // If the type string does not parse, the builder keeps OkHttp's default multipart/mixed.
        MediaType.parse(request.multiPartType)?.let { builder.setType(it) }
        request.multipartBodies?.forEach {
            builder.addFormDataPart(it.name, it.fileName, RequestBody.create(MediaType.parse(it.mimeType), it.file))
        }
        request.mParams?.forEach {
            builder.addFormDataPart(it.key, it.value)
        }
        return builder.build()
    }

    /**
     * A Content-Type header on the request always takes priority. Otherwise the type follows the
     * body's class: the String "{\"a\":1}" parses as JSON and is sent as application/json, while
     * "hello" is sent as text/plain. Any unlisted class is sent as its toString, using the header
     * type, which may be null.
     */
    private fun <T> createRawBody(request: RequestImpl<T>): RequestBody {
        val body = request.mBody
        val contentType = request.getHeader("Content-Type")?.let { MediaType.parse(it) }

        return when (body) {
            is String -> {
                if (isJson(body.toString())) RequestBody.create(contentType ?: JSON, body.toString())
                else RequestBody.create(contentType ?: plainTextMediaType, body)
            }
            is ByteString -> RequestBody.create(contentType ?: STREAM, body)
            is File -> RequestBody.create(contentType ?: STREAM, body)
            is ByteArray -> RequestBody.create(contentType ?: STREAM, body)
            is JSONObject, is JSONArray -> RequestBody.create(contentType
                    ?: JSON, body.toString())
            is RequestBody -> body
            else -> RequestBody.create(contentType, body.toString())
        }
    }

    /**
     * Accepts only text that org.json parses as an object or an array, so "123" or "abc" returns
     * false.
     */
    private fun isJson(input: String): Boolean {
        return try {
            JSONObject(input)
            true
        } catch (e: Exception) {
            try {
                JSONArray(input)
                true
            } catch (e: Exception) {
                false
            }
        }
    }

    /**
     * At BASIC level, OkHttp hands over just the request line and the response status line with
     * its timing; these go to KLog under the "HttpLog" tag.
     */
    private object HttpLogger : HttpLoggingInterceptor.Logger {
        override fun log(message: String) {
            KLog.d("HttpLog", " $message")
        }
    }

}
