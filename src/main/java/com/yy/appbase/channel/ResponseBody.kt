/*
 * Holds a fixed content length and an optional byte stream over an untyped underlying body object,
 * which subclasses release in close().
 */
package com.yy.appbase.channel

import java.io.InputStream

abstract class ResponseBody(
    private val contentLength: Long, private val byteStream: InputStream?,
    protected val okHttpBody: Any?
) {

    fun contentLength(): Long {
        return contentLength
    }

    fun byteStream(): InputStream? {
        return byteStream
    }

    abstract fun close()
}
