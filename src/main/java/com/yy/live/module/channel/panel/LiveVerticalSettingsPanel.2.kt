package com.yy.live.module.channel.panel

/**
 * Visible only inside this file, so log lines under this tag come from this file.
 */
private const val TAG = "LiveVerticalSettings"
