/*
 * Lazily evaluated log message carrying the fixed orientation-change label text.
 */
package com.yy.live.module.channel

private object OnOrientationChangeLog : () -> String {
    override fun invoke(): String = "onOrientationChange"
}
