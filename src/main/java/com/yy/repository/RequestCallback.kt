/*
 * Connects a string response callback to the hooks of a RepositoryRequest. On success, onSuccess
 * runs in a GlobalScope coroutine, then onLoading(false) and onFinish(true) run on
 * CoroutinesTask.UI. On error, onError, onLoading(false) and onFinish(false) run in order on the
 * thread that delivers the error.
 */
package com.yy.repository

import com.yy.base.logger.KLog
import com.yy.base.okhttp.callback.StringCallback
import com.yy.base.taskexecutor.CoroutinesTask
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Call

class RequestCallback(request: RepositoryRequest): StringCallback() {
    private val request: RepositoryRequest = request

    override fun onResponse(response: String?, id: Int) {
        handleResponse(response,id)
    }

    override fun onError(call: Call?, e: Exception?, code: Int) {
        KLog.e(LOG_TAG, e) {
            "onError code: $code "
        }
        request.onError(call, e, code)
        request.onLoading(false)
        request.onFinish(false)
    }

    fun handleResponse(response: String?, id: Int) {
        // The coroutine is not bound to any lifecycle, so it runs to completion once launched.
        GlobalScope.launch {
            request.onSuccess(response, id)
            withContext(CoroutinesTask.UI) {
                request.onLoading(false)
                request.onFinish(true)
            }
        }
    }
}
