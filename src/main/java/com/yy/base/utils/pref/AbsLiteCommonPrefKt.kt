/*
 * Private constants for a log tag and the comma list delimiter.
 */
@file:JvmName("AbsLiteCommonPrefKt")

package com.yy.base.utils.pref

private const val TAG = "LiteSharedPref"

private const val DELIMITER = ","
