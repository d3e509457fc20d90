/*
 * Builds a log message naming NavManager's current fragment, read when the message is built rather
 * than when the object is referenced.
 */
package com.yy.live.module.channel

import com.yy.infrastructure.nav.NavManager

object CurrentFragmentLog:()->String {
    override fun invoke(): String {
        return "NavManager.currentFragment ${NavManager.getCurrentFragment()}"
    }
}
