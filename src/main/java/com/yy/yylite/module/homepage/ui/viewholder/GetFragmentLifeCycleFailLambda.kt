/*
 * Supplies a constant log message for a failed fragment lifecycle lookup.
 */
package com.yy.yylite.module.homepage.ui.viewholder

internal object GetFragmentLifeCycleFailLambda : () -> String {
    override fun invoke(): String {
        return "VH get Fragment LifeCycle fail"
    }

}
