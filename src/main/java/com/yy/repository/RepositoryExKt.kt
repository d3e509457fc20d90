/*
 * Runs HTTP requests described by a RepositoryRequest through the shared OkHttpUtils client and
 * delivers the result to a MutableLiveData, an AbsModel, or a suspended coroutine. Each helper
 * sets onSuccess before running the caller's init block, so init can replace it. All three helpers
 * end in execute, which chooses GET or POST and passes the request to RequestCallback. Parse
 * exceptions are logged and not rethrown.
 */
package com.yy.repository

import androidx.lifecycle.MutableLiveData
import com.yy.appbase.model.AbsModel
import com.yy.base.logger.KLog
import com.yy.base.okhttp.OkHttpUtils
import com.yy.base.okhttp.builder.GetBuilder
import com.yy.base.okhttp.builder.OkHttpRequestBuilder
import com.yy.base.okhttp.builder.PostFormBuilder
import com.yy.base.utils.json.JsonParser
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Kotlin Extensions For Repository
 */
const val METHOD_GET = "get"
/**
 * Any other method value is sent as GET, including an upper-case "POST".
 */
const val METHOD_POST = "post"
const val LOG_TAG = "RepositoryEx"

/**
 * 使用 {tag} 取消某一个请求
 * 尽可能地在 onDestroy() 中取消
 */
fun cancelTag(tag: Any) {
    OkHttpUtils.getDefault().cancelTag(tag)
}

/**
 * 请求Request的扩展，直接执行
 */
fun RepositoryRequest.execute() {
    onLoading(true)
    val client = OkHttpUtils.getDefault()
    val url = this.url
    // 没有参数且需要默认参数时，补上一组默认参数
    if (requestParams == null && useDefaultParams) {
        val defaultParams = RequestParams()
        defaultParams.addDefaultParams()
        requestParams = defaultParams
    }
    val params = requestParams?.params
    val builder: OkHttpRequestBuilder<*>
    if (method != METHOD_POST) {
        builder = (client.get().url(url) as GetBuilder).params(params)
    } else {
        builder = (client.post().url(url) as PostFormBuilder).params(params)
    }
    // With an empty tag the request is never tagged, so cancelTag cannot reach it.
    if (tag.isNotEmpty()) {
        builder.tag(tag)
    }
    // The onLoading(true) call above is matched by onLoading(false) in both the success and error
    // paths of the callback.
    builder.build().execute(RequestCallback(this))
}

/**
 * 方式一：对LiveData的扩展，请求结果通过 postValue 写入该 LiveData
 * 用法：liveData.requestLiveData<T> {}
 */
inline fun <reified T : Any> MutableLiveData<T>.requestLiveData(init: RepositoryRequest.() -> Unit) {
    val request = RepositoryRequest()
    request.onSuccess = { response, code ->
        try {
            // If parsing throws, the exception is only logged, the LiveData keeps its old value
            // and observers are not notified.
            val model = JsonParser.parseJsonObject(response, T::class.java)
            KLog.i(LOG_TAG) { "response model $model " }
            // onSuccess runs in a background coroutine rather than on the UI dispatcher, so the
            // value is posted instead of set.
            this.postValue(model)
        } catch (e: Exception) {
            KLog.e(LOG_TAG, e) {
                "request Exception"
            }
        }
    }
    request.init()
    request.execute()
}

/**
 * 对 AbsModel 的扩展，请求结果由 model 自行解析
 * VH_DayModel().day.requestModel {
            this.url = url
            this.tag = "init"
            this.requestParams = requestParams
        }
 */
fun AbsModel.requestModel(init: RepositoryRequest.() -> Unit) {
    val request = RepositoryRequest()
    request.onSuccess = { response, code ->
        try {
            // A null response skips parsing and leaves the model unchanged.
            response?.let {
                parseJson(response)
            }
        } catch (e: Exception) {
            KLog.e(LOG_TAG, e) {
                "request Exception"
            }
        }
    }
    request.init()
    request.execute()
}

/**
 * 返回一个model，必须是 AbsModel的子类
 *
 * 用法:
 * val model = HomePageModel().suspendRequest(init)
 */
suspend inline fun <T : AbsModel> T.suspendRequest(
    crossinline init: RepositoryRequest.() -> Unit
): T {
    return suspendCancellableCoroutine { continuation ->
        val request = RepositoryRequest()
        request.onSuccess = { response, code ->
            try {
                response?.let {
                    this@suspendRequest.parseJson(it)
                }
            } catch (e: Exception) {
                KLog.e(LOG_TAG, e) { "request Exception" }
            }
        }
        request.init()
        // This is assigned after init, so it replaces any onFinish the caller set.
        request.onFinish = { isOk ->
            if (isOk) {
                //返回结果
                if (continuation.isActive) {
                    // Success resumes even if parseJson threw, returning the model in whatever
                    // state parsing left it.
                    continuation.resume(this@suspendRequest)
                }
            } else {
                //设置异常标志
                if (continuation.isActive) {
                    // A network error never throws to the caller. Callers detect it by checking
                    // for code -1.
                    this@suspendRequest.code = -1
                    this@suspendRequest.message = "获取网络异常"
                    continuation.resume(this@suspendRequest)
                }
            }
        }
        request.execute()
    }
}
