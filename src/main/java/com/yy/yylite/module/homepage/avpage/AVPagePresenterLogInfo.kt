/*
 * Builds a log message prefixed with the presenter name, only when invoked.
 */
package com.yy.yylite.module.homepage.avpage

internal class AVPagePresenterLogInfo(private val msg: String) : () -> String {
    override fun invoke(): String {
        return "AVPagePresenter $msg"
    }
}
