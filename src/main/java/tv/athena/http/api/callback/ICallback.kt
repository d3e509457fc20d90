package tv.athena.http.api.callback

import tv.athena.http.api.IRequest
import tv.athena.http.api.IResponse

/**
 * Result of an enqueued request: a 2xx response, or the failure (vetoed, network error or other
 * status code).
 */
interface ICallback<T> {
    fun onResponse(response: IResponse<T>)

    fun onFailure(request: IRequest<T>, t: Throwable?)
}
