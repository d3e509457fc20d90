/*
 * Declares a public string constant whose value equals its own name, plus a log tag that is
 * private to this file.
 */
package com.yy.webservice.webwindow.mvp

const val KEY_WEB_ENV_SETTING = "KEY_WEB_ENV_SETTING"






private const val TAG = "WebViewMainWindow"
