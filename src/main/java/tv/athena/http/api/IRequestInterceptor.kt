package tv.athena.http.api

/**
 * Sees every request before it is sent; returning false stops it.
 */
interface IRequestInterceptor {
    fun intercept(request: IRequest<*>): Boolean
}
