/*
 * Callback-based HTTP contract: request and requestWithRetry report through HttpCallback, whose
 * onSuccess and onFailure each receive a status code.
 */
package com.yy.lite.api.service

interface HttpClient {
    fun request(url: String, parameters: Map<String, String>, callback: HttpCallback)
    fun requestWithRetry(
            url: String,
            parameters: Map<String, String>,
            isRetry: Boolean,
            callback: HttpCallback
    )

    interface HttpCallback {
        fun onSuccess(responseContent: String?, code: Int)
        fun onFailure(e: Exception?, code: Int)
    }
}
