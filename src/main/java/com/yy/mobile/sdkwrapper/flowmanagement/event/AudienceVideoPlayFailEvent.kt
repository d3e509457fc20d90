package com.yy.mobile.sdkwrapper.flowmanagement.event

/** The audience's player failed to play; the same event as [AudienceVideoPlayerPlayFailEvent]. */
typealias AudienceVideoPlayFailEvent = AudienceVideoPlayerPlayFailEvent

/** The player reports vnvr; the same event as [AudienceVideoPlayerVNvrIsOneEvent]. */
typealias VNvrIsOneEvent = AudienceVideoPlayerVNvrIsOneEvent
