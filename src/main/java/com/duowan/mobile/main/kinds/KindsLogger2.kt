/*
 * Acts as a process-wide KindsLogger that the library's own log calls go through. It starts with
 * an AndroidLogger, and each call goes to whatever delegate is current when the call is made.
 * Replacing the delegate therefore redirects every later log line.
 */
package com.duowan.mobile.main.kinds

/**
 * Logger that forwards to a replaceable delegate, set through [Kinds2.setLogger]
 * or the logger of a builder.
 */
internal object KindsLogger2 : KindsLogger {
    /**
     * Replaced by Kinds2.setLogger and by AbstractBuilder.applyConfig when a logger is set;
     * whichever runs last wins.
     */
    private var delegate: KindsLogger = AndroidLogger()

    fun getDelegate(): KindsLogger {
        return delegate
    }

    fun setDelegate(delegate: KindsLogger) {
        this.delegate = delegate
    }

    override fun verbose(tag: String, message: String?) {
        delegate.verbose(tag, message)
    }

    override fun debug(tag: String, message: String?) {
        delegate.debug(tag, message)
    }

    override fun info(tag: String, message: String?) {
        delegate.info(tag, message)
    }

    override fun warn(tag: String, message: String?) {
        delegate.warn(tag, message)
    }

    override fun error(tag: String, message: String?) {
        delegate.error(tag, message)
    }

    override fun errorWithCause(tag: String, message: String?, cause: Throwable) {
        delegate.errorWithCause(tag, message, cause)
    }

    override fun exception(tag: String, exception: Throwable) {
        delegate.exception(tag, exception)
    }
}
