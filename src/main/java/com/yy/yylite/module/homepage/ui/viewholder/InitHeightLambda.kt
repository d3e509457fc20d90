/*
 * Supplies a log message that carries the given height and is built when invoked.
 */
package com.yy.yylite.module.homepage.ui.viewholder

internal class InitHeightLambda(private val h: Int) : () -> String {
    override fun invoke(): String {
        return "initHeight ${h} "
    }

}
