/*
 * Holds one HTTP result as a code, a request id, a mutable payload and an optional exception;
 * companion constants name the success and error codes.
 */
package com.yy.appbase.service

import com.yy.base.utils.DontProguardClass

@DontProguardClass
data class HttpResponse(
    val code: Int,
    val id: Int,
    var response: Any?,
    var e: Exception? = null
) {
    companion object {
        const val SUCCESS: Int = 0
        const val ERROR: Int = -1
    }
}
