/*
 * Log supplier returning the fixed label for the before-push-in step.
 */
package com.yy.live.module.channel

private object PresenterBeforePushInLog : () -> String {
    override fun invoke(): String = "onBeforePushIn"
}
