/*
 * Each factory tells the HTTP service how to turn a built request into a service method's declared
 * return type, and returns null when that return type is not its own.
 */
package tv.athena.http

import java.lang.reflect.Type
import tv.athena.http.api.IHttpService
import tv.athena.http.api.IRequest
import tv.athena.http.api.IResponse
import tv.athena.http.api.RequestAdapter
import tv.athena.util.ClazzTypeUtils

/**
 * The built-in adapter factories besides [DefaultAdapterFactory].
 */
object AdapterFactories {

    /** Service methods returning `IResponse<T>`: the request runs at once on the calling thread. */
    fun create(): RequestAdapter.Factory = ResponseAdapterFactory()

    private class ResponseAdapterFactory : RequestAdapter.Factory() {
        override fun get(returnType: Type, annotations: Array<Annotation>, service: IHttpService): RequestAdapter<*, *>? {
            // Only a raw type equal to IResponse matches; a subtype of it gets null here.
            if (ClazzTypeUtils.getRawType(returnType) != IResponse::class.java) {
                return null
            }
            val responseType = ClazzTypeUtils.getCallResponseType(returnType)
            return object : RequestAdapter<Any?, IResponse<Any?>?> {
                override fun responseType(): Type = responseType

                // execute runs the request on the calling thread. A null result, for a request
                // that could not be made, is returned to the method's caller as is.
                override fun adapt(request: IRequest<Any?>): IResponse<Any?>? = request.execute()
            }
        }
    }
}
