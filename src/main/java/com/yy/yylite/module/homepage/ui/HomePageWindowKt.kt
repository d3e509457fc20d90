/*
 * Writes and reads a splash flag in a Bundle, and defines the home page log tag.
 */
@file:JvmName("HomePageWindowKt")

package com.yy.yylite.module.homepage.ui

import android.os.Bundle

private const val KEY_SHOW_SPLASH = " KEY_SHOW_SPLASH"

fun splashBundle(isShowSplash: Boolean) = Bundle().apply {
    putBoolean(KEY_SHOW_SPLASH, isShowSplash)
}

/**
 * A missing key reads as true.
 */
fun Bundle.isShowSplash() = getBoolean(KEY_SHOW_SPLASH, true)

internal const val TAG = "HomePager"
