package com.yy.webservice.init

/**
 * Private to this file, so sibling files can reuse the name TAG.
 */
private const val TAG = "DefaultWebChromeClient"
