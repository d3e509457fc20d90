/*
 * Declares a file-private log tag string for status bar code.
 */
package com.yy.framework.core.ui.statusbar

private const val TAG = "StatusBar"
