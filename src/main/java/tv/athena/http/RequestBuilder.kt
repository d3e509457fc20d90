/*
 * Collects one HTTP request through chained calls. Headers, method, body, body params and
 * multipart parts go straight into the held RequestImpl. Query params are kept as text and joined
 * onto the URL only when build runs, after which build hands back that same RequestImpl instance.
 */
package tv.athena.http

import android.util.Log
import tv.athena.http.api.IMultipartBody

class RequestBuilder<T> {

    /**
     * When this is set, it takes priority over the value given to setBaseUrl.
     */
    var fullUrl: String? = null
        set

    private var baseUrl: String = ""
    private val mUrlBuilder = StringBuilder()
    private val paramBuilder = StringBuilder()

    var request: RequestImpl<T> = RequestImpl()

    fun addMultipartBody(args: IMultipartBody): RequestBuilder<T> {
        request.addPart(args)
        return this
    }

    fun addMultipartBodies(args: List<IMultipartBody>): RequestBuilder<T> {
        request.addParts(args)
        return this
    }

    /**
     * Each pair is appended exactly as given, as "key=value&"; the trailing "&" is removed later
     * by buildUrl.
     */
    fun addParams(params: Map<String, String>): RequestBuilder<T> {
        params.map {
            paramBuilder.append(it.key).append("=").append(it.value).append("&")
        }
        return this
    }

    fun addParam(name: String, value: String): RequestBuilder<T> {
        paramBuilder.append(name).append("=").append(value).append("&")
        return this
    }

    /**
     * Body params, unlike the query params above, become a form body, or extra multipart fields
     * when parts were added.
     */
    fun addBodyParams(params: Map<String, String>): RequestBuilder<T> {
        request.withHttpParams(params)
        return this
    }

    fun addBodyParam(name: String, value: String): RequestBuilder<T> {
        request.withHttpParam(name, value)
        return this
    }

    fun setBaseUrl(url: String): RequestBuilder<T> {
        Log.e("HttpService:", "builder   --url:$url")
        baseUrl = url
        return this
    }

    fun addHeader(name: String, value: String): RequestBuilder<T> {
        request.withHeader(name, value)
        return this
    }

    fun addHeaders(headers: Map<String, String>): RequestBuilder<T> {
        request.withHeaders(headers)
        return this
    }

    fun setMethod(method: String): RequestBuilder<T> {
        request.withMethod(method)
        return this
    }

    fun setMultiPartType(multiPartType: String): RequestBuilder<T> {
        request.withMultiPartType(multiPartType)
        return this
    }

    fun setBody(body: Any): RequestBuilder<T> {
        request.setBody(body)
        return this
    }

    fun build(): RequestImpl<T> {
        request.withUrl(buildUrl())
        return request
    }

    private fun buildUrl(): String {
        with(mUrlBuilder) {
            if (fullUrl != null) {
                append(fullUrl)
            } else {
                append(baseUrl)
            }
            if (paramBuilder.isNotEmpty()) {
                // A url that has a query already takes the params after "&".
                if (contains("?").not()) {
                    append("?")
                } else if (endsWith("?").not() && endsWith("&").not()) {
                    append("&")
                }
                // drop the trailing "&"
                append(paramBuilder.deleteCharAt(paramBuilder.length - 1))
            }
            return toString()
        }
    }
}
