package com.yy.webservice.window.common

/**
 * Private to this file, so it cannot clash with LiteWebComponent's TAG.
 */
private const val TAG = "LiteWebPresenter"
