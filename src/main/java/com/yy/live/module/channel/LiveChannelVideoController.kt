package com.yy.live.module.channel

import tv.athena.live.streamaudience.model.LiveInfo

private const val TAG = "LiveChannelVideoController"
const val BlueRay = 4

/**
 * Null info or a missing layout counts as zero params, giving false.
 */
fun LiveInfo?.hasMultiLayout() = ((this?.streamInfoList?.firstOrNull()?.video?.mixLayout?.params?.size
        ?: 0) >= 2)
