/*
 * Top-level helpers that build an HttpRequestBuilder, run the caller's configuration block on it,
 * then send the request synchronously or asynchronously.
 */
package tv.athena.httpadapter

import tv.athena.http.api.IResponse

/**
 * Defaults the result type to String and returns null when no request could be built.
 */
fun execute(init: HttpRequestBuilder<String>.() -> Unit): IResponse<String>? {
    val builder = HttpRequestBuilder<String>()
    builder.init()
    return builder.execute(String::class.java)
}

fun <M> execute(resultType: Class<M>, init: HttpRequestBuilder<M>.() -> Unit): IResponse<M>? {
    val builder = HttpRequestBuilder<M>()
    builder.init()
    return builder.execute(resultType)
}

/**
 * Delegates to the generic enqueue with String as the result type.
 */
fun enqueue(init: HttpRequestBuilder<String>.() -> Unit) {
    return enqueue(String::class.java, init)
}

fun <M> enqueue(resultType: Class<M>, init: HttpRequestBuilder<M>.() -> Unit) {
    val builder = HttpRequestBuilder<M>()
    builder.init()
    builder.enqueue(resultType)
}
