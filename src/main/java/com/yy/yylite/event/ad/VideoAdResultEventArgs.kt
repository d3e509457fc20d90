/*
 * Immutable value holder carrying four integer fields of a video ad result event.
 */
package com.yy.yylite.event.ad

data class VideoAdResultEventArgs(val type: Int, val category: Int, val from: Int, val requestCode: Int)
