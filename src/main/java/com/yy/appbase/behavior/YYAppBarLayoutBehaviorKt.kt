@file:JvmName("YYAppBarLayoutBehaviorKt")

package com.yy.appbase.behavior

/**
 * Tag for this file's log messages; log() below does not use it.
 */
private val TAG = "YYAppBarLayoutBehavior"

// Logging is disabled; messages are discarded.
fun log(s : String) {
}
