/*
 * Log supplier returning the fixed label for the multi add-to-parent step.
 */
package com.yy.live.module.channel

private object PresenterMultiAddToParentLog : () -> String {
    override fun invoke(): String = "onMultiAddToParent"
}
