/*
 * Declares a log tag constant that is visible only within this module.
 */
package com.yy.webservice.webwindow.mvp

internal const val TAG = "WebViewComponent"
