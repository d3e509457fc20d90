/*
 * Defines a logging contract whose messages are lambdas, so an implementation may skip building
 * text for a level it ignores; log also accepts an optional throwable.
 */
package com.yy.middleware.ad.util.log

interface Logger {

    fun warn(tag: String, message: () -> Any)

    fun error(tag: String, message: () -> Any)

    fun info(tag: String, message: () -> Any)

    fun log(tag: String, e: Throwable? = null, message: () -> Any)

    fun debug(tag: String, message: () -> Any)

    fun verbose(tag: String, message: () -> Any)
}
