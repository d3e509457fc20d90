/*
 * Declares a log tag that is visible only within this file.
 */
package com.yy.yylite.asyncvideo

private const val TAG = "AsyncVideoController"
