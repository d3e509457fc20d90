package com.yy.yylite.api.impl

import com.yy.base.okhttp.HttpManager
import com.yy.base.okhttp.callback.Callback
import com.yy.lite.api.service.HttpClient
import okhttp3.Call
import okhttp3.Response

/**
 * The api layer's http client: a GET through the app's OkHttp manager, the parameters as query.
 * With retry, a failed request is sent once more before the failure is reported.
 */
class HttpClientImpl : HttpClient {
    override fun request(url: String, parameters: Map<String, String>, callback: HttpClient.HttpCallback) {
        requestWithRetry(url, parameters, false, callback)
    }

    override fun requestWithRetry(url: String, parameters: Map<String, String>, isRetry: Boolean,
                                  callback: HttpClient.HttpCallback) {
        HttpManager.getInstance().get().url(url).params(parameters).build().execute(object : Callback<String>() {
            private var code = -1

            override fun parseNetworkResponse(response: Response, id: Int): String {
                code = response.code()
                return response.body()?.string() ?: ""
            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
                if (isRetry) {
                    requestWithRetry(url, parameters, false, callback)
                } else {
                    callback.onFailure(e, code)
                }
            }

            override fun onResponse(response: String?, id: Int) {
                callback.onSuccess(response, code)
            }
        })
    }
}
