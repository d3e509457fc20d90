package com.yy.mobile.sdkwrapper.flowmanagement.event.audience

/** The channel has no video stream. */
open class NoVideoStreamEvent : com.yy.mobile.sdkwrapper.flowmanagement.event.stream.NoVideoStreamEvent()
