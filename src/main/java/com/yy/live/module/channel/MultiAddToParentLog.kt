/*
 * Function object whose invocation always returns the constant text onMultiAddToParent.
 */
package com.yy.live.module.channel

internal object MultiAddToParentLog: () -> String {
    override fun invoke(): String {
        return "onMultiAddToParent"
    }
}
