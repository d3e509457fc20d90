/*
 * Log supplier returning the fixed label for the noble update result.
 */
package com.yy.live.module.channel

private object PresenterNobleUpdateResultLog : () -> String {
    override fun invoke(): String = "gotoNobleUpdateResultWindow"
}
