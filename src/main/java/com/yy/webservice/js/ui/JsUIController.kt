package com.yy.webservice.js.ui

/**
 * File-private, so other files in this package can declare their own TAG.
 */
private const val TAG = "JsUIController"
