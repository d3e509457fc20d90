/*
 * Log message supplier showing the go-to-home event's original uri.
 */
package com.yy.yylite.module.homepage.ui

import com.yy.yylite.module.homepage.model.livedata.GotoHomePageEventArgs

class OriginalUriLogMessage(private val args: GotoHomePageEventArgs) : () -> Any?{
    override fun invoke() = "originalUri=${args.originalUri}"
}
