package com.yy.webservice.init

/**
 * File-private log tag, separate from the other files' TAG constants.
 */
private const val TAG = "LiteWeb"
