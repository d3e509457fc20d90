/*
 * The adapter hands back the built request unchanged, typed by the method's declared return type,
 * so nothing runs until the caller calls execute or enqueue.
 */
package tv.athena.http

import java.lang.reflect.Type
import tv.athena.http.api.IHttpService
import tv.athena.http.api.IRequest
import tv.athena.http.api.RequestAdapter
import tv.athena.util.ClazzTypeUtils

/**
 * Service methods returning the request itself (`IRequest<T>` or `IUpLoadRequest<T>`): the
 * caller sets it up further and runs it.
 */
class DefaultAdapterFactory : RequestAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<Annotation>, service: IHttpService): RequestAdapter<*, *>? {
        val rawType = ClazzTypeUtils.getRawType(returnType)
        // Both checks must pass: the raw type is an IRequest, and RequestImpl can be assigned to
        // it. Only then does the unchanged request fit what the method declares. A subtype of
        // IRequest that RequestImpl does not implement gets null.
        if (!IRequest::class.java.isAssignableFrom(rawType) || !rawType.isAssignableFrom(RequestImpl::class.java)) {
            return null
        }
        val responseType = ClazzTypeUtils.getCallResponseType(returnType)
        return object : RequestAdapter<Any?, IRequest<Any?>> {
            override fun responseType(): Type = responseType

            override fun adapt(request: IRequest<Any?>): IRequest<Any?> = request
        }
    }
}
