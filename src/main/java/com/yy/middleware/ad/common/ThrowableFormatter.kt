/*
 * Turns a Throwable's printed stack trace into a String by printing it into an in-memory byte
 * stream.
 */
package com.yy.middleware.ad.common

import java.io.ByteArrayOutputStream
import java.io.PrintStream

internal class ThrowableFormatter {

    companion object {
        fun stackTraceOf(throwable: Throwable): String {
            val out = ByteArrayOutputStream()
            throwable.printStackTrace(PrintStream(out))
            // The bytes are decoded with the platform default charset.
            return out.toString()
        }
    }
}
