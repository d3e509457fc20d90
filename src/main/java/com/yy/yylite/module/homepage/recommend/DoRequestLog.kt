/*
 * Builds, when invoked, a log message with the page id and current position.
 */
package com.yy.yylite.module.homepage.recommend

internal class DoRequestLog(private val pageId : String,
                            private val currentPosition: Int) : () -> String {

    override fun invoke() = "pageId = $pageId, currentPosition = $currentPosition"

}
