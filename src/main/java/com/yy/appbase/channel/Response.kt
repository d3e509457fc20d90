/*
 * Pairs a status code with a body that is never null here.
 */
package com.yy.appbase.channel

class Response(private val code: Int, private val body: ResponseBody) {

    fun code() = code

    fun body(): ResponseBody? {
        return body
    }
}
