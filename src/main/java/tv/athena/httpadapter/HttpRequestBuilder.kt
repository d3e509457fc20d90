/*
 * Collects the request settings and callbacks in mutable fields, then builds and sends a request
 * through IHttpService.
 */
package tv.athena.httpadapter

import tv.athena.core.axis.AxisFacade
import tv.athena.http.api.IHttpService
import tv.athena.http.api.IRequest
import tv.athena.http.api.IResponse
import tv.athena.http.api.callback.ICallback

/**
 * execute and enqueue apply url, method, headers, params and a non-null body the same way. Only
 * enqueue uses the onSuccess and onError callbacks.
 */
class HttpRequestBuilder<T> {
    /**
     * Defaults are an empty url and GET, used when the configuration block sets nothing.
     */
    var url = ""
    var method = "GET"
    var headers: Map<String, String>? = null
    var params: Map<String, String>? = null
    var body: Any? = null
    /**
     * The callbacks default to doing nothing, so an unset handler silently drops the outcome.
     */
    private var onSuccess: (response: T) -> Unit = {}
    private var onError: (request: IRequest<T>, t: Throwable) -> Unit = { _, _ -> }

    fun onSuccess(onSuccess: (response: T) -> Unit) {
        this.onSuccess = onSuccess
    }

    fun onError(onError: (request: IRequest<T>, t: Throwable) -> Unit) {
        this.onError = onError
    }

    fun execute(clazz: Class<T>): IResponse<T>? {
        // If the service lookup or buildRequest yields null, execute returns null and sends
        // nothing.
        val httpService = AxisFacade.instance.getAxisPoint(IHttpService::class.java)
        val request = httpService?.buildRequest(clazz)
        request?.apply {
            setUrl(this@HttpRequestBuilder.url)
            setMethod(this@HttpRequestBuilder.method)
            addHeaders(this@HttpRequestBuilder.headers)
            addHttpParams(this@HttpRequestBuilder.params)
            // The body is only set when non-null, so a GET with no body never calls setBody.
            this@HttpRequestBuilder.body?.let {
                setBody(it)
            }
        }
        return request?.execute()
    }

    fun enqueue(clazz: Class<T>) {
        // If no service or request is available, enqueue silently does nothing and neither
        // callback fires.
        val httpService = AxisFacade.instance.getAxisPoint(IHttpService::class.java)
        val request = httpService?.buildRequest(clazz)
        request?.apply {
            setUrl(this@HttpRequestBuilder.url)
            setMethod(this@HttpRequestBuilder.method)
            addHeaders(this@HttpRequestBuilder.headers)
            addHttpParams(this@HttpRequestBuilder.params)
            this@HttpRequestBuilder.body?.let {
                setBody(it)
            }
            enqueue(object : ICallback<T> {
                override fun onResponse(response: IResponse<T>) {
                    val result = response.result
                    // A response whose result is null goes to onError, with its status code in the
                    // message, and onSuccess is skipped.
                    if (result != null) {
                        onSuccess.invoke(result)
                    } else {
                        // this@apply is the request built above, passed because onResponse
                        // receives no request.
                        onError.invoke(this@apply, Exception("statusCode :${response.statusCode} result is null"))
                    }
                }

                override fun onFailure(request: IRequest<T>, t: Throwable?) {
                    // A null throwable is replaced with a generic Exception, because onError
                    // requires a non-null one.
                    onError.invoke(request, t ?: Exception("http request error "))
                }
            })
        }
    }
}
