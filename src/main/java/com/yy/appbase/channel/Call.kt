/*
 * Wraps an untyped underlying call handle that subclasses release via close().
 */
package com.yy.appbase.channel

abstract class Call(protected val mCall: Any?) {
    abstract fun close()
}
