/*
 * Implements KindsLogger by passing each call straight to the android.util.Log method of the
 * matching level, keeping the tag and message. Both errorWithCause and exception log at error
 * level.
 */
package com.duowan.mobile.main.kinds

import android.util.Log

/**
 * default android logger
 */
class AndroidLogger: KindsLogger {

    override fun verbose(tag: String, message: String?) {
        Log.v(tag, message)
    }

    override fun debug(tag: String, message: String?) {
        Log.d(tag, message)
    }

    override fun info(tag: String, message: String?) {
        Log.i(tag, message)
    }

    override fun warn(tag: String, message: String?) {
        Log.w(tag, message)
    }

    override fun error(tag: String, message: String?) {
        Log.e(tag, message)
    }

    override fun errorWithCause(tag: String, message: String?, cause: Throwable) {
        Log.e(tag, message, cause)
    }

    override fun exception(tag: String, exception: Throwable) {
        // The message is an empty string, so only the throwable's stack trace carries detail.
        Log.e(tag, "", exception)
    }
}
