/*
 * Supplies a constant log message that marks observer initialization.
 */
package com.yy.yylite.module.homepage.ui.viewholder

internal object InitObserverLambda : () -> String {
    override fun invoke(): String {
        return " initObserver "
    }

}
