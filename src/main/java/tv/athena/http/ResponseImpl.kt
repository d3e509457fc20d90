/*
 * Wraps one okhttp response body and turns it into the caller's type on demand, together with the
 * status code, headers and originating request, which are assigned from outside. getResult picks
 * the conversion from responseType and reads the body through readString, which reads it once and
 * caches the text for later calls.
 */
package tv.athena.http

import okhttp3.ResponseBody
import tv.athena.http.api.IRequest
import tv.athena.http.api.IResponse
import tv.athena.util.JsonUtils
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Type

/**
 * @Description:
 */
class ResponseImpl<T> constructor(// 请求返回的具体资源类型
    private val responseType: Type
) : IResponse<T> {

    var responseString: String? = null // 请求内容字符串
    var responseBody: ResponseBody? = null // 请求内容 Body 数据
    var bodyRead: Boolean = false // Body 数据是否已读

    var mRequest: IRequest<T>? = null // 发起此回应的请求
    /**
     * -1 means no status has been set, and getStatusCode also maps null to -1.
     */
    var statusCodeBoxed: Int? = -1 // 请求的响应码
    var mHeaders: MutableMap<String, String> = mutableMapOf() // 响应的 Header


    /**
     * String targets get the cached text, and InputStream targets get the raw byte stream. Any
     * other Class, and any generic type such as a parameterized list, is parsed as JSON. Every
     * exception, including a missing body reaching !!, yields null.
     */
    override fun getResult(): T? {
        var result: T? = null
        try {
            if (responseType is Class<*>) {
                if (String::class.java.isAssignableFrom(responseType as Class<*>)) {
                    return readString() as T?
                } else if (InputStream::class.java.isAssignableFrom(responseType as Class<*>)) {
                    result = responseBody?.byteStream() as T?
                    return result
                }
            }
            val fromJson: T = JsonUtils.fromJson(readString()!!, responseType)
            result = fromJson
        } catch (ignored: Exception) {
        }
        return result
    }

    override fun getRequest(): IRequest<T>? {
        return mRequest
    }

    @Throws(IOException::class)
    fun readString(): String? {
        // Body 只读取一次，结果缓存在 responseString 中
        if (!bodyRead && (responseString.isNullOrEmpty())) {
            responseString = responseBody?.string()
            bodyRead = true
        }
        return responseString
    }

    override fun getHeaders(): MutableMap<String, String> {
        return mHeaders
    }

    override fun getStatusCode(): Int {
        return statusCodeBoxed ?: -1
    }

    override fun getHeader(key: String): String? {
        return mHeaders[key]
    }

    override fun toString(): String {
        return "ResponseImpl(mCode=$statusCodeBoxed, mHeaders=$mHeaders)"
    }
}
