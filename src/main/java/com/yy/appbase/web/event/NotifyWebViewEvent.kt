/*
 * Immutable pair of a method name and string data, compared by value.
 */
package com.yy.appbase.web.event

data class NotifyWebViewEvent(val method: String, val data: String)
