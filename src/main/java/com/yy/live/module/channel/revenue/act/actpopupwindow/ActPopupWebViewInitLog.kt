package com.yy.live.module.channel.revenue.act.actpopupwindow

/**
 * A single stateless instance returns the same fixed log prefix on every call.
 */
private object ActPopupWebViewInitLog : () -> String {
    override fun invoke(): String {
        return "[initWebViewBussiness]"
    }

}
