package com.yy.webservice.widget

/**
 * Log tag private to this file.
 */
private const val TAG = "TitleBarManager"
