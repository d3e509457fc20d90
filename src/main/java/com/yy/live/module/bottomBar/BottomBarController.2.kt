/*
 * Declares a file-private string key whose value equals its own name.
 */
package com.yy.live.module.bottomBar

private const val KEY_ACTIVITY_ID = "KEY_ACTIVITY_ID"
