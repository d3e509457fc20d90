/*
 * Declares constants shared by the movie extension module.
 */
package com.yy.live.module.channel.movie

/**
 * 影视
 */
const val movieName: String = "{movie}"

const val EXT_ACTION_JOIN_CHANNEL = "EXT_ACTION_JOIN_CHANNEL"

private const val TAG = "LiveExtensionService"
