/*
 * Builds a log message string that reports the requested danmu component visibility flag.
 */
package com.yy.live.module.channel

class ShowHideDanmuComponentLambda(private val isOpen: Boolean) : Function0<String> {
    override fun invoke(): String {
        return "[setDanmuComponentVisibility] $isOpen"

    }

}
