package com.yy.base.logger

/**
 * Shared logger with the "default" tag and MLog-based verbose/debug filtering.
 */
object KLog : KLogger() {
    /** The logger itself, for callers that reach it through instance. */
    val instance: KLog
        get() = this
}
