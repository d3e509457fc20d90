package com.yy.live.module.channel.revenue.act.actpopupwindow

/**
 * A private top-level constant is visible only inside this file.
 */
private const val TAG = "ActPopupWebViewPresenter"
