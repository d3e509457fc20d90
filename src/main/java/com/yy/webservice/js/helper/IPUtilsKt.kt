/*
 * Declares a file-private log tag under the IPUtilsKt JVM class.
 */
@file:JvmName("IPUtilsKt")

package com.yy.webservice.js.helper

private const val TAG = "IPUtils"
