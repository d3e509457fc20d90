package com.yy.mobile.sdkwrapper.flowmanagement.event.audience

/** The channel has a video stream again. */
open class HasVideoStreamEvent
