package com.yy.live.module.channel.subchannel

/**
 * Top-level and public, so any file in this package can use it unqualified.
 */
const val TAG = "SubChannelListPanel"
