package com.yy.live.module.channel.revenue.act.actpopupwindow

import com.yy.lite.bizapiwrapper.appbase.web.IWebManager

private class ActPopupWebViewDestroyRunnable(private val bussiness: IWebManager?) : Runnable {
    override fun run() {
        // With a null manager, run() does nothing.
        bussiness?.destroy()
    }
}
