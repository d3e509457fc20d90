/*
 * Immutable event carrying a method name and its string data.
 */
package com.yy.lite.bizapiwrapper.appbase.web.event

data class NotifyWebViewEvent(val method: String, val data: String)
