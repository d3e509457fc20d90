package tv.athena.http.api

import java.lang.reflect.Type

/**
 * Turns the request built for a service method into the value that method returns.
 *
 * @param R the response body type
 * @param T the method's return type
 */
interface RequestAdapter<R, T> {

    /** The type the response body is parsed into. */
    fun responseType(): Type

    fun adapt(request: IRequest<R>): T

    /**
     * Makes the adapter for a service method's return type, or null when this factory does not
     * handle that type.
     */
    abstract class Factory {
        abstract fun get(returnType: Type, annotations: Array<Annotation>, service: IHttpService): RequestAdapter<*, *>?
    }
}
