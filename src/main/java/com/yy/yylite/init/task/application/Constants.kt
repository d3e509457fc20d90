/*
 * Declares a file-private TAG constant set to "AppPreLoadTask".
 */
package com.yy.yylite.init.task.application

private const val TAG = "AppPreLoadTask"
