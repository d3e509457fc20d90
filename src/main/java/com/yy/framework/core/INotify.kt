package com.yy.framework.core

/**
 * The name some Kotlin callers use for [NotificationListener]; both are one interface.
 */
typealias INotify = NotificationListener
