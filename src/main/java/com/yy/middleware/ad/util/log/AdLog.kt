/*
 * Each call forwards to DelegatingLogger at its level, passing the message as a lambda.
 */
package com.yy.middleware.ad.util.log

/**
 * Short logging calls that go to the logger set on [DelegatingLogger].
 */
object AdLog {

    fun v(tag: String, message: () -> Any) = DelegatingLogger.verbose(tag, message)

    fun d(tag: String, message: () -> Any) = DelegatingLogger.debug(tag, message)

    fun i(tag: String, message: () -> Any) = DelegatingLogger.info(tag, message)

    fun w(tag: String, message: () -> Any) = DelegatingLogger.warn(tag, message)

    fun e(tag: String, e: Throwable? = null, message: () -> Any) {
        // With a throwable, DelegatingLogger.log is used instead of error so that the exception is
        // logged too.
        if (e == null) DelegatingLogger.error(tag, message) else DelegatingLogger.log(tag, e, message)
    }
}
