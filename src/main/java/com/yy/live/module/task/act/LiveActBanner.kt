package com.yy.live.module.task.act

/**
 * File-private, so it does not clash with other TAG constants here.
 */
private const val TAG = "LiveActBanner"
