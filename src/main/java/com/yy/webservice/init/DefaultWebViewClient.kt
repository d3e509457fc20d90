package com.yy.webservice.init

/**
 * File-private log tag; other files in this package declare their own TAG.
 */
private const val TAG = "DefaultWebViewClient"
