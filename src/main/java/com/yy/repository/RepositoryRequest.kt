package com.yy.repository

import okhttp3.Call

/**
 * One http request of a repository: where it goes, how, with which parameters, and what to call
 * back. The callbacks can be set as properties or through the same-named builder functions; a
 * later set replaces an earlier one. Run it with execute() / execute2(request).
 */
class RepositoryRequest {
    var url: String = ""
    /** Requests sharing a tag are cancelled together by cancelTag; empty means not cancellable. */
    var tag: String = ""
    /** METHOD_GET or METHOD_POST; anything else is sent as GET. */
    var method: String = METHOD_GET
    var requestParams: RequestParams? = null
    /** With no params given, the common params are sent. */
    var useDefaultParams: Boolean = true

    var onLoading: (Boolean) -> Unit = {}
    var onSuccess: (String?, Int) -> Unit = { _, _ -> }
    var onError: (Call?, Exception?, Int) -> Unit = { _, _, _ -> }
    var onFinish: (Boolean) -> Unit = {}

    fun url(url: String) {
        this.url = url
    }

    fun setUri(uri: String) {
        this.url = uri
    }

    fun tag(tag: String) {
        this.tag = tag
    }

    fun method(method: String) {
        this.method = method
    }

    /** Adds params to this request's params (creating them if needed). */
    fun params(block: RequestParams.() -> Unit) {
        val params = requestParams ?: RequestParams()
        params.block()
        requestParams = params
    }

    fun setParams(block: RequestParams.() -> Unit) {
        params(block)
    }

    fun onLoading(block: (Boolean) -> Unit) {
        onLoading = block
    }

    fun onSuccess(block: (String?, Int) -> Unit) {
        onSuccess = block
    }

    fun onResponse(block: (String?, Int) -> Unit) {
        onSuccess = block
    }

    fun setFinishCallBackB(block: (String?, Int) -> Unit) {
        onSuccess = block
    }

    fun onError(block: (Call?, Exception?, Int) -> Unit) {
        onError = block
    }

    fun setFailureCallBack(block: (Call?, Exception?, Int) -> Unit) {
        onError = block
    }

    /** Called last, with true after a response and false after an error. */
    fun onResult(block: (Boolean) -> Unit) {
        onFinish = block
    }

    fun onFinish(block: (Boolean) -> Unit) {
        onFinish = block
    }

    override fun toString(): String {
        return "RepositoryRequest(url='$url', tag='$tag', method='$method', params=${requestParams?.params})"
    }
}
