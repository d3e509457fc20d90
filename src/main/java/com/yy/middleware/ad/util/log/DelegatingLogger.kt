/*
 * Forwards every Logger call to the Logger most recently passed to setLogger. Until one is set,
 * each call is dropped and its message lambda is never evaluated.
 */
package com.yy.middleware.ad.util.log

object DelegatingLogger : Logger {

    val instance: DelegatingLogger get() = this

    /**
     * Java callers reach the singleton as instanceOf(); the property above returns the same
     * object.
     */
    @JvmName("instanceOf")
    fun getInstance(): DelegatingLogger = this

    private var delegate: Logger? = null

    /**
     * A later call replaces the delegate for all subsequent logging.
     */
    fun setLogger(logger: Logger) {
        delegate = logger
    }

    override fun info(tag: String, message: () -> Any) {
        delegate?.info(tag, message)
    }

    override fun debug(tag: String, message: () -> Any) {
        delegate?.debug(tag, message)
    }

    override fun warn(tag: String, message: () -> Any) {
        delegate?.warn(tag, message)
    }

    override fun error(tag: String, message: () -> Any) {
        delegate?.error(tag, message)
    }

    override fun log(tag: String, e: Throwable?, message: () -> Any) {
        delegate?.log(tag, e, message)
    }

    override fun verbose(tag: String, message: () -> Any) {
        delegate?.verbose(tag, message)

    }
}
