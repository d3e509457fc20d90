package tv.athena.http.api

/**
 * Sees every finished request: its response (null on failure), the time it took in milliseconds
 * and the failure, if any.
 */
interface IResponseInterceptor {
    fun intercept(request: IRequest<*>, response: IResponse<*>?, cost: Long, t: Throwable?)
}
