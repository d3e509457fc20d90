/*
 * Function object whose invocation always returns the constant text onActivityBackground.
 */
package com.yy.live.module.channel

internal object ActivityBackgroundLog:()->String {
    override fun invoke(): String {
        return "onActivityBackground"
    }
}
