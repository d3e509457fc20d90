/*
 * Callback contract reporting either a string result or an error code with optional message and
 * exception.
 */
package com.yy.middleware.ad.callback

interface AdLoadCallback{
    fun onSuccess(value: String)
    fun onError(code: Int, message: String?, ex: Exception?)
}
