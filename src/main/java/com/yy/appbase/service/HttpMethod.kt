package com.yy.appbase.service

/**
 * The HTTP methods that [IOkHttpService] can send.
 */
enum class HttpMethod {
    GET, POST, HEAD, DELETE, PUT, PATCH
}
