@file:JvmName("LiteCommonPrefKt")

package com.yy.base.utils.pref

private const val OVER_LENGTH_STRING_VALUE = 300


private const val COMMONREF_NAME = "LiteCommonPref"
