/*
 * Holds the mutable state of one HTTP request (URL, method, headers, query parameters, body,
 * multipart parts and progress listener) and exposes it through the IUpLoadRequest interface. Each
 * interface setter forwards to a matching with-method that writes the field and returns the same
 * instance, so calls can be chained. Running the request is handed to HttpManager through execute
 * or enqueue. Cancellation works only through the okhttp Call stored in call, so cancel and
 * isCanceled return false until a Call has been stored there.
 */
package tv.athena.http

import okhttp3.Call
import tv.athena.http.api.IMultipartBody
import tv.athena.http.api.IRequest
import tv.athena.http.api.IResponse
import tv.athena.http.api.IUpLoadRequest
import tv.athena.http.api.callback.ICallback
import tv.athena.http.api.callback.IProgressListener
import java.lang.reflect.Type

/**
 * @Description: 实现 HTTP 的请求
 */
class RequestImpl<T> : IUpLoadRequest<T> {
    /**
     * @Description: 返回实体的类型
     */
    lateinit var responseType: Type

    var mUrl: String = "" // 请求 Url

    var mMethod: String = "GET" // 请求方法

    /**
     * Null until the first header is added, because withHeader and withHeaders create the map
     * lazily, so getHeaders can return null.
     */
    var mHeaders: MutableMap<String, String>? = null // 请求头

    var mParams: MutableMap<String, String>? = null //Get 请求参数

    /**
     * 是否已经执行
     */
    var executed: Boolean = false

    var requestTime: Long = 0

    override fun addHeader(name: String, value: String): IRequest<T> {
        withHeader(name, value)
        return this
    }

    override fun addHeaders(map: Map<String, String>?): IRequest<T> {
        withHeaders(map)
        return this
    }

    override fun addHttpParam(key: String, value: String): IRequest<T> {
        withHttpParam(key, value)
        return this
    }

    override fun addHttpParams(map: Map<String, String>?): IRequest<T> {
        withHttpParams(map)
        return this
    }

    /**
     * Unlike the other setters, this returns nothing, so it ends a call chain; the body is kept as
     * an untyped Any.
     */
    override fun setBody(body: Any) {
        this.mBody = body
    }

    override fun setMethod(method: String): IRequest<T> {
        withMethod(method)
        return this
    }

    override fun setProgressListener(progressListener: IProgressListener): IRequest<T> {
        withProgressListener(progressListener)
        return this
    }

    override fun setUrl(url: String): IRequest<T> {
        withUrl(url)
        return this
    }

    /**
     * Runs the request synchronously by passing this same instance to HttpManager; enqueue below
     * is the asynchronous counterpart and reports through the callback.
     */
    override fun execute(): IResponse<T>? {
        return HttpManager.execute(this)
    }

    override fun enqueue(callback: ICallback<T>) {
        HttpManager.enqueue(this, callback)
    }

    /**
     * Assigned from outside this class once the request has become an okhttp call; both cancel and
     * isCanceled read it.
     */
    var call: Call? = null

    /**
     * Asks the call to cancel, then returns the call's canceled state, or false when no call has
     * been stored yet.
     */
    override fun cancel(): Boolean {
        call?.cancel()
        return call?.isCanceled() ?: false
    }

    override fun isCanceled(): Boolean {
        return call?.isCanceled() ?: false
    }

    override fun getUrl(): String {
        return mUrl
    }

    fun withUrl(url: String): RequestImpl<T> {
        this.mUrl = url
        return this
    }

    override fun getMethod(): String {
        return mMethod
    }

    fun withMethod(method: String): RequestImpl<T> {
        this.mMethod = method
        return this
    }

    override fun getHeaders(): MutableMap<String, String>? {
        return mHeaders
    }

    /**
     * A null map is ignored. Entries are merged with putAll, so a key already present takes the
     * new value: existing Accept=a plus a map with Accept=b leaves Accept=b.
     */
    fun withHeaders(map: Map<String, String>?): RequestImpl<T> {
        map?.let {
            if (this.mHeaders == null) {
                this.mHeaders = mutableMapOf()
            }
            mHeaders?.putAll(it)
        }
        return this
    }


    // 请求体
    var mBody: Any? = null

    override fun getHeader(name: String): String? {
        return mHeaders?.get(name)
    }

    /**
     * A null value is skipped entirely rather than stored or used to remove the header. A non-null
     * value replaces any earlier value under the same name.
     */
    fun withHeader(name: String, value: String?): RequestImpl<T> {
        if (value != null) {
            if (this.mHeaders == null) {
                this.mHeaders = mutableMapOf()
            }
            mHeaders?.put(name, value)
        }
        return this
    }

    override fun getHttpParams(): MutableMap<String, String>? {
        return mParams
    }

    /**
     * Follows the same null and overwrite rules as withHeaders, applied to the query parameter
     * map.
     */
    fun withHttpParams(map: Map<String, String>?): RequestImpl<T> {
        map?.let {
            if (this.mParams == null) {
                this.mParams = mutableMapOf()
            }
            this.mParams?.putAll(it)
        }
        return this
    }

    override fun getHttpParam(name: String): String? {
        return mParams?.get(name)
    }

    /**
     * Follows the same null and overwrite rules as withHeader, applied to the query parameter map.
     */
    fun withHttpParam(name: String, value: String?): RequestImpl<T> {
        if (value != null) {
            if (this.mParams == null) {
                this.mParams = mutableMapOf()
            }
            mParams?.put(name, value)
        }
        return this
    }


    var multipartBodies: MutableList<IMultipartBody>? = null // 多文件上传体

    /**
     * Parts accumulate in call order and are never deduplicated; the list is created on the first
     * add.
     */
    public fun addPart(args: IMultipartBody): RequestImpl<T> {
        if (multipartBodies == null) {
            multipartBodies = mutableListOf()
        }
        multipartBodies?.add(args)
        return this
    }

    public fun addParts(args: List<IMultipartBody>): RequestImpl<T> {
        if (multipartBodies == null) {
            multipartBodies = mutableListOf()
        }
        multipartBodies?.addAll(args)
        return this
    }

    var progressListener: IProgressListener? = null
    public fun withProgressListener(progressListener: IProgressListener): RequestImpl<T> {
        this.progressListener = progressListener
        return this
    }

    var multiPartType: String? = null // 多类型参数
    public fun withMultiPartType(multiPartType: String): RequestImpl<T> {
        this.multiPartType = multiPartType
        return this
    }


    /**
     * The body and multipart parts are left out of this text; only the scalar fields and the two
     * maps appear.
     */
    override fun toString(): String {
        return "RequestImpl(mUrl='$mUrl', mMethod='$mMethod', mHeaders=$mHeaders, mParams=$mParams, mIsExecuted=$executed,  mMultiPartType=$multiPartType)"
    }
}
