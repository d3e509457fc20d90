/*
 * Implements IOkHttpService by turning OkHttpUtils' callback requests into suspend functions.
 * request and requestFile build their call through getRequestCall, which adds common parameters
 * and chooses the HTTP verb. postString builds its own call with a raw body instead. Every
 * callback resumes the coroutine with an HttpResponse. Success gives code 0 with the string or
 * file. Failure gives -1 with the OkHttp Call and the exception, so errors are returned rather
 * than thrown.
 */
package com.yy.appbase.okhttp

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.yy.appbase.service.HttpMethod
import com.yy.appbase.service.HttpResponse
import com.yy.appbase.service.IOkHttpService
import com.yy.base.logger.KLog
import com.yy.base.okhttp.OkHttpUtils
import com.yy.base.okhttp.callback.FileCallBack
import com.yy.base.okhttp.callback.StringCallback
import com.yy.base.okhttp.request.RequestCall
import com.yy.lite.bizapiwrapper.appbase.util.CommonParamUtil
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.MediaType
import java.io.File
import kotlin.coroutines.resume

/**
 * The ARouter path by which this service implementation is located.
 */
@Route(path = "/appbase/OkHttpService")
class OkHttpService : IOkHttpService {

    override fun lazyInit() {
        super.lazyInit()
    }

    private fun getRequestCall(method: HttpMethod, url: String, params: Map<String, String>?, headerMap: Map<String, String?>?): RequestCall {
        // toMutableMap creates a new map, so the caller's params map is not the one handed to
        // fillCommonParam. Null params use the no-argument overload instead.
        var paramsMap = params?.toMutableMap()
        paramsMap = if (paramsMap != null)  CommonParamUtil.fillCommonParam(paramsMap) else CommonParamUtil.fillCommonParam()
        // Only GET, POST, HEAD and the fallback attach paramsMap. DELETE, PUT and PATCH send just
        // headers and URL, so the common parameters are not sent with them.
        return when(method) {
            HttpMethod.GET -> {
                OkHttpUtils.getDefault().get().headers(headerMap).params(paramsMap).url(url).build()
            }
            HttpMethod.POST -> {
                OkHttpUtils.getDefault().post().headers(headerMap).params(paramsMap).url(url).build()
            }
            HttpMethod.HEAD -> {
                OkHttpUtils.getDefault().head().headers(headerMap).params(paramsMap).url(url).build()
            }
            HttpMethod.DELETE -> {
                OkHttpUtils.getDefault().delete().headers(headerMap).url(url).build()
            }
            HttpMethod.PUT -> {
                OkHttpUtils.getDefault().put().headers(headerMap).url(url).build()
            }
            HttpMethod.PATCH -> {
                OkHttpUtils.getDefault().patch().headers(headerMap).url(url).build()
            }
            else -> {
                // 默认用post请求
                OkHttpUtils.getDefault().post().headers(headerMap).params(paramsMap).url(url).build()
            }
        }

    }

    override suspend fun request(method: HttpMethod, url: String, params: Map<String, String>?, headerMap: Map<String, String?>?): HttpResponse {
        // Suspends until one of the two callbacks fires. The callback is created before execute so
        // it is ready when the call starts.
        return suspendCancellableCoroutine { cont ->
            val callback = object : StringCallback() {
                override fun onResponse(response: String?, id: Int) {
                    KLog.d(TAG) { "id:$id,onResponse:$response" }
                    // After the first resume or a cancellation, isActive is false, so a later
                    // callback returns without resuming a second time.
                    if (cont.isActive) {
                        cont.resume(HttpResponse(0, id, response, null))
                    }
                }

                override fun onError(call: Call?, e: Exception?, id: Int) {
                    KLog.d(TAG) { "id:$id,onError:${e?.message}" }
                    if (cont.isActive) {
                        // The Call occupies the slot that holds the body on success, and the
                        // exception takes the slot that is null there.
                        cont.resume(HttpResponse(-1, id, call, e))
                    }
                }
            }

            val call: RequestCall = getRequestCall(method, url, params, headerMap)

            call.execute(callback)
        }
    }

    override suspend fun requestFile(method: HttpMethod, url: String, params: Map<String, String>?,
        headerMap: Map<String, String?>?, destFileDir: String?, destFileName: String?): HttpResponse {
        return suspendCancellableCoroutine { cont ->
            val call = getRequestCall(method, url, params, headerMap)
            // A null directory or file name is replaced by an empty string before it reaches
            // FileCallBack.
            call.execute(object : FileCallBack(destFileDir ?: "", destFileName ?: "") {
                override fun onResponse(file: File?, id: Int) {
                    KLog.d(TAG) { "id:$id,onResponse:$file" }
                    if (cont.isActive) {
                        cont.resume(HttpResponse(0, id, file, null))
                    }
                }

                override fun onError(call: Call?, e: Exception?, id: Int) {
                    KLog.d(TAG) { "id:$id,onError:${e?.message}" }
                    if (cont.isActive) {
                        cont.resume(HttpResponse(-1, id, call, e))
                    }
                }
            })
        }
    }

    /**
     * Only calls OkHttpUtils.getDefault(); the context argument is not used.
     */
    override fun init(context: Context?) {
        OkHttpUtils.getDefault()
    }

    override suspend fun postString(url: String, headerMap: Map<String, String?>?, mediaType: String, jsonBody: String?): HttpResponse {
        // Does not go through getRequestCall, so no common parameters are added. jsonBody is sent
        // as the body with the given media type string.
        return suspendCancellableCoroutine { cont ->
            val call: RequestCall = OkHttpUtils.getDefault().postString()
                .content(jsonBody)
                .mediaType(MediaType.parse(mediaType))
                .headers(headerMap)
                .url(url).build()
            call.execute(object : StringCallback() {
                override fun onResponse(response: String?, id: Int) {
                    KLog.d(TAG) { "id:$id,onResponse:$response" }
                    if (cont.isActive) {
                        cont.resume(HttpResponse(0, id, response, null))
                    }
                }

                override fun onError(call: Call?, e: Exception?, id: Int) {
                    KLog.d(TAG) { "id:$id,onError:${e?.message}" }
                    if (cont.isActive) {
                        cont.resume(HttpResponse(-1, id, call, e))
                    }
                }
           })
        }
    }

    companion object {
        /**
         * The tag used by every callback's debug log in this class.
         */
        private const val TAG = "OkHttpService"
    }

}
