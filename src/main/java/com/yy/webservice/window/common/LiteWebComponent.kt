/*
 * Holds the log tag for LiteWebComponent, private to this file.
 */
package com.yy.webservice.window.common

private const val TAG = "LiteWebComponent"
