/*
 * Holds a file-private tag string naming the crash SDK startup task.
 */
package com.yy.yylite.init.task.application

private const val TAG = "InitCrashSdkTask"
