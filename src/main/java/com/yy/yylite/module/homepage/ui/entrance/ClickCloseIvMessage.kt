/*
 * A private singleton usable as a () -> String; each invoke returns the same space-padded click
 * message.
 */
package com.yy.yylite.module.homepage.ui.entrance

private object ClickCloseIvMessage: () -> String {
    override fun invoke(): String = " click the close iv "
}
