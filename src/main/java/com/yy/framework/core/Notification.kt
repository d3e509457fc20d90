package com.yy.framework.core

/**
 * The name some Kotlin callers use for [Notification2]; both are one class.
 */
typealias Notification = Notification2
