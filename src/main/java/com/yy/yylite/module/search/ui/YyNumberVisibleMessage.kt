/*
 * A singleton that lazily supplies a fixed log line saying the yy number became visible.
 */
package com.yy.yylite.module.search.ui

internal object YyNumberVisibleMessage : Function0<String> {
    override fun invoke(): String {
        return "yy number is set to Visible"
    }
}
