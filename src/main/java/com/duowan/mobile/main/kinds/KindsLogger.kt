/*
 * Declares the logging interface for kind code, with levels from verbose to error plus variants
 * that take a throwable.
 */
package com.duowan.mobile.main.kinds

interface KindsLogger {
    fun verbose(tag: String, text: String?)
    fun error(tag: String, text: String?)
    fun errorWithCause(tag: String, text: String?, throwable: Throwable)
    fun exception(tag: String, throwable: Throwable)
    fun debug(tag: String, text: String?)
    fun info(tag: String, text: String?)
    fun warn(tag: String, text: String?)
}
