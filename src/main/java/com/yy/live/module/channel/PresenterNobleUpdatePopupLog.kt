/*
 * Log supplier returning the fixed label for the noble update popup.
 */
package com.yy.live.module.channel

private object PresenterNobleUpdatePopupLog : () -> String {
    override fun invoke(): String = "gotoNobleUpdatePopupWindow"
}
