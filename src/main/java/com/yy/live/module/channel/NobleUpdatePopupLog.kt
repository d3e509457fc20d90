/*
 * Function object whose invocation always returns the constant text gotoNobleUpdatePopupWindow.
 */
package com.yy.live.module.channel

internal object NobleUpdatePopupLog:()->String{
    override fun invoke(): String {
        return "gotoNobleUpdatePopupWindow"
    }

}
