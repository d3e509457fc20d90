package com.yy.mobile.sdkwrapper.flowmanagement.event.stream

/** The channel has no video stream (as the stream package names the event). */
open class NoVideoStreamEvent
