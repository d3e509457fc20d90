/*
 * Sets this file's JVM class name and declares a private log tag.
 */
@file:JvmName("VerticalNormalDisplayerKt")

package com.yy.live.module.channel.window

private const val TAG = "VerticalNormalDisplayer"
