/*
 * A private singleton function object; calling it always yields one constant space-padded text
 * naming the content iv.
 */
package com.yy.yylite.module.homepage.ui.entrance

private object ClickContentIvMessage: () -> String {
    override fun invoke(): String = " click the content iv "
}
