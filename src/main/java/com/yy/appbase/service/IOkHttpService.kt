/*
 * Wraps HTTP calls as suspend functions returning a nullable HttpResponse, so they must run in a
 * coroutine and the result must be null-checked.
 */
package com.yy.appbase.service

interface IOkHttpService : IService {

    /**
     * params and headerMap default to null, so request(method, url) alone is valid.
     */
    suspend fun request(method: HttpMethod, url: String, params: Map<String, String>? = null, headerMap: Map<String, String?>? = null) : HttpResponse?

    suspend fun postString(url: String, headerMap: Map<String, String?>?, mediaType: String, content: String?) : HttpResponse?

    suspend fun requestFile(method: HttpMethod, url: String, params: Map<String, String>? = null, headerMap: Map<String, String?>? = null, destFileDir: String? = null, destFileName: String? =null) : HttpResponse?

}
