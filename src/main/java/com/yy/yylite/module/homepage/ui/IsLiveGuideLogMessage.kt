/*
 * Log message supplier giving the isLiveGuide query value.
 */
package com.yy.yylite.module.homepage.ui

class IsLiveGuideLogMessage(private val isLiveGuide: String) : () -> Any? {
    override fun invoke() = "isLiveGuide=$isLiveGuide"

}
