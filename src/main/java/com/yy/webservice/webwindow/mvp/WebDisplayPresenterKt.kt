/*
 * Declares a log tag constant that is private to this file.
 */
package com.yy.webservice.webwindow.mvp

private const val TAG = "WebDisplayPresenter"
