/*
 * Lets a caller ask whether a scrollable person page is at its top.
 */
package com.yy.yylite.module.profile.base

interface ScrollablePersonPageListener {
    fun isSlidingTop(): Boolean
}
